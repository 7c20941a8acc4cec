package net.pellenor.validations;

import net.pellenor.sys.DataRef;
import net.pellenor.sys.DataRefValidation;
import net.pellenor.xml.ElementBuilder;

import org.w3c.dom.Element;

/**
 * Creates XML instances of ValidationSeverity data references.
 */
public class ValidationSeverityDataRefXmlWriter {

    private final ElementBuilder elementBuilder;

    public ValidationSeverityDataRefXmlWriter(ElementBuilder elementBuilder) {
        this.elementBuilder = elementBuilder;
    }

    /**
     * Creates an XML representation of a ValidationSeverity data reference.
     * @param dataRefXmlTag The name of the tag to use when representing the data reference.
     * @param dataRef The data reference to be converted to XML.
     * @return The element node containing the XML data reference.
     */
    public Element createDataRefField(String dataRefXmlTag, DataRef dataRef) {
        // Undefined refs become the builder's undefined field instead of an element with a name
        // attribute.
        if (!DataRefValidation.isDataRefDefined(dataRef)) {
            return elementBuilder.createUndefinedField(dataRefXmlTag);
        }

        String validationSeverityName = dataRef.getName();

        Element xmlElement = elementBuilder.createElement(dataRefXmlTag);
        // Only the name is written. The id is not part of this XML form, which matches what the
        // reader reads back.
        xmlElement.setAttribute("name", validationSeverityName);
        return xmlElement;
    }
}
