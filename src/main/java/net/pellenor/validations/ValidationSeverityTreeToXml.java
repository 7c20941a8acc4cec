/*
 * Builds DOM elements for a validation severity tree through a shared ElementBuilder.
 * exportDetails makes the root element from the tree's name with createDataElement; exportFull and
 * exportKernel then append an "options" container holding each option exported in full, and strip
 * empty and undefined fields. The tag name starts as "validationSeverity" and can be changed
 * before exporting.
 */
package net.pellenor.validations;

import java.util.List;

import net.pellenor.elements.OptionTree;
import net.pellenor.elements.OptionTreeToXml;
import net.pellenor.xml.ElementBuilder;

import org.w3c.dom.Element;

public class ValidationSeverityTreeToXml {

    private final ElementBuilder elementBuilder;
    private String tagName;


    public ValidationSeverityTreeToXml(ElementBuilder elementBuilder) {
        this.elementBuilder = elementBuilder;
        this.tagName = "validationSeverity";
    }

    public Element exportFull(ValidationSeverityTree validationSeverityTree) {

        final Element validationSeverityXml = exportDetails(validationSeverityTree);

        // export child elements
        // Note that we do not perform any depth limitation for export, the depth limitation is the responsibility of the caller.
        validationSeverityXml.appendChild(exportOptions(validationSeverityTree.getOptions()));

        // Pruning runs after the options container is appended, so it applies to that container as
        // well as to the details.
        elementBuilder.removeEmptyFields(validationSeverityXml);
        elementBuilder.removeUndefinedFields(validationSeverityXml);

        return validationSeverityXml;
    }

    /**
     * Builds the same element as exportFull: details, full options, then the same pruning.
     */
    public Element exportKernel(ValidationSeverityTree validationSeverityTree) {
        final Element validationSeverityXml = exportDetails(validationSeverityTree);
        validationSeverityXml.appendChild(exportOptions(validationSeverityTree.getOptions()));
        elementBuilder.removeEmptyFields(validationSeverityXml);
        elementBuilder.removeUndefinedFields(validationSeverityXml);
        return validationSeverityXml;
    }

    public Element exportDetails(ValidationSeverityTree validationSeverityTree) {
        final Element validationSeverityXml = elementBuilder.createDataElement(tagName, validationSeverityTree.getName());

        return validationSeverityXml;
    }

    /**
     * Affects only elements created by later exportDetails calls.
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    private Element exportOptions(List<OptionTree> options) {
        // Created even for an empty list, so there is always a container here before pruning.
        Element containerElement =  elementBuilder.createElement("options");
        OptionTreeToXml optionTreeToXml = new OptionTreeToXml(elementBuilder);
        options.stream()
            .map(optionTreeToXml::exportFull)
            .forEach(containerElement::appendChild);

        return containerElement;
    }
}
