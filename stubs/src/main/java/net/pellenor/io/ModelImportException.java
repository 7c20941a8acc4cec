// Stands in for the pellenor platform's class of this name (see README).
package net.pellenor.io;

public class ModelImportException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ModelImportException(String message, Throwable cause) {
        super(message, cause);
    }
}
