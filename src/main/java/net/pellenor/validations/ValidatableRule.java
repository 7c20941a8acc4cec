/*
 * Single-method interface: validate checks a composite of type C and reports into Critiques.
 */
package net.pellenor.validations;

import net.pellenor.projection.CompositeProjection;

public interface ValidatableRule<C extends CompositeProjection> {
    void validate(C composite, Critiques critiques);
}
