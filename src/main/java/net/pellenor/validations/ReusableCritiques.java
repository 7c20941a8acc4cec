/*
 * Collects critiques in insertion order and tags each with the rule last passed to setCurrentRule,
 * so that call must come before the adds it should tag. Each add turns a template into a message
 * through the shared CritiqueMessageBuilder and appends a Critique. When no member of the parent
 * composite matches, the require methods add "{1} is missing" against the parent, with a <Type
 * name> spec as the only argument.
 */
package net.pellenor.validations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.pellenor.elements.ComponentComposite;
import net.pellenor.elements.DataElementComposite;
import net.pellenor.elements.FieldComposite;
import net.pellenor.elements.FieldDataRef;
import net.pellenor.elements.FieldOperatorPairComposite;
import net.pellenor.elements.FinderComposite;
import net.pellenor.elements.FinderDataRef;
import net.pellenor.projection.CompositeProjection;
import net.pellenor.sys.DataRef;

public class ReusableCritiques
        implements Critiques {

    private final List<Critique> critiques = new ArrayList<>();
    /**
     * Stays null until setCurrentRule runs, and critiques added before that carry a null rule.
     */
    private ValidationRuleComposite currentRule = null;
    private final CritiqueMessageBuilder messageBuilder = new CritiqueMessageBuilder();

    public void setCurrentRule(ValidationRuleComposite currentRule) {
        this.currentRule = currentRule;
    }

    @Override
    public List<Critique> getCritiques() {
        // Returns the live list, not a copy, so later adds and filters show through and callers
        // can change it.
        return this.critiques;
    }

    public void filterCritiques(Predicate<Critique> filter) {
        // The predicate selects the critiques to drop, not the ones to keep.
        critiques.removeIf(filter);
    }

    public void add(DataRef checkedElement, String message, Object... arguments) {
        Critique critique = new Critique(currentRule, checkedElement);
        message = messageBuilder.build(message, checkedElement, arguments);
        critique.setMessage(message);
        critiques.add(critique);
    }

    public void add(CompositeProjection checkedElement, String message, Object... arguments) {
        Critique critique = new Critique(currentRule, checkedElement);
        message = messageBuilder.build(message, checkedElement, arguments);
        critique.setMessage(message);
        critiques.add(critique);
    }

    public void requireDataElement(ComponentComposite component, String dataElementName) {
        // Exact, case-sensitive name match: the first hit returns early, and an empty list always
        // yields a critique.
        for (DataElementComposite dataElement : component.getDataElements()) {
            if (dataElement.getName().equals(dataElementName)) {
                return;
            }
        }

        // For dataElementName "Order" the spec is a plain String, which the builder inserts
        // unchanged, giving "<DataElement Order> is missing".
        String spec = messageBuilder.toString("DataElement", dataElementName);
        this.add(component, "{1} is missing", spec);
    }

    public void requireField(DataElementComposite dataElement, String fieldName) {
        for (FieldComposite field : dataElement.getFields()) {
            if (field.getName().equals(fieldName)) {
                return;
            }
        }

        String spec = messageBuilder.toString("Field", FieldDataRef.withFunctionalKey(dataElement.getDataRef(), fieldName));

        this.add(dataElement, "{1} is missing", spec);
    }

    public void requireFinder(DataElementComposite dataElement, String finderName) {
        for (FinderComposite finder : dataElement.getFinders()) {
            if (finder.getName().equals(finderName)) {
                return;
            }
        }

        String spec = messageBuilder.toString("Finder", FinderDataRef.withFunctionalKey(dataElement.getDataRef(), finderName));

        this.add(dataElement, "{1} is missing", spec);
    }

    public void requireFinder(DataElementComposite dataElement, Map<String, String> fieldOperatorPairs) {
        for (FinderComposite finder : dataElement.getFinders()) {
            if (finderHasFieldOperatorPairs(finder, fieldOperatorPairs)) {
                return;
            }
        }

        // The name embeds the map's toString, so a map from status to "=" gives findBy{status==};
        // entry order follows the caller's map.
        String finderName = "findBy" + fieldOperatorPairs;
        String spec = messageBuilder.toString("Finder", FinderDataRef.withFunctionalKey(dataElement.getDataRef(), finderName));
        this.add(dataElement, "{1} is missing", spec);
    }

    /**
     * Compares whole maps, so a finder matches only with exactly the expected field-operator pairs
     * and no extras. If a finder repeats a field, the last operator for it wins.
     */
    private boolean finderHasFieldOperatorPairs(FinderComposite finder, Map<String, String> expected) {
        Map<String, String> actual = new HashMap<>();
        for (FieldOperatorPairComposite fop : finder.getFieldOperatorPairs()) {
            actual.put(fop.getField().getName(), fop.getOperator());
        }
        return expected.equals(actual);
    }
}
