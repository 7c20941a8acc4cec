// Stands in for the pellenor platform's class of this name (see README): reads <option name="...">value</option>.
package net.pellenor.elements;

import net.pellenor.xml.XmlElementReader;

import org.w3c.dom.Element;

public class OptionXmlToTree {

    public OptionTree importFull(Element optionXml) {
        return new OptionTree(optionXml.getAttribute("name"), XmlElementReader.getElementText(optionXml));
    }
}
