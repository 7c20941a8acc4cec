// Stands in for the pellenor platform's interface of this name (see README).
package net.pellenor.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface XmlReader<T> {
    T importFromDirectory(File rootFile) throws IOException;

    T importFromFile(File file) throws IOException;

    T importFromFile(InputStream inputStream);

    String getModelSubDirectory();
}
