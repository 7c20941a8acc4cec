/*
 * Converts one validation rule XML element into a ValidationRuleTree. The name comes from the name
 * attribute. Child elements are matched by tag name to fill options, element, severity, reason,
 * description and implementation, and any other tag is ignored.
 */
package net.pellenor.validations;

import java.util.stream.Collectors;

import net.pellenor.elements.OptionXmlToTree;
import net.pellenor.sys.DataRef;
import net.pellenor.sys.NullDataRef;
import net.pellenor.xml.XmlElementReader;

import org.w3c.dom.Element;

public class ValidationRuleXmlToTree {
    /**
     * Parent reference given at construction; the no-arg constructor uses
     * NullDataRef.EMPTY_DATA_REF.
     */
    private final DataRef parentDataRef;

    public ValidationRuleXmlToTree(DataRef parentDataRef) {
        this.parentDataRef = parentDataRef;
    }

    public ValidationRuleXmlToTree() {
        this.parentDataRef = NullDataRef.EMPTY_DATA_REF;
    }

    public ValidationRuleTree importFull(Element validationRuleXml) {
        ValidationRuleTree validationRuleTree = new ValidationRuleTree();
        // DOM getAttribute returns an empty string for a missing attribute, so a rule without a
        // name gets "" rather than null.
        String name = validationRuleXml.getAttribute("name");
        validationRuleTree.setName(name);
        // One severity reader is reused for every severity child.
        ValidationSeverityDataRefXmlReader validationSeverityDataRefXmlReader = new ValidationSeverityDataRefXmlReader();
        // Children are handled in document order, and each branch calls a setter. If a tag appears
        // twice, the later value replaces the earlier one.
        for (Element element : XmlElementReader.getChildElements(validationRuleXml)) {
            String tagName = element.getTagName();
            if (tagName.equals("options")) {
                // Each child of options becomes one option through a fresh OptionXmlToTree, and
                // document order is kept.
                validationRuleTree.setOptions(XmlElementReader.getChildElements(element)
                        .stream()
                        .map(optionElement -> new OptionXmlToTree().importFull(optionElement))
                        .collect(Collectors.toList()));
            } else if (tagName.equals("element")) {
                validationRuleTree.setElement(XmlElementReader.getElementText(element));
            } else if (tagName.equals("severity")) {
                // Severity is stored as a reference parsed from the element, not as plain text.
                validationRuleTree.setSeverity(validationSeverityDataRefXmlReader.parseDataRef(element));
            } else if (tagName.equals("reason")) {
                validationRuleTree.setReason(XmlElementReader.getElementText(element));
            } else if (tagName.equals("description")) {
                validationRuleTree.setDescription(XmlElementReader.getElementText(element));
            } else if (tagName.equals("implementation")) {
                validationRuleTree.setImplementation(XmlElementReader.getElementText(element));
            }
        }
        return validationRuleTree;
    }
}
