/*
 * Supplies the validation severity objects the generic model code needs: empty tree and composite
 * instances, the XML reader and writer, converters between tree and composite, a data resource
 * loader, and registration in the validations mapping context. Each factory method returns a new
 * instance, the model reader is the XML reader, and the writer receives the root path as a File.
 */
package net.pellenor.validations;

import java.nio.file.Path;
import java.util.Optional;

import net.pellenor.conversion.OptionCompositeToElementOption;
import net.pellenor.io.CompositeFactory;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.mapping.TreeToCompositeMappingContext;

import validations.mapping.ValidationsTreeToCompositeMappingContext;

public class ValidationSeverityCompositeFactory implements CompositeFactory<ValidationSeverityTree, ValidationSeverityComposite> {

    public ValidationSeverityCompositeFactory() {
        super();
    }

    @Override
    public ValidationSeverityTree newTree() {
        return new ValidationSeverityTree();
    }

    @Override
    public ValidationSeverityComposite newComposite() {
        return new ValidationSeverityComposite();
    }

    @Override
    public ValidationSeverityXmlReader newXmlReader() {
        return new ValidationSeverityXmlReader();
    }

    @Override
    public ValidationSeverityXmlReader newModelReader() {
        // The model reader is a fresh XML reader on each call.
        return this.newXmlReader();
    }

    @Override
    public ValidationSeverityXmlWriter newModelWriter(Path rootDirectory) {
        return new ValidationSeverityXmlWriter(rootDirectory.toFile());
    }

    @Override
    public ValidationSeverityTreeToComposite newTreeToComposite(TreeToCompositeMappingContext mappingContext) {
        return new ValidationSeverityTreeToComposite(mappingContext);
    }

    @Override
    public ValidationSeverityCompositeToTree newCompositeToTree(TreeToCompositeMappingContext mappingContext) {
        return new ValidationSeverityCompositeToTree(mappingContext);
    }

    @Override
    public void addToMapping(ValidationSeverityComposite composite, TreeToCompositeMappingContext mappingContext) {
        // Registers the composite under its data reference in the validations-specific context
        // looked up from the shared one, the same step ValidationSeverityCompositeRegistrar
        // performs.
        mappingContext.getMappingContext(ValidationsTreeToCompositeMappingContext.class).addValidationSeverity(composite.getDataRef(), composite);
    }

    @Override
    public ValidationSeverityDataResourceLoader newDataResourceLoader(TreeToCompositeMappingContext mappingContext) {
        return new ValidationSeverityDataResourceLoader(mappingContext);
    }

    /**
     * Always empty, so no option-to-element converter is offered for severities.
     */
    @SuppressWarnings("unchecked")
    public Optional<OptionCompositeToElementOption<ValidationSeverityComposite>> newOptionCompositeToElementOption(CompositeMappingContext mappingContext) { return Optional.empty(); }
}
