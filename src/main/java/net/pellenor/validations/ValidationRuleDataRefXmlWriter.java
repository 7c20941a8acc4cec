/*
 * Writes a validation rule reference into XML as an element that carries only the rule name, in
 * its name attribute.
 */
package net.pellenor.validations;

import net.pellenor.sys.DataRef;
import net.pellenor.sys.DataRefValidation;
import net.pellenor.xml.ElementBuilder;

import org.w3c.dom.Element;

public class ValidationRuleDataRefXmlWriter {

    private final ElementBuilder elementBuilder;

    public ValidationRuleDataRefXmlWriter(final ElementBuilder elementBuilder) {
        this.elementBuilder = elementBuilder;
    }

    /**
     * Creates an element named dataRefXmlTag with the validation rule name as its name attribute.
     */
    public Element createDataRefField(final String dataRefXmlTag, final DataRef dataRef) {
        // An undefined reference gets the builder's undefined-field element instead, which callers
        // can later strip with removeUndefinedFields.
        if (!DataRefValidation.isDataRefDefined(dataRef)) {
            return this.elementBuilder.createUndefinedField(dataRefXmlTag);
        }
        final String validationRuleName = dataRef.getName();
        final Element xmlElement = this.elementBuilder.createElement(dataRefXmlTag);
        xmlElement.setAttribute("name", validationRuleName);
        return xmlElement;
    }
}
