/*
 * Single-method interface: guard returns a boolean test over a composite of type C.
 */
package net.pellenor.validations;

import net.pellenor.projection.CompositeProjection;

public interface ConditionalRule<C extends CompositeProjection> {
    boolean guard(C composite);
}
