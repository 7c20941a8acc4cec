// Stands in for the pellenor platform's class of this name (see README): a field a finder compares, and how.
package net.pellenor.elements;

import net.pellenor.projection.CompositeProjection;
import net.pellenor.sys.DataRef;

public class FieldOperatorPairComposite implements CompositeProjection {

    private final FieldComposite field;
    private final String operator;

    public FieldOperatorPairComposite(FieldComposite field, String operator) {
        this.field = field;
        this.operator = operator;
    }

    @Override
    public DataRef getDataRef() {
        return new DataRef(0L, getName(), "elements", "net.pellenor.elements", "FieldOperatorPair");
    }

    @Override
    public String getName() {
        return field.getName() + " " + operator;
    }

    public FieldComposite getField() {
        return field;
    }

    public String getOperator() {
        return operator;
    }
}
