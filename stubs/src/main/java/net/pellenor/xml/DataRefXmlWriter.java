// Stands in for the pellenor platform's class of this name (see README): the library only constructs it.
package net.pellenor.xml;

public class DataRefXmlWriter {

    private final ElementBuilder elementBuilder;

    public DataRefXmlWriter(ElementBuilder elementBuilder) {
        this.elementBuilder = elementBuilder;
    }
}
