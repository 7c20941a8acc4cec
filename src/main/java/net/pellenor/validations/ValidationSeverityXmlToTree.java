/*
 * Turns one validation severity XML element into a ValidationSeverityTree, taking the name
 * attribute and converting each child of an "options" element with OptionXmlToTree.
 */
package net.pellenor.validations;

import java.util.stream.Collectors;

import net.pellenor.elements.OptionXmlToTree;
import net.pellenor.sys.DataRef;
import net.pellenor.sys.NullDataRef;
import net.pellenor.xml.XmlElementReader;

import org.w3c.dom.Element;

public class ValidationSeverityXmlToTree {

    private final DataRef parentDataRef;

    public ValidationSeverityXmlToTree(DataRef parentDataRef) {
        this.parentDataRef = parentDataRef;
    }

    /**
     * Uses NullDataRef.EMPTY_DATA_REF as the parent when no parent data ref is given.
     */
    public ValidationSeverityXmlToTree() {
        this.parentDataRef = NullDataRef.EMPTY_DATA_REF;
    }

    public ValidationSeverityTree importFull(Element validationSeverityXml) {
        ValidationSeverityTree validationSeverityTree = new ValidationSeverityTree();

        String name = validationSeverityXml.getAttribute("name");
        validationSeverityTree.setName(name);

        // Child tags other than "options" are ignored; with several "options" elements the last
        // one wins, since setOptions replaces the list, and with none the tree keeps its empty
        // default.
        for (Element element : XmlElementReader.getChildElements(validationSeverityXml)) {
            String tagName = element.getTagName();
            if (tagName.equals("options")) {
                validationSeverityTree.setOptions(XmlElementReader.getChildElements(element)
                        .stream()
                        .map(optionElement -> new OptionXmlToTree().importFull(optionElement))
                        .collect(Collectors.toList())
                );
            }
        }

        return validationSeverityTree;
    }


}
