// Stands in for the pellenor platform's class of this name (see README).
package net.pellenor.elements;

public class MappingException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public MappingException(String message, Throwable cause) {
        super(message, cause);
    }
}
