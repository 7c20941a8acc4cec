package net.pellenor.validations;

import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.io.CompositeMerger;

public class ValidationSeverityCompositeMerger implements CompositeMerger<ValidationSeverityComposite> {
    @Override
    public ValidationSeverityComposite merge(ValidationSeverityComposite original, ValidationSeverityComposite other) {
        ValidationSeverityComposite composite = original;
        ModelExecutionStack.getStack()
            .startTrace("ValidationSeverityCompositeMerger.merge")
            .with("composite", composite);
        if (other.getName() != null && !other.getName().isEmpty()) {
            composite.setName(other.getName());
        }
        ModelExecutionStack.getStack()
            .stopTrace("ValidationSeverityCompositeMerger.merge");
        return original;
    }
}
