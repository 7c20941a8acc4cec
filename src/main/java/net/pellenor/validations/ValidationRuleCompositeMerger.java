package net.pellenor.validations;

import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.io.CompositeMerger;

public class ValidationRuleCompositeMerger implements CompositeMerger<ValidationRuleComposite> {
	@Override
	public ValidationRuleComposite merge(final ValidationRuleComposite original,
			final ValidationRuleComposite other) {
		final ValidationRuleComposite composite = original;
		ModelExecutionStack.getStack().startTrace("ValidationRuleCompositeMerger.merge").with("composite", composite);

			if (other.getName() != null && ! other.getName().isEmpty()) {
				composite.setName(other.getName());
			}

			if (other.getElement() != null && ! other.getElement().isEmpty()) {
				composite.setElement(other.getElement());
			}

			if (other.getReason() != null && ! other.getReason().isEmpty()) {
				composite.setReason(other.getReason());
			}

			if (other.getDescription() != null && ! other.getDescription().isEmpty()) {
				composite.setDescription(other.getDescription());
			}

			if (other.getImplementation() != null && ! other.getImplementation().isEmpty()) {
				composite.setImplementation(other.getImplementation());
			}

			if (other.getSeverity() != null) {
				composite.setSeverity(other.getSeverity());
			}

			if (other.getGroup() != null) {
				composite.setGroup(other.getGroup());
			}

		ModelExecutionStack.getStack().stopTrace("ValidationRuleCompositeMerger.merge");
		return original;
	}
}
