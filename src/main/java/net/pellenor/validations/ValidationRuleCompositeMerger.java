/*
 * Merges one ValidationRuleComposite into another in place: each field that is set on other
 * overwrites the same field of original, which is then returned.
 */
package net.pellenor.validations;

import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.io.CompositeMerger;

public class ValidationRuleCompositeMerger implements CompositeMerger<ValidationRuleComposite> {
	@Override
	public ValidationRuleComposite merge(final ValidationRuleComposite original,
			final ValidationRuleComposite other) {
		ModelExecutionStack.getStack().startTrace("ValidationRuleCompositeMerger.merge").with("composite", original);

			// String fields count as set only when they are non-null and non-empty, so an empty
			// string never clears a value. Severity and group only need to be non-null. For
			// example, if other has name "" and severity S, original keeps its name and takes S.
			if (other.getName() != null && ! other.getName().isEmpty()) {
				original.setName(other.getName());
			}

			if (other.getElement() != null && ! other.getElement().isEmpty()) {
				original.setElement(other.getElement());
			}

			if (other.getReason() != null && ! other.getReason().isEmpty()) {
				original.setReason(other.getReason());
			}

			if (other.getDescription() != null && ! other.getDescription().isEmpty()) {
				original.setDescription(other.getDescription());
			}

			if (other.getImplementation() != null && ! other.getImplementation().isEmpty()) {
				original.setImplementation(other.getImplementation());
			}

			if (other.getSeverity() != null) {
				original.setSeverity(other.getSeverity());
			}

			if (other.getGroup() != null) {
				original.setGroup(other.getGroup());
			}

		ModelExecutionStack.getStack().stopTrace("ValidationRuleCompositeMerger.merge");
		return original;
	}
}
