/*
 * Writes ValidationRuleTree objects as XML files under a fixed root directory, or to standard
 * output. Each export builds a fresh DOM with ElementBuilder and ValidationRuleTreeToXml, in full
 * or kernel form, makes it the document root and writes it with DocumentWriter. A single-rule file
 * is named after the rule plus .xml, so two rules with the same name write the same file and the
 * later one wins. The group export always writes validationRules.xml.
 */
package net.pellenor.validations;

import java.io.File;
import java.util.Collection;
import java.util.List;

import net.pellenor.io.ModelWriter;
import net.pellenor.xml.DocumentWriter;
import net.pellenor.xml.ElementBuilder;
import net.palver.util.DirUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ValidationRuleXmlWriter implements ModelWriter<ValidationRuleTree> {
    private final File rootDirectory;

    public ValidationRuleXmlWriter(File rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    /**
     * Cleaning runs once before the loop, so it removes files from earlier runs but not the files
     * this call writes.
     */
    public void exportAsFiles(Collection<ValidationRuleTree> validationRuleTrees, boolean clean) {
        if (clean) {
            cleanDir();
        }
        for (ValidationRuleTree validationRuleTree : validationRuleTrees) {
            exportAsFile(validationRuleTree);
        }
    }

    public void exportAsDirectory(ValidationRuleTree validationRuleTree, boolean clean) {
        if (clean) {
            cleanDir();
        }
        String basename = validationRuleTree.getName();
        // The directory form writes the kernel document, not the full one.
        writeToFile(getKernelDocument(validationRuleTree), basename, rootDirectory);
        exportDirectoryElements(validationRuleTree);
    }

    public void exportAsFile(ValidationRuleTree validationRuleTree) {
        String basename = validationRuleTree.getName();
        writeToFile(getFullDocument(validationRuleTree), basename, rootDirectory);
    }

    public void exportToStdout(ValidationRuleTree validationRuleTree) {
        writeToStdout(getFullDocument(validationRuleTree));
    }

    public void exportAsGroupFile(List<ValidationRuleTree> validationRuleTreeList) {
        // One builder backs the whole group because DOM appendChild needs every node to belong to
        // the same document, so each converter is built on it.
        ElementBuilder elementBuilder = ElementBuilder.createElementBuilder();
        Element rootElement = elementBuilder.createElement("validationRules");
        for (ValidationRuleTree validationRuleTree : validationRuleTreeList) {
            Element element = new ValidationRuleTreeToXml(elementBuilder).exportFull(validationRuleTree);
            rootElement.appendChild(element);
        }
        // No cleaning happens here, and an existing validationRules.xml is overwritten.
        writeToFile(asDocument(elementBuilder, rootElement), "validationRules", rootDirectory);
    }

    private Document getKernelDocument(ValidationRuleTree validationRuleTree) {
        ElementBuilder elementBuilder = ElementBuilder.createElementBuilder();
        Element rootElement = new ValidationRuleTreeToXml(elementBuilder).exportKernel(validationRuleTree);
        return asDocument(elementBuilder, rootElement);
    }

    private Document getFullDocument(ValidationRuleTree validationRuleTree) {
        ElementBuilder elementBuilder = ElementBuilder.createElementBuilder();
        Element rootElement = new ValidationRuleTreeToXml(elementBuilder).exportFull(validationRuleTree);
        return asDocument(elementBuilder, rootElement);
    }

    private void exportDirectoryElements(ValidationRuleTree validationRuleTree) {
    }

    private void cleanDir() {
        DirUtil.deleteDirectory(rootDirectory);
    }

    private void writeToStdout(Document document) {
        new DocumentWriter().writeDocument(document, System.out);
    }

    private void writeToFile(Document document, String basename, File directory) {
        // Recreates the root directory when it is missing, which it is after cleanDir has deleted
        // it.
        DirUtil.ensureDirectoryExists(directory);
        // For example, a rule named notNull is written to notNull.xml directly in the given
        // directory.
        File file = new File(directory, basename + ".xml");
        new DocumentWriter().writeDocument(document, file);
    }

    private Document asDocument(ElementBuilder elementBuilder, Element element) {
        // The element is set as the builder's root before the document is taken from it.
        elementBuilder.setRootElement(element);
        return elementBuilder.getDocument();
    }
}
