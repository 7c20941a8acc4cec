/*
 * Annotation processor that, at compile time, turns each class carrying the rule annotation into a
 * rule tree, groups those trees by group name and writes them to an XML resource in the class
 * output. init creates that resource once and stores its path in the file field, which every
 * process call reads and then overwrites. When the file already holds groups from an earlier
 * write, they are merged in, and a newly found rule wins over a stored rule of the same name in
 * the same group. Classes that also carry the disable annotation are not added from the current
 * round.
 */
package net.pellenor.validations.compilation;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.annotation.processing.SupportedSourceVersion;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.tools.FileObject;
import javax.tools.StandardLocation;

import net.pellenor.sys.DataRef;
import net.pellenor.validations.DisableRule;
import net.pellenor.validations.ValidationGroup;
import net.pellenor.validations.ValidationGroupTree;
import net.pellenor.validations.ValidationGroupXmlReader;
import net.pellenor.validations.ValidationGroupXmlWriter;
import net.pellenor.validations.ValidationRule;
import net.pellenor.validations.ValidationRuleTree;

@SupportedAnnotationTypes(value = {"net.pellenor.validations.ValidationRule"})
@SupportedSourceVersion(SourceVersion.RELEASE_8)
public class ValidationAnnotationProcessor extends AbstractProcessor {

  // Location of data/validations/validationGroups.xml under CLASS_OUTPUT, set in init and used by
  // every process call.
  private Path file;

  @Override
  public synchronized void init(ProcessingEnvironment processingEnv) {
    super.init(processingEnv);
    System.out.println("Running ValidationAnnotationProcessor");

    FileObject fileObject;
    try {
      // Any IOException while creating the resource ends processing with an unchecked exception,
      // so no later round runs without a target file.
      fileObject = processingEnv.getFiler()
          .createResource(StandardLocation.CLASS_OUTPUT, "", "data/validations/validationGroups.xml");
    } catch (IOException e) {
      throw new IllegalStateException("Failed to create validationGroups.xml", e);
    }
    // A Path lets exportValidationGroups check for, read and rewrite the file with java.nio
    // instead of going through the FileObject.
    file = Paths.get(fileObject.toUri());
    System.out.println("Generating " + file);
  }

  @Override
  public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
    List<ValidationRuleTree> validationRuleTrees = new ArrayList<>();

    // Elements are collected for every annotation type passed in, although only the rule
    // annotation is declared as supported.
    for (TypeElement annotation : annotations) {
      Set<? extends Element> annotatedElements = roundEnv.getElementsAnnotatedWith(annotation);

      for (Element element : annotatedElements) {
        ValidationRule validationRuleAnnotation = element.getAnnotation(ValidationRule.class);
        ValidationGroup validationGroupAnnotation = element.getAnnotation(ValidationGroup.class);
        DisableRule disableRuleAnnotation = element.getAnnotation(DisableRule.class);

        System.out.println("Found validation rule " + element.getSimpleName());

        // A class with both the rule and the disable annotation is skipped here, but a rule of
        // that name already in the stored file can still come back through the merge.
        if (validationRuleAnnotation != null && disableRuleAnnotation == null) {
          ValidationRuleTree validationRuleTree =
              toValidationRuleTree(element, validationRuleAnnotation, validationGroupAnnotation);
          validationRuleTrees.add(validationRuleTree);
        }
      }
    }

    // This runs even when no rules were found, so a round with no annotated classes still rewrites
    // the file with the stored groups.
    List<ValidationGroupTree> validationGroupTrees = groupValidations(validationRuleTrees);
    exportValidationGroups(validationGroupTrees);

    // Returning true claims the supported annotation, so no later processor is asked to handle it.
    return true;
  }

  // The rule name is the class's simple name and the implementation its qualified name; the cast
  // requires the annotated element to be a type, otherwise a ClassCastException is thrown.
  private ValidationRuleTree toValidationRuleTree(Element element, ValidationRule validationRuleAnnotation,
      ValidationGroup validationGroupAnnotation) {
    ValidationRuleTree validationRuleTree = new ValidationRuleTree();

    validationRuleTree.setName(element.getSimpleName().toString());
    validationRuleTree.setElement(validationRuleAnnotation.element());
    // The severity is kept only as a reference by name, taken from the annotation's severity
    // value.
    validationRuleTree.setSeverity(DataRef.withName(validationRuleAnnotation.severity().getName()));
    validationRuleTree.setDescription(validationRuleAnnotation.description());
    validationRuleTree.setReason(validationRuleAnnotation.reason());
    validationRuleTree.setImplementation(((TypeElement) element).getQualifiedName().toString());

    // Rules without a group annotation go into a group named "General".
    if (validationGroupAnnotation == null) {
      validationRuleTree.setGroup(DataRef.withName("General"));
    } else {
      validationRuleTree.setGroup(DataRef.withName(validationGroupAnnotation.value()));
    }
    return validationRuleTree;
  }

  // Grouping uses the group DataRef's equals and hashCode, and Collectors.groupingBy gives no
  // order, so the groups come out in no fixed order.
  private List<ValidationGroupTree> groupValidations(List<ValidationRuleTree> validationRuleTrees) {
    Map<DataRef, List<ValidationRuleTree>> groupedValidations =
        validationRuleTrees.stream().collect(Collectors.groupingBy(ValidationRuleTree::getGroup));

    List<ValidationGroupTree> validationGroupTrees =
        groupedValidations.keySet().stream().map(group -> {
          ValidationGroupTree validationGroupTree = new ValidationGroupTree();
          validationGroupTree.setName(group.getName());
          validationGroupTree.setRules(groupedValidations.get(group));
          return validationGroupTree;
        }).collect(Collectors.toList());

    return validationGroupTrees;
  }

  private void exportValidationGroups(List<ValidationGroupTree> validationGroupTrees) {
    // On any read or parse failure of the existing file, processing stops rather than overwriting
    // it.
    if (Files.exists(file)) {
      try (InputStream inputStream = Files.newInputStream(file)) {
        List<ValidationGroupTree> storedGroups = new ValidationGroupXmlReader().importFromGroupFile(inputStream);
        mergeValidationGroups(validationGroupTrees, storedGroups);
      } catch (Exception e) {
        throw new IllegalStateException("Failed to read " + file, e);
      }
    }
    // The writer is given the directory that holds the file, not the file itself.
    new ValidationGroupXmlWriter(file.getParent().toFile()).exportAsGroupFile(validationGroupTrees);
  }

  // Changes validationGroups in place: a stored group whose name matches a current group adds only
  // the rules whose names the current group lacks, after the current rules; a stored group with no
  // match is appended whole. For example, current General {A, B} and stored General {B, C} give
  // General {A, B, C}, keeping the current B.
  private void mergeValidationGroups(List<ValidationGroupTree> validationGroups,
      List<ValidationGroupTree> storedGroups) {
    for (ValidationGroupTree storedGroup : storedGroups) {
      Optional<ValidationGroupTree> optGroup = validationGroups.stream()
          .filter(group -> group.getName().equals(storedGroup.getName())).findAny();
      if (optGroup.isPresent()) {
        ValidationGroupTree group = optGroup.get();
        // A new list collects the merged rules, so the filter below still checks names against the
        // group's original rules.
        ArrayList<ValidationRuleTree> rules = new ArrayList<>(group.getRules());
        storedGroup.getRules()
            .stream()
            .filter(storedRule -> group.getRules()
                .stream()
                .noneMatch(rule -> rule.getName()
                    .equals(storedRule.getName())))
            .forEach(rules::add);
        group.setRules(rules);
      } else {
        validationGroups.add(storedGroup);
      }
    }
  }
}
