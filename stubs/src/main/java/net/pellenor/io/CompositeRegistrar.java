// Stands in for the pellenor platform's interface of this name (see README).
package net.pellenor.io;

public interface CompositeRegistrar<C> {
    void registerComposite(C composite);
}
