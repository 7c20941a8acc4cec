/*
 * Would check every data element for a field named createdAt at info severity, leaving the check
 * itself to Critiques.requireField.
 */
package example;

import net.pellenor.elements.DataElementComposite;
import net.pellenor.validations.Critiques;
import net.pellenor.validations.DisableRule;
import net.pellenor.validations.ValidatableRule;
import net.pellenor.validations.ValidationRule;
import net.pellenor.validations.ValidationSeverity;

// Disabled: the processor leaves it out of validationGroups.xml, so it never runs.
@DisableRule("not every data element is audited")
@ValidationRule(element = "DataElement", severity = ValidationSeverity.INFO,
        reason = "Audit", description = "Requires a createdAt field")
public class RequireCreatedAt implements ValidatableRule<DataElementComposite> {

    @Override
    public void validate(DataElementComposite dataElement, Critiques critiques) {
        // None of the example's data elements has createdAt, so enabling this rule would add one
        // info critique for each of Customer, Order and OrderView.
        critiques.requireField(dataElement, "createdAt");
    }
}
