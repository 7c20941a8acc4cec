/*
 * Registers a validation group in the validations mapping context under its DataRef. It then
 * registers each non-null rule through a fresh ValidationRuleCompositeRegistrar sharing the same
 * context, so the group is recorded before any of its rules.
 */
package net.pellenor.validations;

import java.util.List;

import net.pellenor.io.CompositeRegistrar;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.sys.DataRef;

import validations.mapping.ValidationsTreeToCompositeMappingContext;

public class ValidationGroupCompositeRegistrar implements CompositeRegistrar<ValidationGroupComposite> {
    private final CompositeMappingContext mappingContext;

    public ValidationGroupCompositeRegistrar(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public void registerComposite(ValidationGroupComposite composite) {
        // The key is built from the group's id and name as they are at this moment.
        DataRef dataRef = composite.getDataRef();

        mappingContext
                .getMappingContext(ValidationsTreeToCompositeMappingContext.class)
                .addValidationGroup(dataRef, composite);
        registerRules(composite.getRules());
    }

    private void registerRule(ValidationRuleComposite validationRuleComposite) {
        if(validationRuleComposite == null) {
            return;
        }
        ValidationRuleCompositeRegistrar validationRuleCompositeRegistrar = new ValidationRuleCompositeRegistrar(mappingContext);
        validationRuleCompositeRegistrar.registerComposite(validationRuleComposite);
    }

    private void registerRules(List<ValidationRuleComposite> validationRuleCompositeList) {
        // The rule list must not be null; registerRule skips null entries inside it.
        for (ValidationRuleComposite validationRule : validationRuleCompositeList) {
            registerRule(validationRule);
        }
    }
}
