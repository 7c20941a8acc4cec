// Stands in for the pellenor platform's interface of this name (see README).
package net.pellenor.composite;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.pellenor.projection.CompositeProjection;

public interface CompositeScanner<C> {
    void scan(C composite, Consumer<CompositeProjection> apply, Predicate<CompositeProjection> isApplicable);
}
