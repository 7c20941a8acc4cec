// Stands in for the pellenor platform's class of this name (see README): the library only constructs it.
package net.pellenor.xml;

public class DataRefXmlWriter {

    public DataRefXmlWriter(ElementBuilder elementBuilder) {
        // the library writes its references with its own *DataRefXmlWriter classes: nothing is kept here
    }
}
