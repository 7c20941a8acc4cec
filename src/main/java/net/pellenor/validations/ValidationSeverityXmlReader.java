/*
 * Reads validation severity trees from XML: a single file or stream, each ".xml" element file
 * under a directory, or a group file whose root "validationSeveritys" element holds one child per
 * severity. Each path parses a DOM document with DocumentReader and hands the element to
 * ValidationSeverityXmlToTree.importFull, which builds the tree. importFromDirectory also records
 * the parent directory of the file it read.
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

public class ValidationSeverityXmlReader implements XmlReader<ValidationSeverityTree> {

    private File rootDirectory;

    /**
     * One tree per file, in the order getElementFiles returns the files; an IOException from any
     * file ends the whole import with no list returned.
     */
    public List<ValidationSeverityTree> importAllFromDirectory(File rootDirectory) throws IOException {
        List<ValidationSeverityTree> validationSeveritys = new ArrayList<>();
        
        // load each of the elements in the directory.
        for (File file : ModelDirectories.getElementFiles(rootDirectory, ".xml")) {
            ValidationSeverityTree validationSeverityTree = importFromFile(file);
            validationSeveritys.add(validationSeverityTree);
        }
        
        return validationSeveritys;
    }

    @Override
    public ValidationSeverityTree importFromDirectory(File rootFile) throws IOException {
        ValidationSeverityTree validationSeverityTree = importFromFile(rootFile);
        // Set only after the file was read successfully; this is the one place the field is
        // written.
        rootDirectory = rootFile.getParentFile();

        importDirectoryElements(validationSeverityTree);
        
        return validationSeverityTree;
    }

    @Override
    public ValidationSeverityTree importFromFile(File file) throws IOException {
        // try-with-resources closes the file stream even when parsing throws; the InputStream
        // overload leaves its argument open for the caller to close.
        try (FileInputStream inputStream = new FileInputStream(file)) {
            return importFromFile(inputStream);
        }
    }

    @Override
    public ValidationSeverityTree importFromFile(InputStream inputStream) {
        Document document = new DocumentReader().readDocument(inputStream);
        ValidationSeverityXmlToTree validationSeverityXmlToTree = new ValidationSeverityXmlToTree();
        return validationSeverityXmlToTree.importFull(document.getDocumentElement());
    }

    public List<ValidationSeverityTree> importFromGroupFile(InputStream inputStream) {
        Document document = new DocumentReader().readDocument(inputStream);
        Element rootElement = document.getDocumentElement();

        // The root tag is checked before any child is read.
        XmlElementReader.assertElement("validationSeveritys", rootElement);

        List<ValidationSeverityTree> validationSeveritys = new ArrayList<>();
        // One converter, with the default empty parent data ref, is reused for every child.
        ValidationSeverityXmlToTree validationSeverityXmlToTree = new ValidationSeverityXmlToTree();
        // Each child element is imported as a severity whatever its tag, in document order.
        for (Element validationSeverityXml : XmlElementReader.getChildElements(rootElement)) {
            ValidationSeverityTree validationSeverityTree = validationSeverityXmlToTree.importFull(validationSeverityXml);
            validationSeveritys.add(validationSeverityTree);
        }
        
        return validationSeveritys;
    }

    private void importDirectoryElements(ValidationSeverityTree validationSeverityTree) throws IOException {
    }
    
    public String getModelSubDirectory() {
        return "validationSeveritys";
    }
}
