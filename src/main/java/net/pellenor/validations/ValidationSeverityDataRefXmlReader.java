package net.pellenor.validations;

import net.pellenor.sys.DataRef;
import net.pellenor.sys.NullDataRef;
import net.pellenor.xml.XmlElementReader;

import org.w3c.dom.Element;

/**
 * Converts an XML representation into a data reference.
 */
public class ValidationSeverityDataRefXmlReader {

    /**
     * Parses the ValidationSeverityDataRef information from the supplied XML element.
     * @param xmlElement The XML element containing data reference information.
     * @return The data reference loaded from the XML.
     */
    public DataRef parseDataRef(Element xmlElement) {
        // An undefined element maps to the shared empty data ref, not to a ref with an empty name.
        if (XmlElementReader.isUndefined(xmlElement)) {
            return NullDataRef.EMPTY_DATA_REF;
        }

        // Only the name is read. The ref's id stays at its default.
        String name = xmlElement.getAttribute("name");


        ValidationSeverityDataRef dataRef = new ValidationSeverityDataRef();
        dataRef.setName(name);

        return dataRef;
    }

}
