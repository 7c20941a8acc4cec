/*
 * Compiles small rule sources with the JDK compiler and checks the validationGroups.xml that
 * annotation processing writes under the output folder. Each rule lands in the group named by
 * @ValidationGroup, or in General when there is none, and a rule marked @DisableRule appears in no
 * group. A second compile of one source keeps the groups from the first, which shows the file is
 * merged rather than replaced.
 */
package net.pellenor.validations.compilation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.pellenor.validations.ValidationGroupTree;
import net.pellenor.validations.ValidationGroupXmlReader;
import net.pellenor.validations.ValidationRule;
import net.pellenor.validations.ValidationRuleTree;

class ValidationAnnotationProcessorTest {

    @TempDir
    Path dir;

    @Test
    void javacWritesTheAnnotatedRulesGroupedAndMergesWithTheExistingFile() throws Exception {
        Path named = source("NamedRule", "@ValidationGroup(\"Naming\")");
        Path general = source("GeneralRule", "");
        Path disabled = source("DisabledRule", "@DisableRule");

        // All three are compiled together; only the General and Naming groups appear, so
        // DisabledRule is left out.
        compile(named, general, disabled);
        Map<String, List<ValidationRuleTree>> groups = readGroups();
        assertEquals(List.of("General", "Naming"), groups.keySet().stream().sorted().collect(Collectors.toList()));
        ValidationRuleTree rule = groups.get("Naming").get(0);
        // The enum WARNING is written as the severity name "warning", and the implementation as
        // the fully qualified class name.
        assertEquals(List.of("NamedRule", "DataElement", "warning", "NamedRule reason", "NamedRule description",
                        "rules.NamedRule"),
                List.of(rule.getName(), rule.getElement(), rule.getSeverity().getName(), rule.getReason(),
                        rule.getDescription(), rule.getImplementation()));
        assertEquals(List.of("GeneralRule"), ruleNames(groups.get("General")));

        // Recompiling only GeneralRule keeps Naming with NamedRule, and General still lists
        // GeneralRule once.
        compile(general);
        groups = readGroups();
        assertEquals(List.of("NamedRule"), ruleNames(groups.get("Naming")));
        assertEquals(List.of("GeneralRule"), ruleNames(groups.get("General")));
    }

    private Path source(String name, String annotation) throws Exception {
        // The source path matches the package rules. For GeneralRule the annotation line is empty.
        Path file = dir.resolve("src/rules/" + name + ".java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "package rules;\n"
                + "import net.pellenor.validations.*;\n"
                + "import net.pellenor.elements.DataElementComposite;\n"
                + annotation + "\n"
                + "@ValidationRule(element = \"DataElement\", severity = ValidationSeverity.WARNING,"
                + " reason = \"" + name + " reason\", description = \"" + name + " description\")\n"
                + "public class " + name + " implements ValidatableRule<DataElementComposite> {\n"
                + "  public void validate(DataElementComposite dataElement, Critiques critiques) {}\n"
                + "}\n");
        return file;
    }

    private void compile(Path... sources) throws Exception {
        // The class path is only the code source that holds ValidationRule, so the imports and the
        // annotation processing must all resolve from there.
        String classPath = Paths.get(ValidationRule.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .toString();
        List<String> arguments = new ArrayList<>(List.of("-classpath", classPath, "-d", dir.resolve("out").toString()));
        Arrays.stream(sources).map(Path::toString).forEach(arguments::add);
        // The null arguments make javac use the standard streams; 0 means the compile succeeded.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, arguments.toArray(new String[0])));
    }

    private Map<String, List<ValidationRuleTree>> readGroups() throws Exception {
        // The file is expected under data/validations inside the -d output folder.
        Path file = dir.resolve("out/data/validations/validationGroups.xml");
        assertTrue(Files.exists(file));
        try (InputStream inputStream = Files.newInputStream(file)) {
            // toMap throws on a duplicate key, so each group name must occur only once in the
            // file.
            return new ValidationGroupXmlReader().importFromGroupFile(inputStream).stream()
                    .collect(Collectors.toMap(ValidationGroupTree::getName, ValidationGroupTree::getRules));
        }
    }

    private static List<String> ruleNames(List<ValidationRuleTree> rules) {
        return rules.stream().map(ValidationRuleTree::getName).collect(Collectors.toList());
    }
}
