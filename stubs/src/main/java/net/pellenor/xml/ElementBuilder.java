// Stands in for the pellenor platform's class of this name (see README): builds the elements of one DOM document.
package net.pellenor.xml;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ElementBuilder {

    static final String UNDEFINED = "undefined";

    private final Document document;

    private ElementBuilder(Document document) {
        this.document = document;
    }

    public static ElementBuilder createElementBuilder() {
        try {
            return new ElementBuilder(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Element createElement(String tagName) {
        return document.createElement(tagName);
    }

    public Element createDataElement(String tagName, String name) {
        Element element = createElement(tagName);
        element.setAttribute("name", name);
        return element;
    }

    public Element createTextField(String tagName, String text) {
        Element element = createElement(tagName);
        element.setTextContent(text);
        return element;
    }

    public Element createUndefinedField(String tagName) {
        Element element = createElement(tagName);
        element.setAttribute(UNDEFINED, "true");
        return element;
    }

    public void removeEmptyFields(Element element) {
        for (Element child : XmlElementReader.getChildElements(element)) {
            if (!child.hasAttributes() && XmlElementReader.getChildElements(child).isEmpty()
                    && child.getTextContent().isBlank()) {
                element.removeChild(child);
            }
        }
    }

    public void removeUndefinedFields(Element element) {
        for (Element child : XmlElementReader.getChildElements(element)) {
            if (XmlElementReader.isUndefined(child)) {
                element.removeChild(child);
            }
        }
    }

    public void setRootElement(Element element) {
        document.appendChild(element);
    }

    public Document getDocument() {
        return document;
    }
}
