/*
 * Turns a severity composite's option composites into element options, after which getOption and
 * setOption can use them. enrich wraps convertOptions in a ModelExecutionStack trace.
 * convertOptions maps each option through one OptionCompositeConverter, bound to the composite and
 * the mapping context, and stores the results as a new list.
 */
package net.pellenor.validations;

import java.util.ArrayList;
import java.util.List;

import net.pellenor.conversion.OptionCompositeConverter;
import net.pellenor.elements.trace.ModelExecutionStack;
import net.pellenor.io.CompositeEnricher;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.projection.ElementOption;

public class ValidationSeverityCompositeEnricher implements CompositeEnricher<ValidationSeverityComposite> {
    private final CompositeMappingContext mappingContext;

    public ValidationSeverityCompositeEnricher(CompositeMappingContext mappingContext) {
        this.mappingContext = mappingContext;
    }

    @Override
    public void enrich(ValidationSeverityComposite composite) {
        ModelExecutionStack.getStack()
            .startTrace("ValidationSeverityCompositeEnricher.enrich(ValidationSeverity")
            .with("composite", composite);
        this.convertOptions(composite);
        ModelExecutionStack.getStack()
            .stopTrace("ValidationSeverityCompositeEnricher.enrich(ValidationSeverity");
    }

    private void convertOptions(ValidationSeverityComposite composite) {
        ModelExecutionStack.getStack().startTrace("ValidationSeverityCompositeEnricher.convertOptions");
        // A fresh ArrayList keeps setOption's front inserts possible, and running enrich again
        // discards options set earlier.
        List<ElementOption<ValidationSeverityComposite>> elementOptions = new ArrayList<>();
        // The bound method reference creates its converter once, so one converter handles all
        // options, and their order is kept.
        composite.getOptions()
            .stream()
            .map(new OptionCompositeConverter(composite, this.mappingContext)::convertOption)
            .forEach(elementOptions::add);
        composite.setElementOptions(elementOptions);
        ModelExecutionStack.getStack().stopTrace("ValidationSeverityCompositeEnricher.convertOptions");
    }
}
