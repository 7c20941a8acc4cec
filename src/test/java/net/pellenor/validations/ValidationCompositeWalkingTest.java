/*
 * Builds one group of two rules, each holding option composites, and checks three behaviours on
 * it. The group scanner visits the group and then its rules. The registrar makes the group and its
 * rules findable by DataRef. Options become readable and settable only after the enricher has run.
 * The fields are instance fields, so under JUnit's default lifecycle each test starts from fresh
 * composites.
 */
package net.pellenor.validations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.pellenor.composite.CompositeScanner;
import net.pellenor.composite.CompositeScannerFactory;
import net.pellenor.elements.OptionComposite;
import net.pellenor.mapping.TreeToCompositeMappingContext;
import net.pellenor.projection.CompositeProjection;
import validations.mapping.ValidationsTreeToCompositeMappingContext;

class ValidationCompositeWalkingTest {

    private final ValidationRuleComposite requireId = rule("RequireId");
    private final ValidationRuleComposite requireName = rule("RequireName");
    private final ValidationGroupComposite group = new ValidationGroupComposite();
    private final TreeToCompositeMappingContext mappingContext = new TreeToCompositeMappingContext();

    /**
     * Only requireId gets a "field" option, so requireName serves as the case where the option is
     * undefined.
     */
    ValidationCompositeWalkingTest() {
        group.setName("Persistence");
        group.setRules(List.of(requireId, requireName));
        group.setOptions(List.of(new OptionComposite("level", "strict")));
        requireId.setOptions(List.of(new OptionComposite("field", "id")));
    }

    @Test
    void groupScanReachesItsRulesUnlessThePredicateStopsAtTheGroup() {
        CompositeScanner<ValidationGroupComposite> scanner =
                CompositeScannerFactory.getCompositeScanner(ValidationGroupComposite.class);
        List<CompositeProjection> visited = new ArrayList<>();
        // With a predicate that accepts everything, the group comes first and its rules follow in
        // list order.
        scanner.scan(group, visited::add, composite -> true);
        assertEquals(List.of(group, requireId, requireName), visited);

        visited.clear();
        // Refusing the group stops the walk at the group: its rules are not visited either, so the
        // predicate decides descent as well as application.
        scanner.scan(group, visited::add, composite -> !(composite instanceof ValidationGroupComposite));
        assertEquals(List.of(), visited);
    }

    @Test
    void groupRegistrarRegistersTheGroupAndItsRules() {
        // Registering the group also registers each rule; the lookups return the very same
        // instances, found by each composite's own DataRef.
        new ValidationGroupCompositeRegistrar(mappingContext).registerComposite(group);
        ValidationsTreeToCompositeMappingContext validations =
                mappingContext.getMappingContext(ValidationsTreeToCompositeMappingContext.class);
        assertSame(group, validations.findValidationGroup(group.getDataRef()).getValue());
        assertSame(requireId, validations.findValidationRule(requireId.getDataRef()).getValue());
        assertSame(requireName, validations.findValidationRule(requireName.getDataRef()).getValue());
    }

    @Test
    void optionsAreReadAfterEnrichmentAndSetOnlyThen() {
        // Before enrichment the option reads as undefined even though it was set, and setOption
        // throws IllegalStateException.
        assertFalse(requireId.getOption("field").isDefined());
        assertThrows(IllegalStateException.class, () -> requireId.setOption("field", "name"));

        // Enriching the group also enriches its rules, which makes both group and rule options
        // readable. A rule without the option stays undefined, and setOption now replaces the
        // value.
        new ValidationGroupCompositeEnricher(mappingContext).enrich(group);
        assertEquals("strict", group.getOption("level").getValue());
        assertEquals("id", requireId.getOption("field").getValue());
        assertFalse(requireName.getOption("field").isDefined());
        requireId.setOption("field", "name");
        assertEquals("name", requireId.getOption("field").getValue());
    }

    private static ValidationRuleComposite rule(String name) {
        ValidationRuleComposite rule = new ValidationRuleComposite();
        rule.setName(name);
        return rule;
    }
}
