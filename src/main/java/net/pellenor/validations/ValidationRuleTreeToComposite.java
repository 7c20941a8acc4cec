/*
 * Turns a validation rule tree into its composite form. convertTree first registers an empty
 * composite in the mapping context under the tree's reference. Then mapTree copies the plain
 * values, resolves the severity and group references, converts the options and instantiates the
 * implementation class. transformTree additionally runs the enricher. Registration and mapping are
 * also callable separately, and ValidationRuleDataResourceLoader uses that to register all new
 * rules before mapping any. Severities missing from the context are created on the fly, while a
 * missing group is an error.
 */
package net.pellenor.validations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import net.pellenor.elements.ElementNotFoundException;
import net.pellenor.elements.OptionTreeToComposite;
import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.io.ModelImportException;
import net.pellenor.io.TreeToComposite;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.mapping.TreeToCompositeMappingContext;
import net.pellenor.sys.DataRef;
import net.pellenor.sys.DataRefValidation;
import net.palver.util.Options;

import validations.mapping.ValidationsTreeToCompositeMappingContext;

public class ValidationRuleTreeToComposite implements TreeToComposite<ValidationRuleTree,ValidationRuleComposite> {

    private final CompositeMappingContext mappingContext;

    public ValidationRuleTreeToComposite(final CompositeMappingContext mappingContext){
        this.mappingContext = mappingContext;
    }


    /**
     * Both constructors store the context in the same field, so a TreeToCompositeMappingContext is
     * used through the CompositeMappingContext methods like any other.
     */
    public ValidationRuleTreeToComposite(final TreeToCompositeMappingContext mappingContext){
        this.mappingContext = mappingContext;
    }

    @Override
    public ValidationRuleComposite convertTree(final ValidationRuleTree tree){
        // A null tree gives a null composite without registering anything.
        if (tree == null){
            return null;
        }

        //register composite
        ValidationRuleComposite composite = registerTree(tree);

        mapTree(tree, composite);
        return composite;
    }

    @Override
    public ValidationRuleComposite transformTree(final ValidationRuleTree tree){
        if (tree == null){
            return null;
        }

        // transformTree differs from convertTree only in the enrichment step that follows this
        // call.
        ValidationRuleComposite composite = convertTree(tree);

        // resolve mapping refs
        resolveOptions(composite);

        return composite;
    }

    @Override
    public ValidationRuleComposite registerTree(final ValidationRuleTree tree){
        ModelExecutionStack.getStack().startTrace("ValidationRuleTreeToComposite.registerTree").with("tree", tree);
        DataRef dataRef = tree.getDataRef();

        // The composite is registered while still empty; its values arrive only when mapTree runs
        // on it.
        ValidationRuleComposite composite = new ValidationRuleComposite();
        mappingContext
                .getMappingContext(ValidationsTreeToCompositeMappingContext.class)
                .addValidationRule(dataRef, composite);
        ModelExecutionStack.getStack().stopTrace("ValidationRuleTreeToComposite.registerTree");

        return composite;
    }

    @Override
    public void mapTree(final ValidationRuleTree tree, final ValidationRuleComposite composite){
        ModelExecutionStack.getStack().startTrace("ValidationRuleTreeToComposite.mapTree").with("tree", tree);

        // severity and group are the reference fields resolved through the mapping context; each
        // name is handled by its matching branch in the loop below, and a name without a branch
        // would be ignored.
        List<String> defaultMapping = new ArrayList<>(Arrays.asList(
                "severity", "group"
        ));
        String mappedFieldName;
        // Plain values are copied first because getImplementationInstance below reads the
        // implementation name from the composite, not from the tree.
        transformValues(tree, composite);
        for (Iterator<String> iterator = defaultMapping.iterator();
             iterator.hasNext(); )  {
            mappedFieldName = iterator.next();
            if (mappedFieldName.equals("severity")) {
                composite.setSeverity(getValidationSeverity(tree.getSeverity()));
           } else if (mappedFieldName.equals("group")) {
                composite.setGroup(getValidationGroup(tree.getGroup()));
            }
        }
        composite.setOptions(
                tree.getOptions().stream()
                        .map((new OptionTreeToComposite(mappingContext))::convertTree)
                        .collect(Collectors.toList()));
        composite.setImplementationInstance(getImplementationInstance(composite));

        ModelExecutionStack.getStack().stopTrace("ValidationRuleTreeToComposite.mapTree");
    }

    @Override
    public void resolveOptions(ValidationRuleComposite composite) {
        new ValidationRuleCompositeEnricher(mappingContext).enrich(composite);
    }

    private void transformValues(ValidationRuleTree tree, ValidationRuleComposite composite) {
        composite.setId(tree.getId());
        composite.setName(tree.getName());
        composite.setElement(tree.getElement());
        composite.setReason(tree.getReason());
        composite.setDescription(tree.getDescription());
        composite.setImplementation(tree.getImplementation());
    }

    private ValidationSeverityComposite getValidationSeverity(DataRef validationSeverityRef) {
        // An unset severity reference leaves the composite's severity null.
        if (!DataRefValidation.isDataRefDefined(validationSeverityRef)) {
            return null;
        }

        ModelExecutionStack.getStack().startTrace("ValidationRuleTreeToComposite.getValidationSeverity").with("dataRef", validationSeverityRef);

        ValidationsTreeToCompositeMappingContext compMappingContext =
                mappingContext.getMappingContext(ValidationsTreeToCompositeMappingContext.class);

        Options.Option<ValidationSeverityComposite> maybeValidationSeverity =
                compMappingContext.findValidationSeverity(validationSeverityRef);

        // An unknown severity is not an error: a composite carrying only the referenced name is
        // created and registered, so a later rule naming the same severity receives this same
        // object.
        if (maybeValidationSeverity.isEmpty()) {
            ValidationSeverityComposite validationSeverityComposite = new ValidationSeverityComposite();
            validationSeverityComposite.setName(validationSeverityRef.getName());
            compMappingContext.addValidationSeverity(validationSeverityRef, validationSeverityComposite);

            ModelExecutionStack.getStack().stopTrace("ValidationRuleTreeToComposite.getValidationSeverity");
            return validationSeverityComposite;
        }

        ModelExecutionStack.getStack().stopTrace("ValidationRuleTreeToComposite.getValidationSeverity");
        return maybeValidationSeverity.getValue();
    }

    private ValidationGroupComposite getValidationGroup(DataRef validationGroupRef) {
        if (!DataRefValidation.isDataRefDefined(validationGroupRef)) {
            return null;
        }

        ModelExecutionStack.getStack().startTrace("ValidationRuleTreeToComposite.getValidationGroup").with("dataRef", validationGroupRef);

        ValidationsTreeToCompositeMappingContext compMappingContext =
                mappingContext.getMappingContext(ValidationsTreeToCompositeMappingContext.class);

        Options.Option<ValidationGroupComposite> maybeValidationGroup =
                compMappingContext.findValidationGroup(validationGroupRef);

        // Unlike severity, a group must already be in the mapping context; otherwise the import
        // stops with ElementNotFoundException for that reference.
        if (maybeValidationGroup.isEmpty()) {
            throw new ElementNotFoundException(validationGroupRef);
        }

        ModelExecutionStack.getStack().stopTrace("ValidationRuleTreeToComposite.getValidationGroup");
        return maybeValidationGroup.getValue();
    }

    private ValidatableRule<?> getImplementationInstance(ValidationRuleComposite composite) {
        String implementation = composite.getImplementation();
        // The thread's context class loader is used, so the implementation class must be visible
        // to it.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        try {
            Class<?> implClass = classLoader.loadClass(implementation);
            // The class needs a public no-argument constructor; a missing class, a missing
            // constructor, a constructor that throws, or a class that is not a ValidatableRule all
            // end in ModelImportException naming the implementation string.
            return (ValidatableRule)implClass.getConstructor().newInstance();
        } catch (Exception e) {
            throw new ModelImportException("Cannot create ValidatableRule object from " + implementation, e);
        }
    }

}
