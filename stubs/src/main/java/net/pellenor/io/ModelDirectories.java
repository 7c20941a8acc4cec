// Stands in for the pellenor platform's class of this name (see README): lists and reads a folder of model files.
package net.pellenor.io;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ModelDirectories {

    public static List<File> getElementFiles(File directory, String suffix) {
        File[] files = directory.listFiles((dir, name) -> name.endsWith(suffix));
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    public static <T> List<T> importAllModels(File rootDirectory, XmlReader<T> reader) throws IOException {
        List<T> models = new ArrayList<>();
        for (File file : getElementFiles(new File(rootDirectory, reader.getModelSubDirectory()), ".xml")) {
            models.add(reader.importFromFile(file));
        }
        return models;
    }
}
