/*
 * Identifies a validation severity by id and name within the validations module, with name as the
 * only functional key field. Its string form is the functional key text from
 * ValidationSeverityDataRefConverter, or "" when conversion fails.
 */
package net.pellenor.validations;

import net.pellenor.sys.DataRef;
import net.pellenor.sys.DataRefWithFunctionalKey;
import net.pellenor.validation.Result;

public class ValidationSeverityDataRef extends DataRef implements DataRefWithFunctionalKey {
    private static final String[] functionalKeyFields = {"name"};

    public ValidationSeverityDataRef() {
        super(0L, "", "validations", "net.pellenor.validations", "ValidationSeverity");
    }

    public ValidationSeverityDataRef(Long pId, String pName) {
        super(pId, pName, "validations", "net.pellenor.validations", "ValidationSeverity");
    }

    /**
     * Builds a reference with id 0; for example, withFunctionalKey("error") has id 0 and name
     * error.
     */
    public static ValidationSeverityDataRef withFunctionalKey(String pName) {
        return new ValidationSeverityDataRef(0L, pName);
    }

    public String[] getFunctionalKeyFields() {
        return functionalKeyFields;
    }

    @Override
    public String getFunctionalKeyAsString() {
        // A conversion error yields "" instead of an exception, so toString never throws for it.
        Result<String> result = new ValidationSeverityDataRefConverter().asString(this);
        if (result.isError()) {
            return "";
        }
        return result.getValue();
    }

    @Override
    public String toString() {
        return this.getFunctionalKeyAsString();
    }
}
