/*
 * Collects validation severity trees and turns them into composites in two phases that share one
 * mapping context. addTree asks the context for a composite already held under the tree's data
 * ref; if there is one, the tree and that composite are queued for merging, otherwise a new empty
 * composite is registered at once and queued with the tree for mapping. loadAll then maps,
 * enriches and registers each new pair in the data registry, and afterwards merges each queued
 * tree into its existing composite and adds the enriched result to the context. Every trace
 * started here is stopped under the same label.
 */
package net.pellenor.validations;

import java.util.ArrayList;
import java.util.List;

import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.expansion.DataRegistryComposite;
import net.pellenor.io.CompositeDataResourceLoader;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.sys.DataRef;
import net.palver.util.Options;

import validations.mapping.ValidationsTreeToCompositeMappingContext;

public class ValidationSeverityDataResourceLoader implements CompositeDataResourceLoader<ValidationSeverityTree> {
    private final CompositeMappingContext mappingContext;
    private final ValidationSeverityTreeToComposite treeToComposite;
    private final ValidationSeverityCompositeEnricher enricher;

    /**
     * trees and composites are parallel lists: the composite at index i was registered for the
     * tree at index i, and loadAll reads them by the same index.
     */
    private final List<ValidationSeverityTree> trees = new ArrayList<>();
    private final List<ValidationSeverityComposite> composites = new ArrayList<>();
    private final ValidationSeverityCompositeMerger merger;

    /**
     * Parallel lists in the same way: the composite at index i is the one the context already held
     * when the tree at index i was added.
     */
    private final List<ValidationSeverityTree> treesToMerge = new ArrayList<>();
    private final List<ValidationSeverityComposite> compositesToMerge = new ArrayList<>();

    /**
     * The converter and enricher get the same context as the lookup in addTree, so composites
     * registered by the converter are the ones later lookups find.
     */
    public ValidationSeverityDataResourceLoader(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
        treeToComposite = new ValidationSeverityTreeToComposite(mappingContext);
        enricher = new ValidationSeverityCompositeEnricher(mappingContext);
        merger = new ValidationSeverityCompositeMerger();
    }

    @Override
    public void addTree(ValidationSeverityTree tree) {
        DataRef dataRef = tree.getDataRef();
        // A composite that registerTree added for an earlier tree is already in the context, so a
        // later tree that the lookup matches takes the merge branch.
        Options.Option<ValidationSeverityComposite> existingInstance =
                mappingContext.getMappingContext(ValidationsTreeToCompositeMappingContext.class).findValidationSeverity(dataRef);
        if (existingInstance.isDefined()) {
            treesToMerge.add(tree);
            compositesToMerge.add(existingInstance.getValue());
        } else {
            trees.add(tree);
            // registerTree only creates and records an empty composite; its values are copied in
            // loadAll.
            ValidationSeverityComposite composite = treeToComposite.registerTree(tree);
            composites.add(composite);
        }
    }

    /**
     * Expects all addTree calls to come first; the four lists are not cleared here, so a second
     * call works through the same entries again.
     */
    public void loadAll(
            DataRegistryComposite dataRegistry) {
        ModelExecutionStack.getStack().startTrace("ValidationSeverityDataResourceLoader.loadAll");

        // create and register all composites
        for (int i = 0; i < trees.size(); i++) {
            ValidationSeverityTree tree = trees.get(i);
            ValidationSeverityComposite composite = composites.get(i);

            ModelExecutionStack.getStack().startTrace("ValidationSeverityDataResourceLoader.loadTree").with("tree", tree);

            // Values and options are mapped before enrichment so the enricher works on a filled
            // composite.
            treeToComposite.mapTree(tree, composite);
            enricher.enrich(composite);

            dataRegistry.register(tree);
            dataRegistry.register(composite);

            ModelExecutionStack.getStack().stopTrace("ValidationSeverityDataResourceLoader.loadTree");
        }

        // merge in all necessary composites
        for (int i = 0; i < treesToMerge.size(); i++) {
            ValidationSeverityTree tree = treesToMerge.get(i);

            ModelExecutionStack.getStack().startTrace("ValidationSeverityDataResourceLoader.mergeTree").with("tree", tree);

            ValidationSeverityComposite originalComposite = compositesToMerge.get(i);
            // convertTree also registers this fresh composite in the context under the tree's data
            // ref before mapping it.
            ValidationSeverityComposite composite =
                    treeToComposite.convertTree(tree);
            ValidationSeverityComposite mergedComposite =
                    merger.merge(originalComposite, composite);
            enricher.enrich(mergedComposite);

            // Adds the merged composite after the unmerged one that convertTree registered, so the
            // merged one is the last entry added under that data ref.
            mappingContext.getMappingContext(ValidationsTreeToCompositeMappingContext.class)
                    .addValidationSeverity(mergedComposite.getDataRef(), mergedComposite);

            ModelExecutionStack.getStack().stopTrace("ValidationSeverityDataResourceLoader.mergeTree");
        }

        ModelExecutionStack.getStack().stopTrace("ValidationSeverityDataResourceLoader.loadAll");
    }
}
