/*
 * Warns once for each finder of a data element whose name does not begin with findBy, passing the
 * data element along for the message.
 */
package example;

import net.pellenor.elements.DataElementComposite;
import net.pellenor.elements.FinderComposite;
import net.pellenor.validations.Critiques;
import net.pellenor.validations.ValidatableRule;
import net.pellenor.validations.ValidationRule;
import net.pellenor.validations.ValidationSeverity;

// No @ValidationGroup: the processor puts this rule in the group "General".
@ValidationRule(element = "DataElement", severity = ValidationSeverity.WARNING,
        reason = "Finder names tell what they look up", description = "Finder names start with findBy")
public class FinderNaming implements ValidatableRule<DataElementComposite> {

    @Override
    public void validate(DataElementComposite dataElement, Critiques critiques) {
        for (FinderComposite finder : dataElement.getFinders()) {
            // The check is case-sensitive. In the example model Customer's findById passes, while
            // Order's byCustomer draws one warning, and "findby" would be flagged as well.
            if (!finder.getName().startsWith("findBy")) {
                critiques.add(finder, "{finder} of {1} should be named findBy...", dataElement);
            }
        }
    }
}
