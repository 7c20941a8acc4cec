/*
 * Writes validation trees as XML in each layout the writers offer and reads them back with the
 * matching readers: one group file, a directory per group, one file per element, and stdout.
 * Results are compared through describe strings. The helpers group() and rule() build new trees on
 * each call, and ValidationLoadingTest reuses rule().
 */
package net.pellenor.validations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.pellenor.elements.OptionTree;

class ValidationXmlTest {

    /**
     * JUnit injects a new temporary directory for each test.
     */
    @TempDir
    File dir;

    @Test
    void groupFileAndGroupDirectoryReadBackWhatWasWritten() throws Exception {
        new ValidationGroupXmlWriter(dir).exportAsGroupFile(List.of(group()));
        File groupFile = new File(dir, "validationGroups.xml");
        // Whitespace between tags is removed so the check ignores the writer's layout. An unrated
        // rule that has only an element is written with that single child element.
        String xml = Files.readString(groupFile.toPath()).replaceAll(">\\s+<", "><");
        assertTrue(xml.contains("<validationRule name=\"Unrated\"><element>DataElement</element></validationRule>"), xml);
        try (FileInputStream inputStream = new FileInputStream(groupFile)) {
            List<ValidationGroupTree> groups = new ValidationGroupXmlReader().importFromGroupFile(inputStream);
            assertEquals(List.of(describe(group())), groups.stream().map(ValidationXmlTest::describe).collect(Collectors.toList()));
        }

        File groupDirectory = new File(dir, "group");
        // The directory layout writes a kernel file, Persistence.xml, that holds the group without
        // rules; importFromDirectory, given that kernel file, restores the rules.
        new ValidationGroupXmlWriter(groupDirectory).exportAsDirectory(group(), true);
        File kernelFile = new File(groupDirectory, "Persistence.xml");
        assertEquals(List.of(), new ValidationGroupXmlReader().importFromFile(kernelFile).getRules());
        assertEquals(describe(group()), describe(new ValidationGroupXmlReader().importFromDirectory(kernelFile)));

        try (FileInputStream inputStream = new FileInputStream(kernelFile)) {
            // The group-file reader rejects a kernel file with IllegalArgumentException, so the
            // two layouts cannot be swapped.
            assertThrows(IllegalArgumentException.class, () -> new ValidationGroupXmlReader().importFromGroupFile(inputStream));
        }
    }

    @Test
    void elementFilesFoldersAndStdoutReadBackWhatWasWritten() throws Exception {
        File rulesDirectory = new File(dir, "rules");
        ValidationRuleXmlWriter ruleWriter = new ValidationRuleXmlWriter(rulesDirectory);
        // Stale is written first, yet reading the folder back yields only the group's two rules,
        // in list order, after exporting with true.
        ruleWriter.exportAsFile(rule("Stale", "info"));
        ruleWriter.exportAsFiles(group().getRules(), true);
        assertEquals(group().getRules().stream().map(ValidationXmlTest::describe).collect(Collectors.toList()),
                new ValidationRuleXmlReader().importAllFromDirectory(rulesDirectory).stream()
                        .map(ValidationXmlTest::describe).collect(Collectors.toList()));

        ValidationSeverityTree severity = new ValidationSeverityTree();
        severity.setName("error");
        severity.setOptions(List.of(new OptionTree("blocking", "true")));
        // The file is named after the severity, error.xml.
        new ValidationSeverityXmlWriter(dir).exportAsFile(severity);
        ValidationSeverityTree read = new ValidationSeverityXmlReader().importFromFile(new File(dir, "error.xml"));
        assertEquals("error blocking=true", read.getName() + " " + options(read.getOptions()));

        PrintStream out = System.out;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Stdout is swapped for a buffer and restored in finally, so later output is not lost even
        // if the export throws.
        System.setOut(new PrintStream(written, true));
        try {
            new ValidationRuleXmlWriter(dir).exportToStdout(rule("RequireId", "error"));
        } finally {
            System.setOut(out);
        }
        assertEquals(describe(rule("RequireId", "error")),
                describe(new ValidationRuleXmlReader().importFromFile(new ByteArrayInputStream(written.toByteArray()))));
    }

    /**
     * Persistence with option level=strict, a fully filled RequireId rule, and an Unrated rule
     * that sets only its name and element.
     */
    static ValidationGroupTree group() {
        ValidationRuleTree unrated = new ValidationRuleTree();
        unrated.setName("Unrated");
        unrated.setElement("DataElement");
        ValidationGroupTree group = new ValidationGroupTree();
        group.setName("Persistence");
        group.setOptions(List.of(new OptionTree("level", "strict")));
        group.setRules(List.of(rule("RequireId", "error"), unrated));
        return group;
    }

    /**
     * Sets every field that describe reads, so a round trip that drops any of them fails the
     * comparison.
     */
    static ValidationRuleTree rule(String name, String severity) {
        ValidationRuleTree rule = new ValidationRuleTree();
        rule.setName(name);
        rule.setElement("DataElement");
        rule.setSeverity(ValidationSeverityDataRef.withFunctionalKey(severity));
        rule.setReason(name + " reason");
        rule.setDescription(name + " description");
        rule.setImplementation(ValidationLoadingTest.NoopRule.class.getName());
        rule.setOptions(List.of(new OptionTree("field", "id")));
        return rule;
    }

    /**
     * Trees are compared only through these strings, so fields not listed here go unchecked.
     */
    static String describe(ValidationGroupTree group) {
        return group.getName() + " " + options(group.getOptions()) + " "
                + group.getRules().stream().map(ValidationXmlTest::describe).collect(Collectors.toList());
    }

    static String describe(ValidationRuleTree rule) {
        return String.join("|", rule.getName(), rule.getElement(), rule.getSeverity().getName(), rule.getReason(),
                rule.getDescription(), rule.getImplementation(), options(rule.getOptions()));
    }

    /**
     * Each option is rendered as name=value, joined by commas in list order.
     */
    private static String options(List<OptionTree> options) {
        return options.stream().map(option -> option.getName() + "=" + option.getValue()).collect(Collectors.joining(","));
    }
}
