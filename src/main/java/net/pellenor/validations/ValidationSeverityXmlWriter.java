/*
 * Writes validation severity trees as XML under a fixed root directory: one file per tree named
 * after the tree's name, a single "validationSeveritys.xml" group file, or a document on standard
 * output. Each document gets its own ElementBuilder; ValidationSeverityTreeToXml builds the
 * element with it, and the builder turns it into a Document once that element is set as root. With
 * the clean flag the whole root directory is deleted first, and writeToFile makes sure it exists
 * again before each write.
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

public class ValidationSeverityXmlWriter implements ModelWriter<ValidationSeverityTree> {

    private final File rootDirectory;

    public ValidationSeverityXmlWriter(File rootDirectory) {
        this.rootDirectory = rootDirectory;
    }

    /**
     * Cleaning first means only the given trees end up as files; two trees with the same name
     * write to the same path.
     */
    public void exportAsFiles(Collection<ValidationSeverityTree> validationSeverityTrees, boolean clean) {
        if (clean) {
            cleanDir();
        }
        
        for (ValidationSeverityTree validationSeverityTree : validationSeverityTrees) {
            exportAsFile(validationSeverityTree);
        }
    }

    public void exportAsDirectory(ValidationSeverityTree validationSeverityTree, boolean clean) {
        if (clean) {
            cleanDir();
        }

        // The name is used as the file base name unchanged, so a tree named "error" is written to
        // "error.xml" in the root directory.
        String basename = validationSeverityTree.getName();
        writeToFile(getKernelDocument(validationSeverityTree), basename, rootDirectory);

        exportDirectoryElements(validationSeverityTree);
    }

    public void exportAsFile(ValidationSeverityTree validationSeverityTree) {
        String basename = validationSeverityTree.getName();

        writeToFile(getFullDocument(validationSeverityTree), basename, rootDirectory);
    }

    public void exportToStdout(ValidationSeverityTree validationSeverityTree) {
        writeToStdout(getFullDocument(validationSeverityTree));
    }

    public void exportAsGroupFile(List<ValidationSeverityTree> validationSeverityTreeList) {
        // One builder serves the whole group, so every child element comes from the same builder
        // as the root it is appended to.
        ElementBuilder elementBuilder = ElementBuilder.createElementBuilder();
        Element rootElement = elementBuilder.createElement("validationSeveritys");

        for (ValidationSeverityTree validationSeverityTree : validationSeverityTreeList) {
            Element element = new ValidationSeverityTreeToXml(elementBuilder).exportFull(validationSeverityTree);
            rootElement.appendChild(element);
        }

        // The group file is named after its root tag, giving "validationSeveritys.xml".
        writeToFile(asDocument(elementBuilder, rootElement), "validationSeveritys", rootDirectory);
    }

    private Document getKernelDocument(ValidationSeverityTree validationSeverityTree) {
        ElementBuilder elementBuilder = ElementBuilder.createElementBuilder();
        Element rootElement = new ValidationSeverityTreeToXml(elementBuilder).exportKernel(validationSeverityTree);

        return asDocument(elementBuilder, rootElement);

    }

    private Document getFullDocument(ValidationSeverityTree validationSeverityTree) {
        ElementBuilder elementBuilder = ElementBuilder.createElementBuilder();
        Element rootElement = new ValidationSeverityTreeToXml(elementBuilder).exportFull(validationSeverityTree);

        return asDocument(elementBuilder, rootElement);

    }

    private void exportDirectoryElements(ValidationSeverityTree validationSeverityTree) {
    }

    private void cleanDir() {
        // Deletes the root directory itself, not only the files in it.
        DirUtil.deleteDirectory(rootDirectory);
    }

    private void writeToStdout(Document document) {
        new DocumentWriter().writeDocument(document, System.out);
    }
    

    private void writeToFile(Document document, String basename, File directory) {
        // Needed because cleanDir may have removed the directory just before.
        DirUtil.ensureDirectoryExists(directory);
        
        File file = new File(directory, basename + ".xml");
        new DocumentWriter().writeDocument(document, file);
    }

    private Document asDocument(ElementBuilder elementBuilder, Element element) {
        // The root must be set before getDocument so the returned document holds this element.
        elementBuilder.setRootElement(element);
        return elementBuilder.getDocument();
    }


}
