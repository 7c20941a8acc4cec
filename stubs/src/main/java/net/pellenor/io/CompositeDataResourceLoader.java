// Stands in for the pellenor platform's interface of this name (see README).
package net.pellenor.io;

import net.pellenor.expansion.DataRegistryComposite;

public interface CompositeDataResourceLoader<T> {
    void addTree(T tree);

    void loadAll(DataRegistryComposite dataRegistry);
}
