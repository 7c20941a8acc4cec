/*
 * An error rule on data elements: the guard first excludes names ending in View. The validate step
 * then requires a field named id and a finder that compares id with equals. The two checks are
 * independent, so one element can raise two errors.
 */
package example;

import java.util.Map;

import net.pellenor.elements.DataElementComposite;
import net.pellenor.validations.ConditionalRule;
import net.pellenor.validations.Critiques;
import net.pellenor.validations.ValidatableRule;
import net.pellenor.validations.ValidationGroup;
import net.pellenor.validations.ValidationRule;
import net.pellenor.validations.ValidationSeverity;

// A stored data element needs an id field and a finder by id; views are read-only and left alone.
@ValidationGroup("Persistence")
@ValidationRule(element = "DataElement", severity = ValidationSeverity.ERROR,
        reason = "Stored data elements are looked up by id", description = "Requires an id field and a finder by id")
public class RequireIdField implements ValidatableRule<DataElementComposite>, ConditionalRule<DataElementComposite> {

    @Override
    public boolean guard(DataElementComposite dataElement) {
        // Case-sensitive suffix test: OrderView is skipped, while Order and Customer are checked.
        return !dataElement.getName().endsWith("View");
    }

    @Override
    public void validate(DataElementComposite dataElement, Critiques critiques) {
        critiques.requireField(dataElement, "id");
        // The map pairs field name with operator, matching how Customer's findById pairs its id
        // field with "equals"; Order's only finder pairs customer instead.
        critiques.requireFinder(dataElement, Map.of("id", "equals"));
    }
}
