/*
 * Builds a ValidationGroupTree from a ValidationGroupComposite by copying id and name, converting
 * each rule through ValidationRuleCompositeToTree and each option through OptionCompositeToTree,
 * all sharing the one mapping context given at construction. convertComposite wraps the whole
 * mapping in a trace on ModelExecutionStack and turns any failure into a MappingException;
 * transformComposite makes the same call.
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

/**
 * Converts a ValidationGroupComposite element into a ValidationGroupTree element
 */
public class ValidationGroupCompositeToTree implements CompositeToTree<ValidationGroupComposite, ValidationGroupTree> {

  /**
   * Handed unchanged to every rule and option converter created during mapping; either constructor
   * fills it.
   */
  private final CompositeMappingContext mappingContext;

  /**
   * Constructs a ValidationGroupCompositeToTree
   */
  public ValidationGroupCompositeToTree(CompositeMappingContext mappingContext) {
    this.mappingContext = mappingContext;
  }

  /**
   * Constructs a ValidationGroupCompositeToTree
   */
  public ValidationGroupCompositeToTree(TreeToCompositeMappingContext mappingContext) {
    this.mappingContext = mappingContext;
  }

  /**
   * Maps the composite elements to the tree elements.
   *
   * @param composite the ValidationGroupComposite object to transform
   * @return an ValidationGroupTree object
   */
  @Override
  public ValidationGroupTree convertComposite(ValidationGroupComposite composite) {
    if (composite == null) {
      return null;
    }

    ModelExecutionStack.getStack()
                       .startTrace("ValidationGroupCompositeToTree.convertComposite")
                       .with("composite", composite);

    // Any exception from the nested rule or option converters lands in the catch and is rethrown
    // with the composite's string form in the message.
    try {
      ValidationGroupTree tree = new ValidationGroupTree();
      mapComposite(composite, tree);
      ModelExecutionStack.getStack()
                         .stopTrace("ValidationGroupCompositeToTree.convertComposite");
      return tree;
    }
    catch (Exception e) {
      throw new MappingException("Failed to transform " + composite + " to ValidationGroupTree", e);
    }
  }

  @Override
  public ValidationGroupTree transformComposite(ValidationGroupComposite composite) {
    return convertComposite(composite);
  }

  private void transformValues(ValidationGroupComposite composite, ValidationGroupTree tree) {
    tree.setId(composite.getId());
    tree.setName(composite.getName());
  }

  /**
   * Maps the composite elements to the tree elements.
   * <p/>
   * Copies the 'id' attribute
   * Copies the 'name' attribute
   */
  private void mapComposite(ValidationGroupComposite composite, ValidationGroupTree tree) {
    transformValues(composite, tree);
    // Rules are mapped before options; null entries are dropped, so the tree's rule list can be
    // shorter than the composite's.
    tree.setRules(mapValidationRules(composite.getRules()));
    tree.setOptions(mapOptions(composite));
  }

  private List<OptionTree> mapOptions(ValidationGroupComposite composite) {
    List<OptionTree> options = new ArrayList<>();
    // Unlike rules, options are not filtered: whatever the option converter returns, null
    // included, is added, keeping one tree entry per composite option.
    composite.getOptions()
             .stream()
             .map(new OptionCompositeToTree(mappingContext)::convertComposite)
             .forEach(options::add);
    return options;
  }

  private List<ValidationRuleTree> mapValidationRules(List<ValidationRuleComposite> validationRuleCompositeList) {
    List<ValidationRuleTree> trees = new ArrayList<>();
    for (ValidationRuleComposite validationRuleComposite : validationRuleCompositeList) {
      ValidationRuleTree validationRuleTree = mapValidationRule(validationRuleComposite);
      if (validationRuleTree != null) {
        trees.add(validationRuleTree);
      }
    }
    return trees;
  }

  private ValidationRuleTree mapValidationRule(ValidationRuleComposite validationRuleComposite) {
    if (validationRuleComposite == null) {
      return null;
    }
    // A new rule converter is built for each rule, sharing this converter's mapping context.
    ValidationRuleCompositeToTree validationRuleCompositeToTree = new ValidationRuleCompositeToTree(mappingContext);
    return validationRuleCompositeToTree.convertComposite(validationRuleComposite);
  }

}
