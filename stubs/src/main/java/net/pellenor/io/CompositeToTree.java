// Stands in for the pellenor platform's interface of this name (see README).
package net.pellenor.io;

public interface CompositeToTree<C, T> {
    T convertComposite(C composite);

    T transformComposite(C composite);
}
