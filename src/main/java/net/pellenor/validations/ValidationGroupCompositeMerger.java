package net.pellenor.validations;

import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.io.CompositeMerger;
import net.palver.util.CompositeElementUtil;

public class ValidationGroupCompositeMerger implements CompositeMerger<ValidationGroupComposite> {
    @Override
    public ValidationGroupComposite merge(ValidationGroupComposite original, ValidationGroupComposite other) {
        ValidationGroupComposite validationGroupComposite = original;
        ModelExecutionStack.getStack()
                .startTrace("ValidationGroupCompositeMerger.merge")
                .with("composite", validationGroupComposite);
        if (other.getName() != null && !other.getName().isEmpty()) {
            validationGroupComposite.setName(other.getName());
        }
        validationGroupComposite.setRules(CompositeElementUtil.joinLists(
                validationGroupComposite.getRules(),
                other.getRules()));

        validationGroupComposite.getRules().forEach(validationRule -> {
            validationRule.setGroup(validationGroupComposite);
        });

        ModelExecutionStack.getStack().stopTrace("ValidationGroupCompositeMerger.merge");
        return original;
    }
}
