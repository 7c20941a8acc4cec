/*
 * Merges one severity composite into another by copying the other's name onto the original, then
 * returns the original; ids and options stay as they were.
 */
package net.pellenor.validations;

import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.io.CompositeMerger;

public class ValidationSeverityCompositeMerger implements CompositeMerger<ValidationSeverityComposite> {
    @Override
    public ValidationSeverityComposite merge(ValidationSeverityComposite original, ValidationSeverityComposite other) {
        ModelExecutionStack.getStack()
            .startTrace("ValidationSeverityCompositeMerger.merge")
            .with("composite", original);
        // For example, an other name of "" or null keeps the original name, while "warning"
        // replaces it.
        if (other.getName() != null && !other.getName().isEmpty()) {
            original.setName(other.getName());
        }
        ModelExecutionStack.getStack()
            .stopTrace("ValidationSeverityCompositeMerger.merge");
        return original;
    }
}
