// Stands in for the pellenor platform's interface of this name (see README): a model element as read from a file.
package net.pellenor.projection;

import net.pellenor.sys.DataRef;

public interface TreeProjection {
    DataRef getDataRef();
}
