/*
 * Writes ValidationGroupTree models as XML through ValidationGroupTreeToXml and DocumentWriter.
 * Each export creates a fresh ElementBuilder, converts the model to a root element and binds that
 * element as the document root. The document is then written to rootDirectory as <name>.xml or to
 * standard output. Directory export writes the group's kernel document and hands its rules to a
 * ValidationRuleXmlWriter under a rules subdirectory. The clean flag deletes rootDirectory before
 * anything is written.
 */
package net.pellenor.validations;

import java.io.File;
import java.util.Collection;
import java.util.List;

import net.pellenor.io.ModelWriter;
import net.pellenor.xml.DocumentWriter;
import net.pellenor.xml.ElementBuilder;
import net.palver.util.DirUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ValidationGroupXmlWriter implements ModelWriter<ValidationGroupTree> {

	private final File rootDirectory;

	public ValidationGroupXmlWriter(final File rootDirectory) {
		this.rootDirectory = rootDirectory;
	}

	public void exportAsFiles(final Collection<ValidationGroupTree> models, final boolean clean) {
		// The delete happens once, before the loop, so output from earlier runs for groups not in
		// models is removed only when clean is true.
		if (clean) {
			cleanDir();
		}

		for (final ValidationGroupTree validationGroup : models) {
			exportAsFile(validationGroup);
		}
	}

	public void exportAsDirectory(final ValidationGroupTree model,
								  final boolean clean) {
		if (clean) {
			cleanDir();
		}

		final String basename = model.getName();
		// The kernel document is written first. The rules are then exported under
		// rootDirectory/rules with clean false, so that the subdirectory is not deleted a second
		// time.
		writeToFile(getKernelDocument(model), basename, rootDirectory);
		exportDirectoryElements(model);
	}

	public void exportAsFile(final ValidationGroupTree model) {
		final String basename = model.getName();
		writeToFile(getFullDocument(model), basename, rootDirectory);
	}

	public void exportToStdout(final ValidationGroupTree model) {
		writeToStdout(getFullDocument(model));
	}

	public void exportAsGroupFile(final List<ValidationGroupTree> groupTrees) {
		final ElementBuilder elementBuilder = ElementBuilder.createElementBuilder();
		// All groups share one builder, so their full elements belong to a single document under
		// one validationGroups root, written as validationGroups.xml.
		final Element groupRoot = elementBuilder.createElement("validationGroups");
		for (final ValidationGroupTree group : groupTrees) {
			final Element groupElement = new ValidationGroupTreeToXml(elementBuilder).exportFull(group);
			groupRoot.appendChild(groupElement);
		}
		final Document document = asDocument(elementBuilder, groupRoot);
		writeToFile(document, "validationGroups", rootDirectory);

	}

	private Document getKernelDocument(final ValidationGroupTree model) {
		final ElementBuilder elementBuilder = ElementBuilder.createElementBuilder();
		final Element rootElement = new ValidationGroupTreeToXml(elementBuilder).exportKernel(model);
		return asDocument(elementBuilder, rootElement);
	}

	private Document getFullDocument(final ValidationGroupTree model) {
		final ElementBuilder elementBuilder = ElementBuilder.createElementBuilder();
		final Element rootElement = new ValidationGroupTreeToXml(elementBuilder).exportFull(model);
		return asDocument(elementBuilder, rootElement);
	}

	private void exportDirectoryElements(final ValidationGroupTree model) {
		final ValidationRuleXmlWriter validationRuleWriter = new ValidationRuleXmlWriter(new File(rootDirectory, "rules"));
		validationRuleWriter.exportAsFiles(model.getRules(), false);
	}

	private void cleanDir() {
		DirUtil.deleteDirectory(rootDirectory);
	}

	private void writeToStdout(final Document document) {
		final DocumentWriter writer = new DocumentWriter();
		writer.writeDocument(document, System.out);
	}

	private void writeToFile(final Document document, final String basename, final File directory) {
		// The directory is ensured on every write because cleanDir may have just deleted it.
		DirUtil.ensureDirectoryExists(directory);
		final File outFile = new File(directory, basename + ".xml");
		final DocumentWriter writer = new DocumentWriter();
		writer.writeDocument(document, outFile);
	}

	private Document asDocument(final ElementBuilder elementBuilder, final Element rootElement) {
		// Every export here sets the root element on the builder before asking it for the
		// document.
		elementBuilder.setRootElement(rootElement);
		return elementBuilder.getDocument();
	}
}
