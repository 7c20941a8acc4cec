/*
 * Converts a validation severity tree into a composite in steps callers can run separately:
 * registerTree creates an empty composite and records it in the mapping context under the tree's
 * data ref, mapTree copies id, name and options onto it, and resolveOptions enriches it.
 * convertTree chains registration and mapping, and transformTree adds enrichment on top. The
 * resource loader uses the split, registering each new composite when a tree is added and mapping
 * it only in loadAll.
 */
package net.pellenor.validations;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.pellenor.elements.OptionTreeToComposite;
import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.io.TreeToComposite;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.mapping.TreeToCompositeMappingContext;
import net.pellenor.sys.DataRef;

import validations.mapping.ValidationsTreeToCompositeMappingContext;

public class ValidationSeverityTreeToComposite implements TreeToComposite<ValidationSeverityTree, ValidationSeverityComposite> {
    private final CompositeMappingContext mappingContext;

    public ValidationSeverityTreeToComposite(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    /**
     * Accepted because the field type shows a TreeToCompositeMappingContext is itself a
     * CompositeMappingContext.
     */
    public ValidationSeverityTreeToComposite(TreeToCompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    
    @Override
    public ValidationSeverityComposite convertTree(ValidationSeverityTree tree) {
        ValidationSeverityComposite composite;
        // A null tree yields null here, whereas registerTree and mapTree read the tree without a
        // check.
        if (tree == null) {
            composite = null;
        } else {
            composite = registerTree(tree);
            mapTree(tree, composite);
        }

        return composite;
    }

    @Override
    public ValidationSeverityComposite transformTree(ValidationSeverityTree tree) {
        ValidationSeverityComposite composite;
        if (tree == null) {
            composite = null;
        } else {
            composite = convertTree(tree);
            // Enrichment runs only after mapping, so the enricher sees the copied values and
            // options.
            resolveOptions(composite);
        }

        return composite;
    }

    @Override
    public ValidationSeverityComposite registerTree(ValidationSeverityTree tree) {

        ModelExecutionStack.getStack().startTrace("ValidationSeverityTreeToComposite.registerTree").with("tree", tree);

        DataRef dataRef = tree.getDataRef();

        // The composite is recorded while still empty, so context lookups made before mapTree
        // return an unfilled instance.
        ValidationSeverityComposite composite = new ValidationSeverityComposite();
        
        mappingContext.getMappingContext(ValidationsTreeToCompositeMappingContext.class).addValidationSeverity(dataRef, composite);

        ModelExecutionStack.getStack().stopTrace("ValidationSeverityTreeToComposite.registerTree");
        
        return composite;
    }
      
    /**
     * Copies plain values first, then replaces the composite's options with a new list holding
     * each option tree converted by OptionTreeToComposite over the same mapping context;
     * tree.getOptions() must not be null.
     */
    @Override
    public void mapTree(ValidationSeverityTree tree, ValidationSeverityComposite composite) {

        ModelExecutionStack.getStack().startTrace("ValidationSeverityTreeToComposite.mapTree").with("tree", tree);

        List<String> defaultMapping = new ArrayList<>();

        // convert values, ignoring key and data refs for now
        transformValues(tree, composite);
 
        defaultMapping.stream().forEach((dataRefEntry) -> {
            // convert dataRefs with a default context
        });

        // convert composite data refs, including keys and data refs
        composite.setOptions(
            tree.getOptions().stream()
                .map(new OptionTreeToComposite(mappingContext)::convertTree)
                .collect(Collectors.toList()));

        ModelExecutionStack.getStack().stopTrace("ValidationSeverityTreeToComposite.mapTree");
    }

    @Override
    public void resolveOptions(ValidationSeverityComposite composite) {
        // A new enricher is built on each call, over the same mapping context.
        new ValidationSeverityCompositeEnricher(mappingContext).enrich(composite);
    }

    private void transformValues(ValidationSeverityTree tree, ValidationSeverityComposite composite) {
        // Only id and name are copied here; options are handled in mapTree.
        composite.setId(tree.getId());
        composite.setName(tree.getName());
    }
}
