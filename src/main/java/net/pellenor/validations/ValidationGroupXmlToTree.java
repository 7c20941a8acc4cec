/*
 * Builds a ValidationGroupTree from a DOM element. The name attribute becomes the group name, and
 * each direct child element is dispatched by tag name. An "options" child becomes a list of
 * OptionTree objects, and a "rules" child becomes ValidationRuleTree objects tied to the group's
 * data ref. Child elements with any other tag are skipped.
 */
package net.pellenor.validations;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.pellenor.elements.OptionTree;
import net.pellenor.elements.OptionXmlToTree;
import net.pellenor.sys.DataRef;
import net.pellenor.sys.NullDataRef;
import net.pellenor.xml.XmlElementReader;

import org.w3c.dom.Element;

public class ValidationGroupXmlToTree {

	private final DataRef parentDataRef;

	public ValidationGroupXmlToTree(final DataRef parentDataRef) {
		this.parentDataRef = parentDataRef;
	}

	public ValidationGroupXmlToTree() {
		this.parentDataRef = NullDataRef.EMPTY_DATA_REF;
	}

	public ValidationGroupTree importFull(final Element validationGroupXml) {
		final ValidationGroupTree validationGroup = new ValidationGroupTree();

		// DOM getAttribute returns an empty string, not null, when the attribute is absent, so a
		// group without a name attribute gets the name "".
		final String name = validationGroupXml.getAttribute("name");
		validationGroup.setName(name);

		for (final Element childElement : XmlElementReader.getChildElements(validationGroupXml)) {

			final String elementName = childElement.getTagName();
			if (elementName.equals("options")) {
				final List<OptionTree> options = XmlElementReader.getChildElements(childElement).stream().map(
						optionsElement -> new OptionXmlToTree().importFull(optionsElement)).collect(
						Collectors.toList());
				validationGroup.setOptions(options);

			} else if (elementName.equals("rules")) {
				// The rules read the group's data ref at this point, after the name has been set
				// above. A second "rules" element calls setRules again with only its own list.
				final List<ValidationRuleTree> validationRules = importRules(childElement, validationGroup);
				validationGroup.setRules(validationRules);
			}
		}

		return validationGroup;
	}

	private List<ValidationRuleTree> importRules(final Element containerElement,
												 final ValidationGroupTree validationGroupTree) {
		final List<ValidationRuleTree> validationRuleTreeList = new ArrayList<>();
		// One converter serves every rule element in this container, and each child element yields
		// one rule, in document order.
		final ValidationRuleXmlToTree validationRuleXmlToTree = new ValidationRuleXmlToTree(validationGroupTree.getDataRef());

		for (final Element validationRuleElement : XmlElementReader.getChildElements(containerElement)) {
			ValidationRuleTree validationRuleTree = validationRuleXmlToTree.importFull(validationRuleElement);
			validationRuleTreeList.add(validationRuleTree);
		}
		return validationRuleTreeList;
	}
}
