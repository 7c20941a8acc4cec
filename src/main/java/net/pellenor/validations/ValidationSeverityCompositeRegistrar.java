/*
 * Registers a severity composite in the validations mapping context under its data reference,
 * reached through the general mapping context given at construction.
 */
package net.pellenor.validations;

import net.pellenor.io.CompositeRegistrar;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.sys.DataRef;

import validations.mapping.ValidationsTreeToCompositeMappingContext;

public class ValidationSeverityCompositeRegistrar implements CompositeRegistrar<ValidationSeverityComposite> {
    private final CompositeMappingContext mappingContext;

    public ValidationSeverityCompositeRegistrar(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public void registerComposite(ValidationSeverityComposite composite) {
        // The reference is built from the id and name at this moment, so register only once the
        // name is final.
        DataRef dataRef = composite.getDataRef();
        mappingContext.getMappingContext(ValidationsTreeToCompositeMappingContext.class).addValidationSeverity(dataRef, composite);
    }
}
