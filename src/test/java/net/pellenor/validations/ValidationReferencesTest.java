/*
 * Checks the converters between names and DataRefs for groups, rules and severities, and the
 * finders that accept or reject a name for a given composite.
 */
package net.pellenor.validations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.pellenor.sys.DataRef;
import net.pellenor.sys.DataRefValidation;
import net.pellenor.validation.IConverter;

class ValidationReferencesTest {

    @Test
    void convertersTurnNamesIntoReferencesAndBack() {
        List<IConverter<DataRef>> converters = List.of(new ValidationGroupDataRefConverter(),
                new ValidationRuleDataRefConverter(), new ValidationSeverityDataRefConverter());
        List<String> classNames = List.of("ValidationGroup", "ValidationRule", "ValidationSeverity");
        // Each converter is paired by index with the class name its refs must carry; a name must
        // survive the trip to a ref and back, and an empty string gives an undefined ref rather
        // than an error result.
        for (int i = 0; i < converters.size(); i++) {
            IConverter<DataRef> converter = converters.get(i);
            DataRef dataRef = converter.fromString("Checks").getValue();
            assertEquals(classNames.get(i), dataRef.getClassName());
            assertEquals("Checks", converter.asString(dataRef).getValue());
            assertFalse(DataRefValidation.isDataRefDefined(converter.fromString("").getValue()));
        }

        ValidationSeverityDataRefConverter severityConverter = new ValidationSeverityDataRefConverter();
        // The severity converter returns the ValidationSeverityDataRef subtype, and a qualified
        // name with "::" gives an error result.
        assertInstanceOf(ValidationSeverityDataRef.class, severityConverter.fromString("error").getValue());
        assertTrue(severityConverter.fromString("a::b").isError());
    }

    @Test
    void severityFinderFindsOnlyAMatchingSeverityAncestor() {
        ValidationSeverityComposite error = new ValidationSeverityComposite();
        error.setName("error");
        ValidationSeverityCompositeFinder finder = new ValidationSeverityCompositeFinder();
        // A match needs a severity whose name equals the given name. A different name, a
        // non-severity composite, a "::" name or a plain DataRef all throw
        // IllegalArgumentException.
        assertSame(error, finder.find("error", error));
        assertThrows(IllegalArgumentException.class, () -> finder.find("warning", error));
        assertThrows(IllegalArgumentException.class, () -> finder.find("error", new ValidationGroupComposite()));
        assertThrows(IllegalArgumentException.class, () -> finder.find("a::b", error));
        assertThrows(IllegalArgumentException.class, () -> finder.find(DataRef.withName("error"), error));

        // A new, unnamed composite does not match a name for the group and rule finders either.
        assertThrows(IllegalArgumentException.class,
                () -> new ValidationGroupCompositeFinder().find("Checks", new ValidationGroupComposite()));
        assertThrows(IllegalArgumentException.class,
                () -> new ValidationRuleCompositeFinder().find("RequireId", new ValidationRuleComposite()));
    }
}
