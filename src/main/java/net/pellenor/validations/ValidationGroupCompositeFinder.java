/*
 * Resolves ValidationGroup references. A string is parsed into a DataRef, and a parse error
 * becomes an IllegalArgumentException carrying the converter's message. The DataRef lookup then
 * throws for every input, so both methods end in that exception.
 */
package net.pellenor.validations;

import net.pellenor.elements.CompositeFinder;
import net.pellenor.projection.CompositeProjection;
import net.pellenor.sys.DataRef;
import net.pellenor.validation.Result;

public class ValidationGroupCompositeFinder implements CompositeFinder<ValidationGroupComposite> {
    @Override
    public ValidationGroupComposite find(String reference, CompositeProjection ancestor) {
        Result<DataRef> result = new ValidationGroupDataRefConverter().fromString(reference);
        if (result.isError()) throw new IllegalArgumentException(result.getMessage());
        return this.find(result.getValue(), ancestor);
    }

    @Override
    public ValidationGroupComposite find(DataRef dataRef, CompositeProjection ancestor) {
        throw new IllegalArgumentException("Cannot find ValidationGroup with dataRef " + dataRef + " in " + ancestor);
    }
}
