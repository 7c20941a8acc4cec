// Stands in for the pellenor platform's class of this name (see README): a data element with fields and finders.
package net.pellenor.elements;

import java.util.List;

import net.pellenor.projection.CompositeProjection;
import net.pellenor.sys.DataRef;

public class DataElementComposite implements CompositeProjection {

    private final String name;
    private final List<FieldComposite> fields;
    private final List<FinderComposite> finders;

    public DataElementComposite(String name, List<FieldComposite> fields, List<FinderComposite> finders) {
        this.name = name;
        this.fields = fields;
        this.finders = finders;
    }

    @Override
    public DataRef getDataRef() {
        return new DataRef(0L, name, "elements", "net.pellenor.elements", "DataElement");
    }

    @Override
    public String getName() {
        return name;
    }

    public List<FieldComposite> getFields() {
        return fields;
    }

    public List<FinderComposite> getFinders() {
        return finders;
    }
}
