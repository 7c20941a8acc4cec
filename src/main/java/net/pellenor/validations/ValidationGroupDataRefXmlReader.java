package net.pellenor.validations;

import net.pellenor.sys.DataRef;
import net.pellenor.sys.NullDataRef;
import net.pellenor.xml.XmlElementReader;

import org.w3c.dom.Element;

/**
 * Imports a ValidationGroup data ref from an xml element.
 */
public class ValidationGroupDataRefXmlReader {

  /**
   * Constructs a ValidationGroupDataRefXmlReader
   */
  public ValidationGroupDataRefXmlReader() {
  }

  /**
   * Imports a ValidationGroup data ref from an ValidationGroup element.
   *
   * @param xmlElement the ValidationGroup element
   * @return the imported ValidationGroup data ref
   */
  public DataRef parseDataRef(Element xmlElement) {
    // An undefined element gives the shared empty ref, never null.
    if (XmlElementReader.isUndefined(xmlElement)) {
      return NullDataRef.EMPTY_DATA_REF;
    }

    String name = xmlElement.getAttribute("name");

    // Only the name comes from the XML. The id is always 0 and the type fields are fixed.
    return new DataRef(0L, name,
                       "validations",
                       "net.pellenor.validations",
                       "ValidationGroup");
  }

}
