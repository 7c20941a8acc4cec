/*
 * Completes a ValidationGroupComposite after it has been built. Each rule is enriched by its own
 * ValidationRuleCompositeEnricher sharing this mapping context. The group's raw OptionComposites
 * are then converted into ElementOptions and stored on the group, which is what makes its
 * setOption usable. Both steps run between matching start and stop calls on the
 * ModelExecutionStack trace.
 */
package net.pellenor.validations;

import java.util.ArrayList;
import java.util.List;

import net.pellenor.conversion.OptionCompositeConverter;
import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.io.CompositeEnricher;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.projection.ElementOption;

public class ValidationGroupCompositeEnricher implements CompositeEnricher<ValidationGroupComposite> {
    private final CompositeMappingContext mappingContext;

    public ValidationGroupCompositeEnricher(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public void enrich(ValidationGroupComposite composite) {
        ModelExecutionStack.getStack()
                .startTrace("ValidationGroupCompositeEnricher.enrich(ValidationGroup")
                .with("composite", composite);
        enrichValidationRules(composite.getRules());
        convertOptions(composite);
        ModelExecutionStack.getStack().stopTrace("ValidationGroupCompositeEnricher.enrich(ValidationGroup");
    }

    private void convertOptions(ValidationGroupComposite validationGroup) {
        ModelExecutionStack.getStack().startTrace("ValidationGroupCompositeEnricher.convertOptions");
        // A fresh mutable ArrayList replaces any earlier element options, so setOption's insert at
        // the front works and a second enrich starts over.
        List<ElementOption<ValidationGroupComposite>> options = new ArrayList<>();
        // One converter, bound to this group and context, serves every option in the order
        // getOptions returns them.
        OptionCompositeConverter converter = new OptionCompositeConverter(validationGroup, mappingContext);
        validationGroup.getOptions()
                .stream()
                .map(optionComposite -> converter.convertOption(optionComposite))
                .forEach(options::add);
        validationGroup.setElementOptions(options);

        ModelExecutionStack.getStack().stopTrace("ValidationGroupCompositeEnricher.convertOptions");
    }



    private void enrichValidationRule(ValidationRuleComposite validationRuleComposite) {
        // Null entries in the rule list are skipped; the list itself must not be null.
        if (validationRuleComposite == null) {
            return;
        }
        ValidationRuleCompositeEnricher validationRuleCompositeEnricher = new ValidationRuleCompositeEnricher(mappingContext);
        validationRuleCompositeEnricher.enrich(validationRuleComposite);
    }

    private void enrichValidationRules(List<ValidationRuleComposite> validationRuleCompositeList) {
        for (ValidationRuleComposite validationRule : validationRuleCompositeList) {
            enrichValidationRule(validationRule);
        }
    }
}
