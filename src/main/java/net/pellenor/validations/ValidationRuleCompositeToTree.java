/*
 * Converts a ValidationRuleComposite back into a ValidationRuleTree. Plain values are copied, the
 * severity and group composites are replaced by their data refs, and options go through
 * OptionCompositeToTree using the stored mapping context. The conversion is traced on the
 * ModelExecutionStack, and any exception is wrapped in a MappingException that names the
 * composite.
 */
package net.pellenor.validations;

import java.util.ArrayList;
import java.util.List;

import net.pellenor.elements.MappingException;
import net.pellenor.elements.OptionCompositeToTree;
import net.pellenor.elements.OptionTree;
import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.io.CompositeToTree;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.mapping.TreeToCompositeMappingContext;
import net.pellenor.sys.DataRef;
import net.pellenor.sys.NullDataRef;

public class ValidationRuleCompositeToTree
		implements CompositeToTree<ValidationRuleComposite, ValidationRuleTree> {

	private final CompositeMappingContext mappingContext;

	/**
	 * The TreeToCompositeMappingContext overload, used by ValidationRuleCompositeFactory, stores
	 * its argument in the same field, so both constructors behave alike.
	 */
	@SuppressWarnings("unused")
	public ValidationRuleCompositeToTree(final CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	public ValidationRuleCompositeToTree(final TreeToCompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public ValidationRuleTree convertComposite(final ValidationRuleComposite composite) {
		// A null composite maps to a null tree without starting a trace.
		if (composite == null) {
			return null;
		}

		ModelExecutionStack.getStack().startTrace("ValidationRuleCompositeToTree.convertComposite").with("composite", composite);

		try {
			final ValidationRuleTree tree = new ValidationRuleTree();
			mapComposite(composite, tree);
			// stopTrace runs only on success. When mapping throws, the trace stays open and the
			// exception is rethrown as a MappingException.
			ModelExecutionStack.getStack().stopTrace("ValidationRuleCompositeToTree.convertComposite");
			return tree;
		} catch (Exception e) {
			throw new MappingException("Failed to transform " + composite + " to " +
					ValidationRuleTree.class.getSimpleName(), e);
		}
	}

	@Override
	public ValidationRuleTree transformComposite(final ValidationRuleComposite composite) {
		return convertComposite(composite);
	}

	private void transformValues(final ValidationRuleComposite composite, final ValidationRuleTree tree) {
		tree.setId(composite.getId());
		tree.setName(composite.getName());
		tree.setElement(composite.getElement());
		tree.setReason(composite.getReason());
		tree.setDescription(composite.getDescription());
		tree.setImplementation(composite.getImplementation());
	}

	private void mapComposite(final ValidationRuleComposite composite, final ValidationRuleTree tree) {
		transformValues(composite, tree);
		// Severity and group are stored as data refs, not composites. A missing one becomes
		// NullDataRef.EMPTY_DATA_REF rather than null.
		tree.setSeverity(getValidationSeverityDataRef(composite.getSeverity()));
		tree.setGroup(getValidationGroupDataRef(composite.getGroup()));
		tree.setOptions(mapOptions(composite));
	}

	private List<OptionTree> mapOptions(final ValidationRuleComposite composite) {
		final List<OptionTree> optionTrees = new ArrayList<>();

		// A single OptionCompositeToTree converts each option composite in order, and a composite
		// with no options yields an empty list.
		composite.getOptions().stream().
				map(new OptionCompositeToTree(mappingContext)::convertComposite).
				forEach(optionTrees::add);
		return optionTrees;
	}

	private DataRef getValidationSeverityDataRef(final ValidationSeverityComposite validationSeverity) {
		if (validationSeverity == null) {
			return NullDataRef.EMPTY_DATA_REF;
		}
		return validationSeverity.getDataRef();
	}

	private DataRef getValidationGroupDataRef(final ValidationGroupComposite validationGroup) {
		if (validationGroup == null) {
			return NullDataRef.EMPTY_DATA_REF;
		}
		return validationGroup.getDataRef();
	}
}
