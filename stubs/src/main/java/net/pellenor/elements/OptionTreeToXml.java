// Stands in for the pellenor platform's class of this name (see README): writes <option name="...">value</option>.
package net.pellenor.elements;

import net.pellenor.xml.ElementBuilder;

import org.w3c.dom.Element;

public class OptionTreeToXml {

    private final ElementBuilder elementBuilder;

    public OptionTreeToXml(ElementBuilder elementBuilder) {
        this.elementBuilder = elementBuilder;
    }

    public Element exportFull(OptionTree option) {
        Element optionXml = elementBuilder.createTextField("option", option.getValue());
        optionXml.setAttribute("name", option.getName());
        return optionXml;
    }
}
