// Stands in for the pellenor platform's interface of this name (see README).
package net.pellenor.io;

public interface TreeToComposite<T, C> {
    C convertTree(T tree);

    C transformTree(T tree);

    C registerTree(T tree);

    void mapTree(T tree, C composite);

    void resolveOptions(C composite);
}
