/*
 * Reads validation group trees from XML: single files or streams whose root is one group, a
 * 'validationGroups' file holding several, or a directory of element files. Each document is
 * parsed by DocumentReader and turned into a tree by ValidationGroupXmlToTree.importFull;
 * importFromDirectory also loads the group's rules from the group file's own directory.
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

/**
 * Imports a ValidationGroupTree object from an xml "validationGroup" tag.
 */
public class ValidationGroupXmlReader implements XmlReader<ValidationGroupTree> {

  /**
   * Set by importFromDirectory to the parent of the file it read and used only by
   * importDirectoryElements, so it holds the last directory imported.
   */
  private File rootDirectory;

  public List<ValidationGroupTree> importAllFromDirectory(File rootDirectory) throws IOException {
    List<ValidationGroupTree> validationGroupTreeList = new ArrayList<>();

    for (File file : ModelDirectories.getElementFiles(rootDirectory, ".xml")) {
      ValidationGroupTree validationGroupTree = importFromFile(file);
      validationGroupTreeList.add(validationGroupTree);
    }

    return validationGroupTreeList;
  }

  @Override
  public ValidationGroupTree importFromDirectory(File rootFile) throws IOException {
    ValidationGroupTree validationGroupTree = importFromFile(rootFile);

    rootDirectory = rootFile.getParentFile();
    importDirectoryElements(validationGroupTree);

    return validationGroupTree;
  }

  @Override
  public ValidationGroupTree importFromFile(File file) throws IOException {
    // try-with-resources closes the stream whether parsing succeeds or throws.
    try (FileInputStream inputStream = new FileInputStream(file)) {
      return importFromFile(inputStream);
    }
  }

  @Override
  public ValidationGroupTree importFromFile(InputStream inputStream) {
    Document document = new DocumentReader().readDocument(inputStream);
    ValidationGroupXmlToTree validationGroupXmlToTree = new ValidationGroupXmlToTree();

    return validationGroupXmlToTree.importFull(document.getDocumentElement());
  }

  public List<ValidationGroupTree> importFromGroupFile(InputStream inputStream) {
    Document document = new DocumentReader().readDocument(inputStream);
    Element rootElement = document.getDocumentElement();

    // The root must be a 'validationGroups' element; every child element is then read as one full
    // group, in document order.
    XmlElementReader.assertElement("validationGroups", rootElement);

    List<ValidationGroupTree> validationGroupTreeList = new ArrayList<>();
    ValidationGroupXmlToTree validationGroupXmlToTree = new ValidationGroupXmlToTree();

    for (Element element : XmlElementReader.getChildElements(rootElement)) {
      ValidationGroupTree validationGroupTree = validationGroupXmlToTree.importFull(element);
      validationGroupTreeList.add(validationGroupTree);
    }

    return validationGroupTreeList;
  }

  private void importDirectoryElements(ValidationGroupTree validationGroupTree) throws IOException {
    // Whatever rules list the parsed tree had is replaced by the rules ValidationRuleXmlReader
    // finds under rootDirectory.
    validationGroupTree.setRules(ModelDirectories.importAllModels(rootDirectory, new ValidationRuleXmlReader()));
  }

  public String getModelSubDirectory() {
    return "validationGroups";
  }

}
