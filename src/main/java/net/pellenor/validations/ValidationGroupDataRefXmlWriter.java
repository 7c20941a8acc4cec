package net.pellenor.validations;

import net.pellenor.sys.DataRef;
import net.pellenor.sys.DataRefValidation;
import net.pellenor.xml.ElementBuilder;

import org.w3c.dom.Element;

/**
 * Creates XML elements representing ValidationGroup data refs
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ValidationGroupDataRefXmlWriter {

  private final ElementBuilder elementBuilder;

  /**
   * Constructs a ValidationGroupDataRefXmlWriter
   */
  public ValidationGroupDataRefXmlWriter(ElementBuilder elementBuilder) {
    this.elementBuilder = elementBuilder;
  }

  /**
   * Returns the ValidationGroup data ref as an element of the provided tag name.
   *
   * @param dataRefXmlTag the tag name to give the created element
   * @param dataRef       the data ref to be added to the document
   * @return The ValidationGroup data ref as an element
   */
  public Element createDataRefField(String dataRefXmlTag, DataRef dataRef) {
    // Undefined refs still produce an element for the tag, written as an undefined-field marker,
    // so callers always get an element back.
    if (!DataRefValidation.isDataRefDefined(dataRef)) {
      return elementBuilder.createUndefinedField(dataRefXmlTag);
    }

    // Only the name is written. The reader rebuilds id and type fields from fixed values, so
    // nothing else has to round-trip.
    String validationGroupName = dataRef.getName();
    Element xmlElement = elementBuilder.createElement(dataRefXmlTag);
    xmlElement.setAttribute("name", validationGroupName);

    return xmlElement;
  }

}
