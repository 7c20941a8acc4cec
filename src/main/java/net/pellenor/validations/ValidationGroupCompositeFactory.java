/*
 * Supplies the ValidationGroup-specific pieces a composite factory must provide: new tree and
 * composite instances, an XML reader that also serves as the model reader, an XML writer,
 * converters between tree and composite, a data resource loader, and registration of a composite
 * in the validations mapping context.
 */
package net.pellenor.validations;

import java.nio.file.Path;
import java.util.Optional;

import net.pellenor.conversion.OptionCompositeToElementOption;
import net.pellenor.io.CompositeFactory;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.mapping.TreeToCompositeMappingContext;

import validations.mapping.ValidationsTreeToCompositeMappingContext;

public class ValidationGroupCompositeFactory implements CompositeFactory<ValidationGroupTree, ValidationGroupComposite> {
    @Override
    public ValidationGroupTree newTree() {
        return new ValidationGroupTree();
    }

    @Override
    public ValidationGroupComposite newComposite() {
        return new ValidationGroupComposite();
    }

    @Override
    public ValidationGroupXmlReader newXmlReader() {
        return new ValidationGroupXmlReader();
    }

    @Override
    public ValidationGroupXmlReader newModelReader() {
        // Delegates to newXmlReader, so each call yields a new XML reader.
        return newXmlReader();
    }

    @Override
    public ValidationGroupXmlWriter newModelWriter(Path rootDirectory) {
        // The writer takes a File, so the root Path is converted.
        return new ValidationGroupXmlWriter(rootDirectory.toFile());
    }

    @Override
    public ValidationGroupTreeToComposite newTreeToComposite(TreeToCompositeMappingContext mappingContext) {
        return new ValidationGroupTreeToComposite(mappingContext);
    }

    @Override
    public ValidationGroupCompositeToTree newCompositeToTree(TreeToCompositeMappingContext mappingContext) {
        return new ValidationGroupCompositeToTree(mappingContext);
    }

    @Override
    public void addToMapping(ValidationGroupComposite composite, TreeToCompositeMappingContext mappingContext) {
        // The key is the composite's current DataRef, built from its id and name, so those need to
        // be set before this runs.
        mappingContext
                .getMappingContext(ValidationsTreeToCompositeMappingContext.class)
                .addValidationGroup(composite.getDataRef(), composite);
    }

    @Override
    public ValidationGroupDataResourceLoader newDataResourceLoader(TreeToCompositeMappingContext mappingContext) {
        return new ValidationGroupDataResourceLoader(mappingContext);
    }

    public Optional<OptionCompositeToElementOption<ValidationGroupComposite>> newOptionCompositeToElementOption(CompositeMappingContext mappingContext) {
        // Always empty here; the group's options are converted instead by OptionCompositeConverter
        // in ValidationGroupCompositeEnricher.
        return Optional.empty();
    }
}
