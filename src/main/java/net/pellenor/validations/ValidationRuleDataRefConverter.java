/*
 * Converts between a validation rule reference and its name, wrapping each outcome in a Result. A
 * null or empty string becomes the shared empty reference, and any other string becomes a
 * reference with id 0. Reading back returns only the name, and an exception, such as one from a
 * null reference, becomes an error result.
 */
package net.pellenor.validations;

import net.pellenor.sys.DataRef;
import net.pellenor.sys.NullDataRef;
import net.pellenor.validation.IConverter;
import net.pellenor.validation.Result;

public class ValidationRuleDataRefConverter implements IConverter<DataRef> {

    public Result<DataRef> fromString(final String value) {
        try {
            return (null == value || value.isEmpty()) ?
                    Result.success(NullDataRef.EMPTY_DATA_REF) :
                    Result.success(new DataRef(0L, value, "validations", "net.pellenor.validations", "ValidationRule"));
        } catch (final Exception e) {
            return Result.error(e.getMessage());
        }
    }

    @Override
    public Result<String> asString(final DataRef dataRef) {
        try {
            return Result.success(dataRef.getName());
        } catch (final Exception e) {
            return Result.error(e.getMessage());
        }
    }

    public String getDescription() {
        return "name";
    }

}
