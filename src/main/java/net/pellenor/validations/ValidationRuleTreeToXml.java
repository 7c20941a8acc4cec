/*
 * Exports a validation rule tree to an XML DOM element. exportDetails creates the rule element,
 * named after the rule, holding text fields for element, reason, description and implementation
 * plus a severity reference field. exportFull and exportKernel both add an options container with
 * one child per option and then strip empty and undefined fields, so the two give the same output.
 * The tag name defaults to validationRule and can be changed with setTagName before exporting.
 */
package net.pellenor.validations;

import java.util.List;

import net.pellenor.elements.OptionTree;
import net.pellenor.elements.OptionTreeToXml;
import net.pellenor.xml.ElementBuilder;

import org.w3c.dom.Element;

public class ValidationRuleTreeToXml {
    private final ElementBuilder elementBuilder;
    /**
     * Read by exportDetails on each call, so a change through setTagName affects only later
     * exports.
     */
    private String tagName;

    public ValidationRuleTreeToXml(final ElementBuilder elementBuilder) {
        this.elementBuilder = elementBuilder;
        this.tagName = "validationRule";
    }

    public Element exportFull(ValidationRuleTree validationRuleTree) {
        final Element validationRuleXml = exportDetails(validationRuleTree);

        validationRuleXml.appendChild(exportOptions(validationRuleTree.getOptions()));

        // exportDetails alone returns its element unpruned; only the full and kernel exports
        // remove empty and undefined fields, and they do so after all children, options included,
        // are appended.
        elementBuilder.removeEmptyFields(validationRuleXml);
        elementBuilder.removeUndefinedFields(validationRuleXml);

        return validationRuleXml;
    }

    public Element exportKernel(ValidationRuleTree validationRuleTree) {
        final Element validationRuleXml = exportDetails(validationRuleTree);

        validationRuleXml.appendChild(exportOptions(validationRuleTree.getOptions()));

        elementBuilder.removeEmptyFields(validationRuleXml);
        elementBuilder.removeUndefinedFields(validationRuleXml);

        return validationRuleXml;
    }

    public Element exportDetails(ValidationRuleTree validationRuleTree) {
        final Element validationRuleXml = elementBuilder
                .createDataElement(tagName, validationRuleTree.getName());

        // A new severity writer is built on each call around the same element builder.
        ValidationSeverityDataRefXmlWriter validationSeverityDataRefXmlWriter =
                new ValidationSeverityDataRefXmlWriter(elementBuilder);
        // Children are appended in a fixed order: element, severity, reason, description,
        // implementation.
        validationRuleXml.appendChild(
                elementBuilder.createTextField("element", validationRuleTree.getElement()));
        validationRuleXml.appendChild(
                validationSeverityDataRefXmlWriter.createDataRefField("severity", validationRuleTree.getSeverity()));
        validationRuleXml.appendChild(
                elementBuilder.createTextField("reason", validationRuleTree.getReason()));
        validationRuleXml.appendChild(
                elementBuilder.createTextField("description", validationRuleTree.getDescription()));
        validationRuleXml.appendChild(
                elementBuilder.createTextField("implementation", validationRuleTree.getImplementation()));

        return validationRuleXml;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    private Element exportOptions(List<OptionTree> options) {
        final Element containerElement = elementBuilder.createElement("options");
        OptionTreeToXml optionTreeToXml = new OptionTreeToXml(elementBuilder);
        // Each option is exported in full, in list order; an empty list leaves the container
        // without children.
        options.stream()
                .map(optionTreeToXml::exportFull)
                .forEach(containerElement::appendChild);
        return containerElement;
    }

}
