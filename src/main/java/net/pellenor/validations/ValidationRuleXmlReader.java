/*
 * Reads validation rule definitions from XML into ValidationRuleTree objects. Every read ends in
 * the InputStream overload or the group reader. Both parse a DOM document with DocumentReader and
 * pass elements to ValidationRuleXmlToTree.importFull. The single-file reads expect one rule as
 * the document element. The group read expects a validationRules root whose child elements are
 * each one rule. The directory-wide read runs the single-file path on each .xml file that
 * ModelDirectories.getElementFiles returns.
 */
package net.pellenor.validations;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.pellenor.io.ModelDirectories;
import net.pellenor.io.XmlReader;
import net.pellenor.xml.DocumentReader;
import net.pellenor.xml.XmlElementReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ValidationRuleXmlReader implements XmlReader<ValidationRuleTree> {
    private File rootDirectory;

    public ValidationRuleXmlReader() {
    }

    /**
     * Yields one tree per file, in the order ModelDirectories returns the files. An IOException
     * from any file ends the whole call, and no partial list is returned.
     */
    public List<ValidationRuleTree> importAllFromDirectory(File rootDirectory) throws IOException {
        List<ValidationRuleTree> validationRuleTreeList = new ArrayList<>();
        for (File file : ModelDirectories.getElementFiles(rootDirectory, ".xml")) {
            ValidationRuleTree validationRuleTree = importFromFile(file);
            validationRuleTreeList.add(validationRuleTree);
        }
        return validationRuleTreeList;
    }

    @Override
    public ValidationRuleTree importFromDirectory(File rootFile) throws IOException {
        ValidationRuleTree validationRuleTree = importFromFile(rootFile);
        // The parent directory is recorded only after the root file was read, so a failed read
        // leaves the earlier value in place.
        rootDirectory = rootFile.getParentFile();
        importDirectoryElements(validationRuleTree);
        return validationRuleTree;
    }

    @Override
    public ValidationRuleTree importFromFile(File file) throws IOException {
        // try-with-resources closes the stream even when parsing throws.
        try (FileInputStream inputStream = new FileInputStream(file)) {
            return importFromFile(inputStream);
        }
    }

    @Override
    public ValidationRuleTree importFromFile(InputStream inputStream) {
        Document document = new DocumentReader().readDocument(inputStream);
        ValidationRuleXmlToTree validationRuleXmlToTree = new ValidationRuleXmlToTree();
        return validationRuleXmlToTree.importFull(document.getDocumentElement());
    }

    public List<ValidationRuleTree> importFromGroupFile(InputStream inputStream) {
        Document document = new DocumentReader().readDocument(inputStream);
        Element rootElement = document.getDocumentElement();
        // The root tag is checked against validationRules before any child is converted.
        XmlElementReader.assertElement("validationRules", rootElement);
        List<ValidationRuleTree> validationRuleTreeList = new ArrayList<>();
        // One converter, built with the default empty parent reference, serves every child.
        ValidationRuleXmlToTree validationRuleXmlToTree = new ValidationRuleXmlToTree();
        // Every child element becomes a rule whatever its tag name, and a root with no children
        // yields an empty list.
        for (Element element : XmlElementReader.getChildElements(rootElement)) {
            ValidationRuleTree validationRuleTree = validationRuleXmlToTree.importFull(element);
            validationRuleTreeList.add(validationRuleTree);
        }
        return validationRuleTreeList;
    }

    private void importDirectoryElements(ValidationRuleTree validationRuleTree) throws IOException {
    }

    /**
     * Subdirectory name used for rule models.
     */
    public String getModelSubDirectory() {
        return "rules";
    }
}
