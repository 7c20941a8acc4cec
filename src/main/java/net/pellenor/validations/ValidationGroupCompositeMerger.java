/*
 * Merges other into original in place and returns original. A non-null, non-empty name from other
 * replaces the original name, the two rule lists are joined, and each rule in the result then
 * points to original as its group.
 */
package net.pellenor.validations;

import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.io.CompositeMerger;
import net.palver.util.CompositeElementUtil;

public class ValidationGroupCompositeMerger implements CompositeMerger<ValidationGroupComposite> {
    @Override
    public ValidationGroupComposite merge(ValidationGroupComposite original, ValidationGroupComposite other) {
        ModelExecutionStack.getStack()
                .startTrace("ValidationGroupCompositeMerger.merge")
                .with("composite", original);
        if (other.getName() != null && !other.getName().isEmpty()) {
            original.setName(other.getName());
        }
        original.setRules(CompositeElementUtil.joinLists(
                original.getRules(),
                other.getRules()));

        // Runs after the join, so rules taken from other get original as their group too.
        original.getRules().forEach(validationRule -> {
            validationRule.setGroup(original);
        });

        ModelExecutionStack.getStack().stopTrace("ValidationGroupCompositeMerger.merge");
        return original;
    }
}
