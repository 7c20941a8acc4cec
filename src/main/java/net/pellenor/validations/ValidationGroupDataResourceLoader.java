/*
 * Collects validation group trees and loads them into composites in two passes. addTree sorts each
 * tree by whether the mapping context already holds a composite under its data ref: new trees are
 * registered at once, repeats are queued for merging. loadAll then maps, enriches and registers
 * the new composites with the data registry, and afterwards merges each queued tree into its
 * existing composite, so every addTree call must come before loadAll.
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

public class ValidationGroupDataResourceLoader implements CompositeDataResourceLoader<ValidationGroupTree> {

  private final CompositeMappingContext mappingContext;
  private final ValidationGroupTreeToComposite treeToComposite;
  private final ValidationGroupCompositeEnricher enricher;
  /**
   * trees and composites, like treesToMerge and compositesToMerge, are parallel lists: index i in
   * one pairs with index i in the other, which both loops in loadAll rely on.
   */
  private final List<ValidationGroupTree> trees = new ArrayList<>();
  private final List<ValidationGroupComposite> composites = new ArrayList<>();
  private final ValidationGroupCompositeMerger merger;
  private final List<ValidationGroupTree> treesToMerge = new ArrayList<>();
  private final List<ValidationGroupComposite> compositesToMerge = new ArrayList<>();

  public ValidationGroupDataResourceLoader(CompositeMappingContext mappingContext) {
    this.mappingContext = mappingContext;
    this.treeToComposite = new ValidationGroupTreeToComposite(mappingContext);
    this.enricher = new ValidationGroupCompositeEnricher(mappingContext);
    this.merger = new ValidationGroupCompositeMerger();
  }

  @Override
  public void addTree(ValidationGroupTree tree) {
    DataRef dataRef = tree.getDataRef();
    Options.Option<ValidationGroupComposite> existingInstance = mappingContext
        .getMappingContext(ValidationsTreeToCompositeMappingContext.class)
        .findValidationGroup(dataRef);

    if (existingInstance.isDefined()) {
      treesToMerge.add(tree);
      compositesToMerge.add(existingInstance.getValue());
    }
    else {
      trees.add(tree);
      // registerTree puts the still-empty composite into the mapping context immediately, but its
      // fields are filled only in loadAll, so every group added earlier can already be found while
      // any of them is mapped.
      ValidationGroupComposite composite = treeToComposite.registerTree(tree);
      composites.add(composite);
    }
  }

  public void loadAll(DataRegistryComposite dataRegistry) {
    ModelExecutionStack.getStack().startTrace("ValidationGroupDataResourceLoader.loadAll");

    for (int i = 0; i < trees.size(); i++) {
      ValidationGroupTree tree = trees.get(i);
      ValidationGroupComposite composite = composites.get(i);

      ModelExecutionStack.getStack().startTrace("ValidationGroupDataResourceLoader.loadTree")
              .with("tree", tree);
      treeToComposite.mapTree(tree, composite);
      enricher.enrich(composite);
      
      // Register the trees and composites
      dataRegistry.register(tree);
      dataRegistry.register(composite);
      
      ModelExecutionStack.getStack().stopTrace("ValidationGroupDataResourceLoader.loadTree");
    }
    
    for (int i = 0; i < treesToMerge.size(); i++) {
      ValidationGroupTree tree = treesToMerge.get(i);
      ModelExecutionStack.getStack().startTrace("ValidationGroupDataResourceLoader.mergeTree")
              .with("tree", tree);

      ValidationGroupComposite originalComposite = compositesToMerge.get(i);
      // convertTree registers a fresh composite under the same data ref; the addValidationGroup
      // call below then replaces that entry with the merged result.
      ValidationGroupComposite composite = treeToComposite.convertTree(tree);
      ValidationGroupComposite mergedComposite = merger.merge(originalComposite, composite);
      enricher.enrich(mergedComposite);
      // Merged groups are only updated in the mapping context; unlike new groups they are not
      // passed to the data registry here.
      mappingContext.getMappingContext(ValidationsTreeToCompositeMappingContext.class)
              .addValidationGroup(mergedComposite.getDataRef(), mergedComposite);
      ModelExecutionStack.getStack().stopTrace("ValidationGroupDataResourceLoader.mergeTree");
    }
    
    ModelExecutionStack.getStack().stopTrace("ValidationGroupDataResourceLoader.loadAll");
  }
    
}
