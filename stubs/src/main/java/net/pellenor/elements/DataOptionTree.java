// Stands in for the pellenor platform's class of this name (see README): an option set on a data element.
package net.pellenor.elements;

import net.pellenor.sys.DataRef;

public class DataOptionTree {

    private final DataRef dataOptionType;

    public DataOptionTree(DataRef dataOptionType) {
        this.dataOptionType = dataOptionType;
    }

    public DataRef getDataOptionType() {
        return dataOptionType;
    }
}
