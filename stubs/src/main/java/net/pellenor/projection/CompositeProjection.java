// Stands in for the pellenor platform's interface of this name (see README): a loaded model element.
package net.pellenor.projection;

import net.pellenor.sys.DataRef;

public interface CompositeProjection {
    DataRef getDataRef();

    String getName();
}
