// Stands in for the pellenor platform's class of this name (see README): a field named within its data element.
package net.pellenor.elements;

import net.pellenor.sys.DataRef;
import net.pellenor.sys.DataRefWithFunctionalKey;

public class FieldDataRef extends DataRef implements DataRefWithFunctionalKey {

    private static final long serialVersionUID = 1L;

    private final DataRef parentRef;

    private FieldDataRef(DataRef parentRef, String name) {
        super(0L, name, "elements", "net.pellenor.elements", "Field");
        this.parentRef = parentRef;
    }

    public static FieldDataRef withFunctionalKey(DataRef parentRef, String name) {
        return new FieldDataRef(parentRef, name);
    }

    @Override
    public String getFunctionalKeyAsString() {
        return parentRef + "::" + getName();
    }

    @Override
    public String toString() {
        return getFunctionalKeyAsString();
    }
}
