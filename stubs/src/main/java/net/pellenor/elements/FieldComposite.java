// Stands in for the pellenor platform's class of this name (see README): a field of a data element.
package net.pellenor.elements;

import net.pellenor.projection.CompositeProjection;
import net.pellenor.sys.DataRef;

public class FieldComposite implements CompositeProjection {

    private final String name;

    public FieldComposite(String name) {
        this.name = name;
    }

    @Override
    public DataRef getDataRef() {
        return new DataRef(0L, name, "elements", "net.pellenor.elements", "Field");
    }

    @Override
    public String getName() {
        return name;
    }
}
