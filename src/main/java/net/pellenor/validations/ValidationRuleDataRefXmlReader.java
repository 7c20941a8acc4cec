package net.pellenor.validations;

import net.pellenor.sys.DataRef;
import net.pellenor.sys.NullDataRef;
import net.pellenor.xml.XmlElementReader;

import org.w3c.dom.Element;

public class ValidationRuleDataRefXmlReader {

    /**
     * Parses a validation rule reference from the name attribute of the given element.
     */
    public DataRef parseDataRef(final Element xmlElement) {
        // DOM getAttribute returns an empty string for a missing attribute. A defined element
        // without a name therefore yields a reference with an empty name.
        if (XmlElementReader.isUndefined(xmlElement)) {
            return NullDataRef.EMPTY_DATA_REF;
        }
        final String name = xmlElement.getAttribute("name");
        return new DataRef(0L, name, "validations", "net.pellenor.validations", "ValidationRule");
    }
}
