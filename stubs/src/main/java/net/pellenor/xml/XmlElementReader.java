// Stands in for the pellenor platform's class of this name (see README).
package net.pellenor.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlElementReader {

    public static boolean isUndefined(Element element) {
        return "true".equals(element.getAttribute(ElementBuilder.UNDEFINED));
    }

    public static List<Element> getChildElements(Element element) {
        List<Element> children = new ArrayList<>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                children.add((Element) node);
            }
        }
        return children;
    }

    public static void assertElement(String tagName, Element element) {
        if (!element.getTagName().equals(tagName)) {
            throw new IllegalArgumentException("Expected <" + tagName + "> but found <" + element.getTagName() + ">");
        }
    }

    public static String getElementText(Element element) {
        return element.getTextContent().trim();
    }
}
