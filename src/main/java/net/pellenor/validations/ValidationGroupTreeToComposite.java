package net.pellenor.validations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.pellenor.elements.OptionTreeToComposite;
import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.io.TreeToComposite;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.mapping.TreeToCompositeMappingContext;
import net.pellenor.sys.DataRef;

import validations.mapping.ValidationsTreeToCompositeMappingContext;

/**
 * Converts an ValidationGroupTree element into an ValidationGroupComposite element.
 */
public class ValidationGroupTreeToComposite implements TreeToComposite<ValidationGroupTree, ValidationGroupComposite> {

  /**
   * Passed on to every rule and option converter this class creates.
   */
  private final CompositeMappingContext mappingContext;

  /**
   * Constructs an ValidationGroupTreeToComposite
   *
   * @param mappingContext the mapping context for this transformer
   */
  public ValidationGroupTreeToComposite(CompositeMappingContext mappingContext) {
    this.mappingContext = mappingContext;
  }

  /**
   * Constructs an ValidationGroupTreeToComposite
   *
   * @param mappingContext the mapping context for this transformer
   */
  @SuppressWarnings("WeakerAccess")
  public ValidationGroupTreeToComposite(TreeToCompositeMappingContext mappingContext) {
    this.mappingContext = mappingContext;
  }

  /**
   * Converts the tree elements to the composite elements.
   * NOTE: Expects fields to have already been resolved
   *
   * @param tree the ValidationGroupTree object to transform
   * @return a ValidationGroupComposite object
   */
  @Override
  public ValidationGroupComposite convertTree(ValidationGroupTree tree) {
    if (tree == null) {
      return null;
    }

    // Registration comes first, so the composite and its empty rule composites exist before any
    // field is mapped into them.
    ValidationGroupComposite composite = registerTree(tree);

    mapTree(tree, composite);

    return composite;
  }

  /**
   * Transforms the tree elements to the composite elements.
   * NOTE: Will handle resolving model fields
   *
   * @param tree the ValidationGroupTree object to transform
   * @return an ValidationGroupComposite object
   */
  @Override
  public ValidationGroupComposite transformTree(ValidationGroupTree tree) {
    if (tree == null) {
      return null;
    }

    // Same as convertTree, followed by enrichment.
    ValidationGroupComposite composite = convertTree(tree);

    resolveOptions(composite);

    return composite;
  }

  /**
   * @param tree the tree where the information comes from
   * @return the corresponding ValidationGroupComposite object
   */
  @Override
  public ValidationGroupComposite registerTree(ValidationGroupTree tree) {
    ModelExecutionStack.getStack()
                       .startTrace("ValidationGroupTreeToComposite.registerTree")
                       .with("tree", tree);

    // Built from the tree's current id and name; this is the key the composite is registered
    // under.
    DataRef dataRef = tree.getDataRef();
    ValidationGroupComposite composite = new ValidationGroupComposite();
    // The group is added to the mapping context before its rules are registered.
    mappingContext.getMappingContext(ValidationsTreeToCompositeMappingContext.class)
                  .addValidationGroup(dataRef, composite);
    // One rule composite per tree rule, in tree order, with nulls kept. mapTree later fills them
    // by index.
    composite.setRules(registerRules(tree, tree.getRules()));

    ModelExecutionStack.getStack().stopTrace("ValidationGroupTreeToComposite.registerTree");

    return composite;
  }

  /**
   * Maps the tree elements to the composite elements.
   *
   * @param tree      the ValidationGroupTree object to transform
   * @param composite the ValidationGroupComposite object
   */
  @Override
  public void mapTree(ValidationGroupTree tree, ValidationGroupComposite composite) {
    ModelExecutionStack.getStack()
                       .startTrace("ValidationGroupTreeToComposite.mapTree")
                       .with("tree", tree);

    // "rules" is the only field driven by this list.
    List<String> defaultMapping = new ArrayList<>(Arrays.asList("rules"));

    transformValues(tree, composite);

    for (String mappedFieldName : defaultMapping) {
      if (mappedFieldName.equals("rules")) {
        // Relies on composite.getRules() being index-aligned with tree.getRules(), as registerTree
        // builds it. A shorter composite list throws IndexOutOfBoundsException.
        mapValidationRules(tree, tree.getRules(), composite.getRules());
      }
    }

    // Options are rebuilt on every call, replacing any existing list. A single converter instance
    // serves the whole stream.
    composite.setOptions(tree.getOptions()
                             .stream()
                             .map(new OptionTreeToComposite(mappingContext)::convertTree)
                             .collect(Collectors.toList()));

    ModelExecutionStack.getStack().stopTrace("ValidationGroupTreeToComposite.mapTree");
  }

  @Override
  public void resolveOptions(ValidationGroupComposite composite) {
    // A new enricher on each call, sharing this class's mapping context.
    ValidationGroupCompositeEnricher enricher = new ValidationGroupCompositeEnricher(mappingContext);
    enricher.enrich(composite);
  }

  /**
   * Maps the non-referenced fields of the tree elements to the composite elements.
   * <p/>
   * Copies the 'id' attribute
   * Copies the 'name' attribute
   *
   * @param tree      the ValidationGroupTree object to transform
   * @param composite the ValidationGroupComposite object to transform
   */
  private void transformValues(ValidationGroupTree tree, ValidationGroupComposite composite) {
    composite.setId(tree.getId());
    composite.setName(tree.getName());
  }

  /**
   * Transforms the rule tree element to the rule composite element.
   *
   * @param tree                the parent tree object
   * @param validationRuleTree  the rule to transform
   * @return the transformed composite element
   */
  private ValidationRuleComposite registerRule(ValidationGroupTree tree, ValidationRuleTree validationRuleTree) {
    if (validationRuleTree == null) {
      return null;
    }

    ModelExecutionStack.getStack()
                       .startTrace("ValidationGroupTreeToComposite.registerRule")
                       .with("validationRule", validationRuleTree);

    // This changes the input rule tree: its group is set to this group's data ref before the rule
    // is registered.
    validationRuleTree.setGroup(tree.getDataRef());
    ValidationRuleTreeToComposite validationRuleTreeToComposite = new ValidationRuleTreeToComposite(mappingContext);
    ValidationRuleComposite validationRuleComposite = validationRuleTreeToComposite.registerTree(validationRuleTree);

    ModelExecutionStack.getStack().stopTrace("ValidationGroupTreeToComposite.registerRule");

    return validationRuleComposite;
  }

  private List<ValidationRuleComposite> registerRules(ValidationGroupTree tree, List<ValidationRuleTree> validationRuleTreeList) {
    List<ValidationRuleComposite> validationRuleCompositeList = new ArrayList<>();

    for (ValidationRuleTree validationRule : validationRuleTreeList) {
      // A null rule tree adds a null entry, keeping positions aligned with the tree list.
      validationRuleCompositeList.add(registerRule(tree, validationRule));
    }

    return validationRuleCompositeList;
  }

  /**
   * Transforms the rule tree element to the rule composite element.
   * @param tree                the parent tree object
   * @param validationRuleTree  the rule to transform
   * @param validationRuleComposite the transformed composite element
   */
  private void mapValidationRule(ValidationGroupTree tree, ValidationRuleTree validationRuleTree, ValidationRuleComposite validationRuleComposite) {
    // Null rule trees are skipped, and their matching composite slot is left as it is.
    if (validationRuleTree == null) {
      return;
    }

    ModelExecutionStack.getStack()
                       .startTrace("ValidationGroupTreeToComposite.mapValidationRule")
                       .with("validationRule", validationRuleTree);

    ValidationRuleTreeToComposite validationRuleTreeToComposite = new ValidationRuleTreeToComposite(mappingContext);
    validationRuleTreeToComposite.mapTree(validationRuleTree, validationRuleComposite);

    ModelExecutionStack.getStack().stopTrace("ValidationGroupTreeToComposite.mapValidationRule");
  }

  private void mapValidationRules(ValidationGroupTree tree,
                                  List<ValidationRuleTree> validationRuleTreeList,
                                  List<ValidationRuleComposite> validationRuleCompositeList) {
    // Tree rule i is mapped into composite rule i. Both lists must have been built together by
    // registerTree.
    for (int i = 0; i < validationRuleTreeList.size(); i++) {
      ValidationRuleTree validationRuleTree = validationRuleTreeList.get(i);
      ValidationRuleComposite validationRuleComposite = validationRuleCompositeList.get(i);
      mapValidationRule(tree, validationRuleTree, validationRuleComposite);
    }
  }

}
