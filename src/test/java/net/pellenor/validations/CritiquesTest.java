/*
 * Runs the requirement checks of both Critiques implementations against one small component, and
 * checks how the message builder fills placeholders. Checks that find their element add nothing.
 * Each missing element adds one critique that holds the element it was looked up in and the
 * current rule. filterCritiques then drops critiques by predicate. The second test shows the
 * placeholder forms the builder fills: named, numbered from 1, and map-keyed.
 */
package net.pellenor.validations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

import net.pellenor.elements.ComponentComposite;
import net.pellenor.elements.DataElementComposite;
import net.pellenor.elements.DataOptionTree;
import net.pellenor.elements.FieldComposite;
import net.pellenor.elements.FieldOperatorPairComposite;
import net.pellenor.elements.FinderComposite;
import net.pellenor.sys.DataRef;

class CritiquesTest {

    /**
     * Shared static instance; every critique is later checked with assertSame to hold exactly this
     * rule object.
     */
    private static final ValidationRuleComposite RULE = new ValidationRuleComposite();
    private static final FieldComposite ID = new FieldComposite("id");
    /**
     * Customer has one field, id, and one finder, findById, which pairs id with "equals".
     * Requirements for these names and that pair pass, and any other name or pair is reported.
     */
    private static final DataElementComposite CUSTOMER = new DataElementComposite("Customer", List.of(ID),
            List.of(new FinderComposite("findById", List.of(new FieldOperatorPairComposite(ID, "equals")))));
    private static final ComponentComposite SHOP = new ComponentComposite("shop", List.of(CUSTOMER));

    /**
     * New Critiques objects are built for each run, so the two runs collect separately. The rule
     * must be set before any require call, because each critique takes its rule from it.
     */
    static Stream<Critiques> critiques() {
        ReusableCritiques reusable = new ReusableCritiques();
        reusable.setCurrentRule(RULE);
        ValidationRuleCritiques ruleCritiques = new ValidationRuleCritiques();
        ruleCritiques.setCurrentRule(RULE);
        return Stream.of(reusable, ruleCritiques);
    }

    @ParameterizedTest
    @MethodSource("critiques")
    void requirementsReportOnlyWhatIsMissingUnderTheCurrentRule(Critiques critiques) {
        critiques.requireDataElement(SHOP, "Customer");
        critiques.requireField(CUSTOMER, "id");
        critiques.requireFinder(CUSTOMER, "findById");
        // The map form matches a finder by its field-to-operator pairs, not by name: {id=equals}
        // is satisfied by findById.
        critiques.requireFinder(CUSTOMER, Map.of("id", "equals"));
        assertEquals(List.of(), critiques.getCritiques());

        critiques.requireDataElement(SHOP, "Order");
        critiques.requireField(CUSTOMER, "email");
        critiques.requireFinder(CUSTOMER, "findByEmail");
        // The same field with another operator, "like", counts as missing, and the message shows
        // the map as findBy{id=like}.
        critiques.requireFinder(CUSTOMER, Map.of("id", "like"));
        assertEquals(List.of("<DataElement Order> is missing", "<Field Customer::email> is missing",
                        "<Finder Customer::findByEmail> is missing", "<Finder Customer::findBy{id=like}> is missing"),
                messages(critiques));
        // The element stored is the one searched in: SHOP for the data element, CUSTOMER for the
        // field and both finders.
        assertEquals(List.of(SHOP, CUSTOMER, CUSTOMER, CUSTOMER),
                critiques.getCritiques().stream().map(Critique::getElement).collect(Collectors.toList()));
        critiques.getCritiques().forEach(critique -> assertSame(RULE, critique.getRule()));

        // The predicate picks critiques to remove, not to keep: both finder critiques go, while
        // the data element and field critiques stay.
        critiques.filterCritiques(critique -> critique.getMessage().startsWith("<Finder"));
        assertEquals(List.of("<DataElement Order> is missing", "<Field Customer::email> is missing"), messages(critiques));
    }

    @Test
    void messagesRenderTheElementAndTheArguments() {
        CritiqueMessageBuilder builder = new CritiqueMessageBuilder();
        // Both {element} and a placeholder named for the element's kind resolve to the element
        // passed to build.
        assertEquals("<DataElement Customer> is a <DataElement Customer>",
                builder.build("{element} is a {dataElement}", CUSTOMER));
        // Numbered placeholders index the arguments after the element, counting from 1. Elements
        // render as <Kind name>, and a plain string is inserted unchanged.
        assertEquals("<Field id> of <Component shop>: plain text",
                builder.build("{1} of {2}: {3}", CUSTOMER, ID, SHOP, "plain text"));
        // A Map argument supplies named placeholders; a severity ref renders under the kind
        // ValidationSeverity.
        assertEquals("<Field id> rated <ValidationSeverity error>",
                builder.build("{field} rated {severity}", CUSTOMER,
                        Map.of("field", ID, "severity", ValidationSeverityDataRef.withFunctionalKey("error"))));
        // An extended ref built from the owner's ref and an option tree renders as owner::option
        // under the kind DataOption.
        assertEquals("audit: <DataOption Customer::audited>", builder.build("audit: {1}", CUSTOMER,
                ExtendedDataRef.withFunctionalKey(CUSTOMER.getDataRef(), new DataOptionTree(DataRef.withName("audited")))));
        DataRef email = new DataRef(7L, "email", "shop", "net.shop", "Field");
        assertEquals("email: <Field Customer::email>",
                builder.build("email: {1}", CUSTOMER, ExtendedDataRef.withFunctionalKey(CUSTOMER.getDataRef(), email)));
        assertEquals("Field", email.getClassName());

        // A tree works as the element too, and {validationRule} resolves to it.
        ValidationRuleTree tree = new ValidationRuleTree();
        tree.setName("RequireId");
        assertEquals("<ValidationRule RequireId> is a <ValidationRule RequireId>",
                builder.build("{element} is a {validationRule}", tree));
    }

    private static List<String> messages(Critiques critiques) {
        return critiques.getCritiques().stream().map(Critique::getMessage).collect(Collectors.toList());
    }
}
