// Stands in for the pellenor platform's class of this name (see README): an option set on a field element.
package net.pellenor.elements;

import net.pellenor.sys.DataRef;

public class FieldOptionTree {

    private final DataRef fieldOptionType;

    public FieldOptionTree(DataRef fieldOptionType) {
        this.fieldOptionType = fieldOptionType;
    }

    public DataRef getFieldOptionType() {
        return fieldOptionType;
    }
}
