/*
 * Reads validation groups from an XML resource into a registry, then builds a small model of one
 * component, "shop", with the data elements Customer, Order and OrderView. It runs every loaded
 * rule against each model element whose kind matches the rule's element name, and prints the
 * collected critiques. One ReusableCritiques is shared across all rules. Its current rule is
 * switched before each rule runs, so every critique can later report its rule's name and severity.
 */
package example;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import net.pellenor.elements.ComponentComposite;
import net.pellenor.elements.DataElementComposite;
import net.pellenor.elements.FieldComposite;
import net.pellenor.elements.FieldOperatorPairComposite;
import net.pellenor.elements.FinderComposite;
import net.pellenor.expansion.DataRegistryComposite;
import net.pellenor.mapping.TreeToCompositeMappingContext;
import net.pellenor.projection.CompositeProjection;
import net.pellenor.validations.ConditionalRule;
import net.pellenor.validations.Critique;
import net.pellenor.validations.Critiques;
import net.pellenor.validations.ReusableCritiques;
import net.pellenor.validations.ValidatableRule;
import net.pellenor.validations.ValidationGroupComposite;
import net.pellenor.validations.ValidationGroupCompositeFactory;
import net.pellenor.validations.ValidationGroupDataResourceLoader;
import net.pellenor.validations.ValidationGroupTree;
import net.pellenor.validations.ValidationRuleComposite;

// The platform's part: loads the rules that javac wrote into validationGroups.xml and runs them on a small model.
public class ExampleMain {

    public static void main(String[] args) throws Exception {
        ValidationGroupCompositeFactory factory = new ValidationGroupCompositeFactory();
        // The loader must receive every tree through addTree before loadAll, or the missing groups
        // never reach the registry.
        ValidationGroupDataResourceLoader loader = factory.newDataResourceLoader(new TreeToCompositeMappingContext());
        try (InputStream inputStream = ExampleMain.class.getResourceAsStream("/data/validations/validationGroups.xml")) {
            for (ValidationGroupTree group : factory.newXmlReader().importFromGroupFile(inputStream)) {
                loader.addTree(group);
            }
        }
        DataRegistryComposite registry = new DataRegistryComposite();
        loader.loadAll(registry);

        // The same FieldComposite objects appear both in an element's field list and in its
        // finder's field-operator pair, so each finder points at a real field of its element.
        FieldComposite customerId = new FieldComposite("id");
        FieldComposite orderCustomer = new FieldComposite("customer");
        // Traced through the rules: Order has no id field, OrderView ends with View so
        // RequireIdField skips it, and Order's finder byCustomer breaks FinderNaming.
        ComponentComposite shop = new ComponentComposite("shop", List.of(
                new DataElementComposite("Customer", List.of(customerId, new FieldComposite("name")),
                        List.of(new FinderComposite("findById",
                                List.of(new FieldOperatorPairComposite(customerId, "equals"))))),
                new DataElementComposite("Order", List.of(new FieldComposite("number"), orderCustomer),
                        List.of(new FinderComposite("byCustomer",
                                List.of(new FieldOperatorPairComposite(orderCustomer, "equals"))))),
                new DataElementComposite("OrderView", List.of(new FieldComposite("number")), List.of())));
        // Keys are the element names rules declare; the component is its own list, and
        // "DataElement" covers all three data elements.
        Map<String, List<? extends CompositeProjection>> elements =
                Map.of("Component", List.of(shop), "DataElement", shop.getDataElements());

        ReusableCritiques critiques = new ReusableCritiques();
        for (CompositeProjection group : registry.getComposites()) {
            // The cast assumes the registry holds only validation groups; any other composite
            // would throw ClassCastException.
            for (ValidationRuleComposite rule : ((ValidationGroupComposite) group).getRules()) {
                critiques.setCurrentRule(rule);
                // A rule whose element name has no key here runs on nothing, because getOrDefault
                // yields an empty list.
                for (CompositeProjection element : elements.getOrDefault(rule.getElement(), List.of())) {
                    run(rule.getImplementationInstance(), element, critiques);
                }
            }
        }
        for (Critique critique : critiques.getCritiques()) {
            System.out.println(critique.getRule().getSeverity().getName() + " " + critique.getRule().getName()
                    + ": " + critique.getMessage());
        }
    }

    /**
     * Raw types let one helper pass any element to any rule; a rule handed the wrong element type
     * fails only at run time.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void run(ValidatableRule rule, CompositeProjection element, Critiques critiques) {
        // Rules without ConditionalRule always validate; conditional ones validate only when guard
        // returns true.
        if (!(rule instanceof ConditionalRule) || ((ConditionalRule) rule).guard(element)) {
            rule.validate(element, critiques);
        }
    }
}
