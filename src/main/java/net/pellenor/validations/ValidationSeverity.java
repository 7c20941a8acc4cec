/*
 * Lists the severity levels a validation can carry, each paired with the short name that getName
 * returns.
 */
package net.pellenor.validations;

public enum ValidationSeverity {
    ERROR("error"),
    WARNING("warning"),
    INFO("info"),
    DEPRECATION("deprecation"),
    PR_ERROR("prError"),
    SUGGESTION("suggestion");

    private final String name;

    ValidationSeverity(String value) {
        name = value;
    }

    public String getName() {
        return name;
    }
}
