/*
 * Enriches a ValidationRuleComposite by converting its options into ElementOption objects through
 * OptionCompositeConverter and storing them on the composite. Each step is wrapped in matching
 * start and stop traces on the ModelExecutionStack.
 */
package net.pellenor.validations;

import java.util.ArrayList;
import java.util.List;

import net.pellenor.conversion.OptionCompositeConverter;
import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.io.CompositeEnricher;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.projection.ElementOption;

public class ValidationRuleCompositeEnricher implements CompositeEnricher<ValidationRuleComposite> {

	private final CompositeMappingContext mappingContext;

	public ValidationRuleCompositeEnricher(final CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public void enrich(ValidationRuleComposite composite) {
		// The start and stop labels must be identical. If convertOptions throws, stopTrace is
		// never reached.
		ModelExecutionStack.getStack().startTrace("ValidationRuleCompositeEnricher.enrich(ValidationRule")
				.with("composite", composite);

		convertOptions(composite);

		ModelExecutionStack.getStack().stopTrace("ValidationRuleCompositeEnricher.enrich(ValidationRule");
	}

	@SuppressWarnings("unchecked")
	private void convertOptions(final ValidationRuleComposite validationRule) {
		ModelExecutionStack.getStack().startTrace("ValidationRuleCompositeEnricher.convertOptions");

		final List<ElementOption<ValidationRuleComposite>> validationRuleElementOptions = new ArrayList<>();

		// One converter, bound to this rule and the mapping context, handles every option. The
		// resulting list keeps the options' order and is passed to setElementOptions even when it
		// is empty.
		validationRule.getOptions().stream().
				map(new OptionCompositeConverter(validationRule, mappingContext)::convertOption).
				forEach(validationRuleElementOptions::add);

		validationRule.setElementOptions(validationRuleElementOptions);

		ModelExecutionStack.getStack().stopTrace("ValidationRuleCompositeEnricher.convertOptions");
	}
}
