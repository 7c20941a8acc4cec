/*
 * Loads severities and validation groups into composites through resource loaders that share one
 * mapping context, then checks links, options and registry contents. Severities load first into
 * the same registry, so rules can resolve their severity refs. The XML holds two groups with the
 * same name, and the second one's rules end up in the first group's composite. Other tests merge a
 * rule tree into a rule already mapped, expect failures for an unknown group or implementation
 * class, and convert a composite back to a tree that writes identical XML.
 */
package net.pellenor.validations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.pellenor.elements.ElementNotFoundException;
import net.pellenor.elements.OptionTree;
import net.pellenor.expansion.DataRegistryComposite;
import net.pellenor.io.CompositeDataResourceLoader;
import net.pellenor.io.ModelImportException;
import net.pellenor.mapping.TreeToCompositeMappingContext;
import net.pellenor.projection.CompositeProjection;
import net.pellenor.sys.DataRef;
import validations.mapping.ValidationsTreeToCompositeMappingContext;

class ValidationLoadingTest {

    /**
     * The XML names this class by its binary name, with $ before the nested class name, so the
     * loader can instantiate it. Its validate does nothing because only loading is tested.
     */
    public static class NoopRule implements ValidatableRule<CompositeProjection> {
        @Override
        public void validate(CompositeProjection composite, Critiques critiques) {
        }
    }

    /**
     * The first group has RequireId (error, with reason and option field=id) and RequireName
     * (warning). The second group, under the same name, has Later (warning). Only error has a
     * severity tree loaded beforehand.
     */
    private static final String GROUP_FILE = """
            <validationGroups>
              <validationGroup name="Persistence">
                <rules>
                  <validationRule name="RequireId">
                    <element>DataElement</element>
                    <severity name="error"/>
                    <reason>Rows are looked up by id</reason>
                    <implementation>net.pellenor.validations.ValidationLoadingTest$NoopRule</implementation>
                    <options>
                      <option name="field">id</option>
                    </options>
                  </validationRule>
                  <validationRule name="RequireName">
                    <element>DataElement</element>
                    <severity name="warning"/>
                    <implementation>net.pellenor.validations.ValidationLoadingTest$NoopRule</implementation>
                  </validationRule>
                </rules>
                <options>
                  <option name="level">strict</option>
                </options>
              </validationGroup>
              <validationGroup name="Persistence">
                <rules>
                  <validationRule name="Later">
                    <element>DataElement</element>
                    <severity name="warning"/>
                    <implementation>net.pellenor.validations.ValidationLoadingTest$NoopRule</implementation>
                  </validationRule>
                </rules>
              </validationGroup>
            </validationGroups>
            """;

    private final TreeToCompositeMappingContext mappingContext = new TreeToCompositeMappingContext();
    /**
     * Sub-context taken from mappingContext; the lookups on it see what the loaders registered
     * through mappingContext.
     */
    private final ValidationsTreeToCompositeMappingContext validations =
            mappingContext.getMappingContext(ValidationsTreeToCompositeMappingContext.class);

    @Test
    void groupFileLoadsIntoCompositesAndASecondTreeOfTheGroupMergesIntoTheFirst() {
        DataRegistryComposite registry = new DataRegistryComposite();
        // The error severity carries option blocking=true. It is loaded into the same registry
        // before the groups, so rule severities can resolve to it.
        ValidationSeverityTree errorTree = new ValidationSeverityTree();
        errorTree.setName("error");
        errorTree.setOptions(List.of(new OptionTree("blocking", "true")));
        CompositeDataResourceLoader<ValidationSeverityTree> severityLoader =
                new ValidationSeverityCompositeFactory().newDataResourceLoader(mappingContext);
        severityLoader.addTree(errorTree);
        severityLoader.loadAll(registry);

        ValidationGroupCompositeFactory factory = new ValidationGroupCompositeFactory();
        List<ValidationGroupTree> trees = readGroups(factory);
        CompositeDataResourceLoader<ValidationGroupTree> loader = factory.newDataResourceLoader(mappingContext);
        trees.forEach(loader::addTree);
        loader.loadAll(registry);

        ValidationGroupComposite group = validations.findValidationGroup(DataRef.withName("Persistence")).getValue();
        List<ValidationRuleComposite> rules = group.getRules();
        // The second Persistence tree appends Later to the first group's rules instead of
        // producing a separate group.
        assertEquals(List.of("RequireId", "RequireName", "Later"),
                rules.stream().map(ValidationRuleComposite::getName).collect(Collectors.toList()));
        // Each rule points back to the merged group, and each has a NoopRule instance made from
        // its implementation name.
        rules.forEach(rule -> assertSame(group, rule.getGroup()));
        rules.forEach(rule -> assertInstanceOf(NoopRule.class, rule.getImplementationInstance()));
        // RequireId's severity is the very composite loaded from errorTree, together with that
        // tree's option.
        ValidationSeverityComposite error = rules.get(0).getSeverity();
        assertSame(validations.findValidationSeverity(errorTree.getDataRef()).getValue(), error);
        assertEquals("true", error.getOption("blocking").getValue());
        // No tree exists for warning, yet the loader still yields a composite named warning.
        // RequireName and Later share that one instance, and it can be found by functional key.
        ValidationSeverityComposite warning = rules.get(1).getSeverity();
        assertEquals("warning", warning.getName());
        assertSame(warning, rules.get(2).getSeverity());
        assertSame(warning, validations.findValidationSeverity(ValidationSeverityDataRef.withFunctionalKey("warning")).getValue());
        assertEquals("id", rules.get(0).getOption("field").getValue());
        assertEquals("strict", group.getOption("level").getValue());
        // The registry records errorTree and only the first group tree, and as composites only
        // error and the group. The merged second tree and the implied warning severity are not
        // listed.
        assertEquals(List.of(errorTree, trees.get(0)), registry.getTrees());
        assertEquals(List.of(error, group), registry.getComposites());
    }

    @Test
    void ruleTreesResolveTheirGroupMergeIntoALoadedRuleOrFail() {
        // The group, severity and rule are put into the mapping directly with addToMapping,
        // without loaders, so the rule tree below meets an already mapped rule.
        ValidationGroupComposite checks = new ValidationGroupComposite();
        checks.setName("Checks");
        new ValidationGroupCompositeFactory().addToMapping(checks, mappingContext);
        ValidationSeverityComposite error = new ValidationSeverityComposite();
        error.setName("error");
        new ValidationSeverityCompositeFactory().addToMapping(error, mappingContext);
        ValidationRuleCompositeFactory factory = new ValidationRuleCompositeFactory();
        ValidationRuleComposite loaded = factory.newComposite();
        loaded.setName("RequireId");
        loaded.setReason("old reason");
        factory.addToMapping(loaded, mappingContext);

        // This tree has reason "RequireId reason", severity error and the NoopRule implementation.
        ValidationRuleTree tree = ValidationXmlTest.rule("RequireId", "error");
        tree.setGroup(DataRef.withName("Checks"));
        CompositeDataResourceLoader<ValidationRuleTree> loader = factory.newDataResourceLoader(mappingContext);
        loader.addTree(tree);
        loader.loadAll(new DataRegistryComposite());
        // A tree whose name matches a mapped rule updates that composite in place: it is the same
        // instance, the reason is overwritten, and the group and severity are resolved from their
        // refs.
        assertSame(loaded, validations.findValidationRule(tree.getDataRef()).getValue());
        assertEquals("RequireId reason", loaded.getReason());
        assertSame(checks, loaded.getGroup());
        assertSame(error, loaded.getSeverity());

        // The same tree object is renamed and reused; each failure case uses a new loader that
        // holds only that tree.
        tree.setName("Elsewhere");
        tree.setGroup(DataRef.withName("Unknown"));
        CompositeDataResourceLoader<ValidationRuleTree> unknownGroup = factory.newDataResourceLoader(mappingContext);
        unknownGroup.addTree(tree);
        assertThrows(ElementNotFoundException.class, () -> unknownGroup.loadAll(new DataRegistryComposite()));

        tree.setName("Missing");
        tree.setGroup(DataRef.withName("Checks"));
        tree.setImplementation("no.such.Rule");
        CompositeDataResourceLoader<ValidationRuleTree> missingClass = factory.newDataResourceLoader(mappingContext);
        missingClass.addTree(tree);
        // A class name that cannot be loaded fails the load with ModelImportException.
        assertThrows(ModelImportException.class, () -> missingClass.loadAll(new DataRegistryComposite()));
    }

    @Test
    void transformedGroupConvertsBackToTheSameXml(@TempDir File dir) throws Exception {
        ValidationGroupCompositeFactory factory = new ValidationGroupCompositeFactory();
        ValidationGroupTree tree = readGroups(factory).get(0);
        ValidationGroupComposite composite = factory.newTreeToComposite(mappingContext).transformTree(tree);
        assertEquals("id", composite.getRules().get(0).getOption("field").getValue());

        new ValidationGroupXmlWriter(new File(dir, "read")).exportAsGroupFile(List.of(tree));
        new ValidationGroupXmlWriter(new File(dir, "converted"))
                .exportAsGroupFile(List.of(factory.newCompositeToTree(mappingContext).convertComposite(composite)));
        assertEquals(Files.readString(new File(dir, "read/validationGroups.xml").toPath()),
                Files.readString(new File(dir, "converted/validationGroups.xml").toPath()));
    }

    /**
     * Parses GROUP_FILE as UTF-8 with the factory's XML reader; the result has one tree per
     * validationGroup element, two here.
     */
    private static List<ValidationGroupTree> readGroups(ValidationGroupCompositeFactory factory) {
        return factory.newXmlReader().importFromGroupFile(new ByteArrayInputStream(GROUP_FILE.getBytes(StandardCharsets.UTF_8)));
    }
}
