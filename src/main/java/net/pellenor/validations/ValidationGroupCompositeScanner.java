/*
 * Walks a validation group composite depth-first, offering the group to the consumer and then
 * scanning each of its rules with the factory's rule-composite scanner, passing the same consumer
 * and filter down.
 */
package net.pellenor.validations;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.pellenor.composite.CompositeScanner;
import net.pellenor.composite.CompositeScannerFactory;
import net.pellenor.projection.CompositeProjection;

public class ValidationGroupCompositeScanner implements CompositeScanner<ValidationGroupComposite> {

  @Override
  public void scan(ValidationGroupComposite composite, Consumer<CompositeProjection> consumer, Predicate<CompositeProjection> isApplicable) {
    // A rejected group ends the walk, so none of its rules are visited either.
    if (!isApplicable.test(composite)) {
      return;
    }

    consumer.accept(composite);

    for (ValidationRuleComposite validationRuleComposite : composite.getRules()) {
      CompositeScannerFactory.getCompositeScanner(ValidationRuleComposite.class).scan(
          validationRuleComposite, consumer, isApplicable);
    }
  }
}
