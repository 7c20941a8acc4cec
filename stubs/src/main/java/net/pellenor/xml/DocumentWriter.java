// Stands in for the pellenor platform's class of this name (see README): writes an XML document, indented.
package net.pellenor.xml;

import java.io.File;
import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class DocumentWriter {

    public void writeDocument(Document document, File file) {
        write(document, new StreamResult(file));
    }

    public void writeDocument(Document document, OutputStream outputStream) {
        write(document, new StreamResult(outputStream));
    }

    private void write(Document document, Result result) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(document), result);
        } catch (TransformerException e) {
            throw new IllegalStateException("Cannot write XML document", e);
        }
    }
}
