package net.pellenor.validations;

import java.util.List;

import net.pellenor.elements.OptionTree;
import net.pellenor.elements.OptionTreeToXml;
import net.pellenor.xml.ElementBuilder;

import org.w3c.dom.Element;

/**
 * Converts a ValidationGroupTree object into an XML data element using the tag name "validationGroup".
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ValidationGroupTreeToXml {

  private final ElementBuilder elementBuilder;
  // Defaults to "validationGroup". setTagName changes the tag for every later export from this
  // instance.
  private String tagName;

  /**
   * Constructs a ValidationGroupTreeToXml
   */
  public ValidationGroupTreeToXml(ElementBuilder elementBuilder) {
    this.elementBuilder = elementBuilder;
    this.tagName = "validationGroup";
  }

  /**
   * Writes the ValidationGroupTree as an element with all info available.
   *
   * @param validationGroupTree the ValidationGroupTree to be added to the document
   * @return The exported ValidationGroupTree element
   */
  public Element exportFull(ValidationGroupTree validationGroupTree) {
    Element validationGroupXml = exportDetails(validationGroupTree);

    // Both containers are always appended, even when empty, and then go through the empty and
    // undefined field cleanup below.
    validationGroupXml.appendChild(exportRules(validationGroupTree.getRules()));
    validationGroupXml.appendChild(exportOptions(validationGroupTree.getOptions()));

    elementBuilder.removeEmptyFields(validationGroupXml);
    elementBuilder.removeUndefinedFields(validationGroupXml);

    return validationGroupXml;
  }

  /**
   * Writes the ValidationGroupTree as an element without subtypes.
   *
   * @param validationGroupTree the ValidationGroupTree to be added to the document
   * @return The exported ValidationGroupTree element
   */
  public Element exportKernel(ValidationGroupTree validationGroupTree) {
    Element validationGroupXml = exportDetails(validationGroupTree);

    // Kernel leaves out rules but still writes options.
    validationGroupXml.appendChild(exportOptions(validationGroupTree.getOptions()));

    elementBuilder.removeEmptyFields(validationGroupXml);
    elementBuilder.removeUndefinedFields(validationGroupXml);

    return validationGroupXml;
  }

  /**
   * Writes the ValidationGroupTree as an element without subtypes.
   *
   * @param validationGroupTree the ValidationGroupTree to be added to the document
   * @return The exported ValidationGroupTree element
   */
  public Element exportDetails(ValidationGroupTree validationGroupTree) {
    // Only the name is written here; the id is never exported.
    Element validationGroupXml = elementBuilder.createDataElement(tagName, validationGroupTree.getName());

    return validationGroupXml;
  }

  public void setTagName(String tagName) {
    this.tagName = tagName;
  }

  private Element exportRules(List<ValidationRuleTree> validationRuleTreeList) {
    // Rules are written in list order, each with its full content.
    Element containerElement = elementBuilder.createElement("rules");

    ValidationRuleTreeToXml validationRuleTreeToXml = new ValidationRuleTreeToXml(elementBuilder);

    for (ValidationRuleTree validationRuleTree : validationRuleTreeList) {
      containerElement.appendChild(validationRuleTreeToXml.exportFull(validationRuleTree));
    }

    return containerElement;
  }

  private Element exportOptions(List<OptionTree> options) {
    Element containerElement = elementBuilder.createElement("options");

    OptionTreeToXml optionTreeToXml = new OptionTreeToXml(elementBuilder);
    // Options are written in list order, each with its full content.
    options.stream().map(optionTreeToXml::exportFull).forEach(containerElement::appendChild);

    return containerElement;
  }

}
