/*
 * Contract for a critique collection: reading and filtering the list, adding a templated message
 * against a DataRef or composite, and require checks for a named data element, field or finder, or
 * for a finder with given field-operator pairs.
 */
package net.pellenor.validations;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.pellenor.elements.ComponentComposite;
import net.pellenor.elements.DataElementComposite;
import net.pellenor.projection.CompositeProjection;
import net.pellenor.sys.DataRef;

public interface Critiques {
    List<Critique> getCritiques();
    void filterCritiques(Predicate<Critique> filter);

    void add(DataRef checkedElement, String message, Object... arguments);
    void add(CompositeProjection checkedElement, String message, Object... arguments);

    void requireDataElement(ComponentComposite component, String dataElementName);
    void requireField(DataElementComposite dataElement, String fieldName);
    void requireFinder(DataElementComposite dataElement, String finderName);
    void requireFinder(DataElementComposite dataElement, Map<String, String> fieldOperatorPairs);
}
