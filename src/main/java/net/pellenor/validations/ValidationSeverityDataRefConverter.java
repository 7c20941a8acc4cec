package net.pellenor.validations;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.pellenor.mapping.StringConversionException;
import net.pellenor.sys.DataRef;
import net.pellenor.sys.NullDataRef;
import net.pellenor.validation.IConverter;
import net.pellenor.validation.Result;

/**
 * Converter for DataRefs. Converts from String data refs into typed data refs and back.
 */
public class ValidationSeverityDataRefConverter implements IConverter<DataRef> {


    /**
     * Accepts any non-empty string that has no "::" anywhere. "error" matches, "a::b" does not.
     * Because "." skips line terminators by default, a value containing a newline fails too.
     */
    private static Pattern keyPattern = Pattern.compile("^((?:(?!::).)+)$");

    /**
     * Returned by getDescription and quoted in the mismatch error message, so both stay in step.
     */
    private static String keyDefinition = "name";


    /**
     * Constructs a ValidationSeverityDataRefConverter without any assumptions about local or global data.
     */
    public ValidationSeverityDataRefConverter() {
    }

    /**
     * Parses a string into a data ref instance.
     * The string value is expected to be a name that does not contain "::".
     * @param value The string representing a reference to a validation severity.
     * @return A data reference representation of the string value.
     */
    public Result<DataRef> fromString(String value) {
        try {
            Result<DataRef> result;
            // Null or empty input yields the shared empty data ref, not an error.
            if (value == null || value.isEmpty()) {
                result = Result.success(NullDataRef.EMPTY_DATA_REF);
            }
            else {
                result = Result.success(
                        new DataRef(0L, value, "validations", "net.pellenor.validations", "ValidationSeverity"));
            }

            // For any non-empty value the returned ref is the ValidationSeverityDataRef that
            // parseDataRef builds.
            if (value != null && !value.isEmpty()) {
                result = Result.success(parseDataRef(value));
            }

            return result;
        } catch (Exception e) {
            return Result.error(e.getMessage());
        }
    }

    /**
     * Formats a data ref as a string.
     * @param dataRef The data ref representing a validation severity.
     * @return A string representation of the data ref.
     */
    @Override
    public Result<String> asString(DataRef dataRef) {
        try {
            Result<String> result;
            // apply default for DataRef
            result = Result.success(dataRef.getName());

            // apply specialized mapping for ValidationSeverityDataRef
            if (dataRef instanceof ValidationSeverityDataRef) {
                result = Result.success(formatDataRef((ValidationSeverityDataRef) dataRef));
            }

            return result;
        } catch (Exception e) {
            return Result.error(e.getMessage());
        }    }

    /**
     * Gets a description of the value syntax expected by the converter.
     * @return A string description of the syntax expected by the converter.
     */
    public String getDescription() {
        return keyDefinition;
    }

    private ValidationSeverityDataRef parseDataRef(String value) throws StringConversionException {
        Matcher matcher = keyPattern.matcher(value);
        // matches() needs the whole value to match, so a "::" anywhere rejects it.
        if (matcher.matches()) {
            // identify the data ref by its functional key
            String name = parseName(matcher.group(1));
            return ValidationSeverityDataRef.withFunctionalKey(name);
        }

        throw new IllegalArgumentException("Value '" + value + "' does not match expected pattern (" + keyDefinition + ") for ValidationSeverity dataRefs");    }

    private String parseName(String value) throws StringConversionException {

        String result = value;
        return result;
    }

    private String formatDataRef(ValidationSeverityDataRef dataRef) {
        StringBuilder sb = new StringBuilder();

        sb.append(formatName(dataRef.getName()));
        return sb.toString();
    }

    private String formatName(String name) {
        String result = "";

        if (name != null) {
            result = name;
        }
        return result;
    }
}
