/*
 * Resolves a severity reference against a given ancestor. A string reference is parsed by
 * ValidationSeverityDataRefConverter, and a general DataRef is narrowed to
 * ValidationSeverityDataRef. The typed overload succeeds only when the ancestor is itself a
 * ValidationSeverityComposite whose data reference string equals the one sought. Every other case
 * throws IllegalArgumentException, and nothing beyond the ancestor is searched.
 */
package net.pellenor.validations;

import net.pellenor.elements.CompositeFinder;
import net.pellenor.projection.CompositeProjection;
import net.pellenor.sys.DataRef;
import net.pellenor.validation.Result;

public class ValidationSeverityCompositeFinder implements CompositeFinder<ValidationSeverityComposite> {
    @Override
    public ValidationSeverityComposite find(String reference, CompositeProjection ancestor) {
        Result<DataRef> result = new ValidationSeverityDataRefConverter().fromString(reference);
        if (result.isError()) {
            // A parse failure becomes IllegalArgumentException carrying the converter's message.
            throw new IllegalArgumentException(result.getMessage());
        }
        return this.find(result.getValue(), ancestor);
    }

    @Override
    public ValidationSeverityComposite find(DataRef dataRef, CompositeProjection ancestor) {
        if (dataRef instanceof ValidationSeverityDataRef) {
            return this.find((ValidationSeverityDataRef)dataRef, ancestor);
        } else {
            throw new IllegalArgumentException("Cannot find ValidationSeverity with dataRef " + dataRef + " in " + ancestor);
        }
    }

    public ValidationSeverityComposite find(ValidationSeverityDataRef dataRef, CompositeProjection ancestor) {
        if (ancestor instanceof ValidationSeverityComposite) {
            // Compares toString forms, which for this reference type is the functional key text
            // from the converter.
            if (!ancestor.getDataRef().toString().equals(dataRef.toString())) {
                throw new IllegalArgumentException("Given ancestor " + ancestor + " does not match expected ancestor " + dataRef);
            }
            return (ValidationSeverityComposite)ancestor;
        } else {
            throw new IllegalArgumentException("Cannot find ValidationSeverity with dataRef " + dataRef + " in " + ancestor);
        }
    }
}
