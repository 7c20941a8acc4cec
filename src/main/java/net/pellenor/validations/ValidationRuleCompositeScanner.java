/*
 * Scans a single validation rule: the composite goes to apply only when isApplicable accepts it,
 * and no other projection is visited.
 */
package net.pellenor.validations;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.pellenor.composite.CompositeScanner;
import net.pellenor.projection.CompositeProjection;

public class ValidationRuleCompositeScanner implements CompositeScanner<ValidationRuleComposite> {

	@Override
	public void scan(final ValidationRuleComposite composite, final Consumer<CompositeProjection> apply,
					 final Predicate<CompositeProjection> isApplicable) {
		// Does the predicate accept the composite?
		if (!isApplicable.test(composite)) {
			return;
		}

		apply.accept(composite);
	}
}
