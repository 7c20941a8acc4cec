/*
 * Loads validation rule trees in two phases. addTree checks each incoming tree for a composite
 * with the same reference already in the mapping context. A new tree gets an empty composite
 * registered at once, while a tree for a known rule is queued together with the existing
 * composite. loadAll then maps, enriches and registers the new rules in the data registry. After
 * that it merges each queued tree into its existing composite and stores the result back in the
 * mapping context, so every tree must be added before loadAll runs.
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

public class ValidationRuleDataResourceLoader implements CompositeDataResourceLoader<ValidationRuleTree> {

    private final CompositeMappingContext mappingContext;
    private final ValidationRuleTreeToComposite treeToComposite;
    private final ValidationRuleCompositeEnricher enricher;
    /**
     * trees and composites are parallel lists: the composite at index i was registered for the
     * tree at index i, and loadAll relies on that pairing.
     */
    private final List<ValidationRuleTree> trees = new ArrayList<>();
    private final List<ValidationRuleComposite> composites = new ArrayList<>();

    private final ValidationRuleCompositeMerger merger;

    /**
     * Also parallel: each queued tree sits at the same index as the composite it will be merged
     * into.
     */
    private final List<ValidationRuleTree> treesToMerge = new ArrayList<>();
    private final List<ValidationRuleComposite> compositesToMerge = new ArrayList<>();

    public ValidationRuleDataResourceLoader(CompositeMappingContext mappingContext){
        this.mappingContext = mappingContext;
        this.treeToComposite = new ValidationRuleTreeToComposite(mappingContext);
        this.enricher = new ValidationRuleCompositeEnricher(mappingContext);
        this.merger = new ValidationRuleCompositeMerger();
    }

    @Override
    public void addTree(ValidationRuleTree tree) {
        DataRef dataRef = tree.getDataRef();

        Options.Option<ValidationRuleComposite> existingInstance =
                mappingContext
                        .getMappingContext(ValidationsTreeToCompositeMappingContext.class)
                        .findValidationRule(dataRef);

        if (existingInstance.isDefined()) {
            treesToMerge.add(tree);
            compositesToMerge.add(existingInstance.getValue());

        } else {
            trees.add(tree);
            // Registering now, before any mapping, makes the rule findable at once, so a later
            // tree in the same batch with the same reference is queued for merging instead.
            ValidationRuleComposite composite = treeToComposite.registerTree(tree);
            composites.add(composite);
        }
    }


    public void loadAll(DataRegistryComposite dataRegistry) {
        ModelExecutionStack.getStack().startTrace("ValidationRuleDataResourceLoader.loadAll");

        // New rules are fully mapped before any merge runs; a tree queued behind an earlier tree
        // of the same batch therefore merges into a composite that already holds its values.
        for (int i = 0; i < trees.size(); i++) {
            ValidationRuleTree tree = trees.get(i);
            ValidationRuleComposite composite = composites.get(i);
            ModelExecutionStack.getStack().startTrace("ValidationRuleDataResourceLoader.loadTree").with("tree", tree);

            // Fills the composite registered in addTree instead of creating a new one, so any
            // lookup made earlier still points at this object.
            treeToComposite.mapTree(tree, composite);
            enricher.enrich(composite);

            dataRegistry.register(tree);
            dataRegistry.register(composite);
            ModelExecutionStack.getStack().stopTrace("ValidationRuleDataResourceLoader.loadTree");
        }

        for (int i = 0; i < treesToMerge.size(); i++) {
            ValidationRuleTree tree = treesToMerge.get(i);
            ModelExecutionStack.getStack().startTrace("ValidationRuleDataResourceLoader.mergeTree").with("tree", tree);
            ValidationRuleComposite originalComposite = compositesToMerge.get(i);
            // convertTree registers a fresh composite under the same reference before mapping it;
            // the addValidationRule call below then stores the merged result under the rule's
            // reference.
            ValidationRuleComposite composite = treeToComposite.convertTree(tree);
            ValidationRuleComposite mergedComposite = merger.merge(originalComposite, composite);

            enricher.enrich(mergedComposite);

            mappingContext
                    .getMappingContext(ValidationsTreeToCompositeMappingContext.class)
                    .addValidationRule(mergedComposite.getDataRef(), mergedComposite);
            ModelExecutionStack.getStack().stopTrace("ValidationRuleDataResourceLoader.mergeTree");
        }
        ModelExecutionStack.getStack().stopTrace("ValidationRuleDataResourceLoader.loadAll");
    }
}
