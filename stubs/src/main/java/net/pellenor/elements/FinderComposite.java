// Stands in for the pellenor platform's class of this name (see README): a finder of a data element.
package net.pellenor.elements;

import java.util.List;

import net.pellenor.projection.CompositeProjection;
import net.pellenor.sys.DataRef;

public class FinderComposite implements CompositeProjection {

    private final String name;
    private final List<FieldOperatorPairComposite> fieldOperatorPairs;

    public FinderComposite(String name, List<FieldOperatorPairComposite> fieldOperatorPairs) {
        this.name = name;
        this.fieldOperatorPairs = fieldOperatorPairs;
    }

    @Override
    public DataRef getDataRef() {
        return new DataRef(0L, name, "elements", "net.pellenor.elements", "Finder");
    }

    @Override
    public String getName() {
        return name;
    }

    public List<FieldOperatorPairComposite> getFieldOperatorPairs() {
        return fieldOperatorPairs;
    }
}
