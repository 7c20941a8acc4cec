/*
 * Resolves validation rule references. A string is parsed into a DataRef by
 * ValidationRuleDataRefConverter, and a parse error becomes an IllegalArgumentException carrying
 * the converter's message. Lookup by DataRef always throws, naming the ref and the ancestor.
 */
package net.pellenor.validations;

import net.pellenor.elements.CompositeFinder;
import net.pellenor.projection.CompositeProjection;
import net.pellenor.sys.DataRef;
import net.pellenor.validation.Result;

public class ValidationRuleCompositeFinder implements CompositeFinder<ValidationRuleComposite> {

	@Override
	public ValidationRuleComposite find(final String reference, final CompositeProjection ancestor) {
		final ValidationRuleDataRefConverter converter = new ValidationRuleDataRefConverter();
		final Result<DataRef> result = converter.fromString(reference);
		if (result.isError()) {
			throw new IllegalArgumentException(result.getMessage());
		}
		return find(result.getValue(), ancestor);
	}

	@Override
	public ValidationRuleComposite find(final DataRef dataRef, final CompositeProjection ancestor) {
		throw new IllegalArgumentException("Cannot find ValidationRule with dataRef " +
				dataRef + " in " + ancestor);
	}
}
