/*
 * Visits a single severity composite: the consumer receives it only when the predicate accepts it,
 * and nothing below it is visited.
 */
package net.pellenor.validations;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.pellenor.composite.CompositeScanner;
import net.pellenor.projection.CompositeProjection;

public class ValidationSeverityCompositeScanner implements CompositeScanner<ValidationSeverityComposite> {
    @Override
    public void scan(ValidationSeverityComposite validationSeverityComposite, Consumer<CompositeProjection> consumer, Predicate<CompositeProjection> isApplicable) {
        if (!isApplicable.test(validationSeverityComposite)) {
            return;
        }
        consumer.accept(validationSeverityComposite);
    }
}
