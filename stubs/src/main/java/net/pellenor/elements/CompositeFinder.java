// Stands in for the pellenor platform's interface of this name (see README).
package net.pellenor.elements;

import net.pellenor.projection.CompositeProjection;
import net.pellenor.sys.DataRef;

public interface CompositeFinder<C> {
    C find(String reference, CompositeProjection ancestor);

    C find(DataRef dataRef, CompositeProjection ancestor);
}
