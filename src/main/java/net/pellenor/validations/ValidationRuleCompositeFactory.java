/*
 * Supplies the validation-rule pieces of a CompositeFactory. These are new tree and composite
 * instances, the XML reader (which doubles as the model reader), and an XML writer rooted at a
 * given path. It also supplies converters in both directions built on a
 * TreeToCompositeMappingContext, plus a data resource loader. addToMapping records a composite
 * under its data ref in the validations mapping context, and no option-to-element-option converter
 * is offered.
 */
package net.pellenor.validations;

import java.nio.file.Path;
import java.util.Optional;

import net.pellenor.conversion.OptionCompositeToElementOption;
import net.pellenor.io.CompositeFactory;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.mapping.TreeToCompositeMappingContext;
import net.pellenor.sys.DataRef;

import validations.mapping.ValidationsTreeToCompositeMappingContext;

public class ValidationRuleCompositeFactory
		implements CompositeFactory<ValidationRuleTree, ValidationRuleComposite> {

	@Override
	public ValidationRuleTree newTree() {
		return new ValidationRuleTree();
	}

	@Override
	public ValidationRuleComposite newComposite() {
		return new ValidationRuleComposite();
	}

	@Override
	public ValidationRuleXmlReader newXmlReader() {
		return new ValidationRuleXmlReader();
	}

	@Override
	public ValidationRuleXmlReader newModelReader() {
		// Model reading goes through XML only, so each call returns a fresh XML reader.
		return newXmlReader();
	}

	@Override
	public ValidationRuleXmlWriter newModelWriter(final Path rootDirectory) {
		return new ValidationRuleXmlWriter(rootDirectory.toFile());
	}

	@Override
	public ValidationRuleTreeToComposite newTreeToComposite(final TreeToCompositeMappingContext mappingContext) {
		return new ValidationRuleTreeToComposite(mappingContext);
	}

	@Override
	public ValidationRuleCompositeToTree newCompositeToTree(final TreeToCompositeMappingContext mappingContext) {
		return new ValidationRuleCompositeToTree(mappingContext);
	}

	@Override
	public void addToMapping(final ValidationRuleComposite composite,
									  final TreeToCompositeMappingContext mappingContext) {
		final ValidationsTreeToCompositeMappingContext validationsMappingContext =
				mappingContext.getMappingContext(ValidationsTreeToCompositeMappingContext.class);
		final DataRef dataRef = composite.getDataRef();
		validationsMappingContext.addValidationRule(dataRef, composite);
	}

	@Override
	public ValidationRuleDataResourceLoader newDataResourceLoader(final TreeToCompositeMappingContext mappingContext) {
		return new ValidationRuleDataResourceLoader(mappingContext);
	}

	public Optional<OptionCompositeToElementOption<ValidationRuleComposite>> newOptionCompositeToElementOption(
			final CompositeMappingContext mappingContext) {
		// An empty Optional means validation rules supply no OptionCompositeToElementOption of
		// their own.
		return Optional.empty();
	}
}
