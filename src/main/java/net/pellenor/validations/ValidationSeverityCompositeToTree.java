/*
 * Converts a severity composite back into a ValidationSeverityTree. Null input gives null.
 * Otherwise the id and name are copied and each option composite is converted with
 * OptionCompositeToTree, inside a trace. Any exception during mapping is rethrown as
 * MappingException naming the composite. Only the raw option composites are carried over, not the
 * element options.
 */
package net.pellenor.validations;

import java.util.ArrayList;
import java.util.List;

import net.pellenor.elements.MappingException;
import net.pellenor.elements.OptionCompositeToTree;
import net.pellenor.elements.OptionTree;
import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.io.CompositeToTree;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.mapping.TreeToCompositeMappingContext;

public class ValidationSeverityCompositeToTree implements CompositeToTree<ValidationSeverityComposite, ValidationSeverityTree> {
    private final CompositeMappingContext mappingContext;

    public ValidationSeverityCompositeToTree(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    /**
     * This assignment compiles only because TreeToCompositeMappingContext is a
     * CompositeMappingContext, so both constructors fill the same field.
     */
    public ValidationSeverityCompositeToTree(TreeToCompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public ValidationSeverityTree convertComposite(ValidationSeverityComposite composite) {
        if (composite == null) {
            return null;
        }
        ModelExecutionStack.getStack()
            .startTrace("ValidationSeverityCompositeToTree.convertComposite")
            .with("composite", composite);
        try {
            ValidationSeverityTree validationSeverity = new ValidationSeverityTree();
            this.mapComposite(composite, validationSeverity);
            ModelExecutionStack.getStack()
                .stopTrace("ValidationSeverityCompositeToTree.convertComposite");
            return validationSeverity;
        } catch (Exception e) {
            // Wraps every failure, including those from option conversion, and keeps the cause.
            throw new MappingException("Failed to transform " + composite + " to ValidationSeverityTree", e);
        }
    }

    @Override
    public ValidationSeverityTree transformComposite(ValidationSeverityComposite composite) {
        return this.convertComposite(composite);
    }

    private void transformValues(ValidationSeverityComposite composite, ValidationSeverityTree tree) {
        tree.setId(composite.getId());
        tree.setName(composite.getName());
    }

    private void mapComposite(
        ValidationSeverityComposite composite,
        ValidationSeverityTree tree) {
        this.transformValues(composite, tree);
        tree.setOptions(this.mapOptions(composite));
    }

    private List<OptionTree> mapOptions(ValidationSeverityComposite composite) {
        List<OptionTree> options = new ArrayList<>();
        // One converter is created for all options by the bound method reference, and their order
        // is kept.
        composite.getOptions()
            .stream()
            .map(new OptionCompositeToTree(mappingContext)::convertComposite)
            .forEach(options::add);
        return options;
    }
}
