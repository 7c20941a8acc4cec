// Stands in for the pellenor platform's interface of this name (see README): marks a composite that has options.
package net.pellenor.composite;

public interface CompositeWithOptions<C> {
}
