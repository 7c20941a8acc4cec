/*
 * Registers a ValidationRuleComposite in the validations mapping context under its own data ref.
 * That context is drawn from the general mapping context given at construction. The registration
 * matches what ValidationRuleCompositeFactory.addToMapping does.
 */
package net.pellenor.validations;

import net.pellenor.io.CompositeRegistrar;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.sys.DataRef;

import validations.mapping.ValidationsTreeToCompositeMappingContext;

public class ValidationRuleCompositeRegistrar
		implements CompositeRegistrar<ValidationRuleComposite> {

	private final CompositeMappingContext mappingContext;

	public ValidationRuleCompositeRegistrar(final CompositeMappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}

	@Override
	public void registerComposite(final ValidationRuleComposite composite) {
		final DataRef dataRef = composite.getDataRef();
		final ValidationsTreeToCompositeMappingContext validationsMappingContext =
				mappingContext.getMappingContext(ValidationsTreeToCompositeMappingContext.class);
		validationsMappingContext.addValidationRule(dataRef, composite);
	}
}
