// Stands in for the pellenor platform's class of this name (see README): only declared, never thrown here.
package net.pellenor.mapping;

public class StringConversionException extends Exception {

    private static final long serialVersionUID = 1L;
}
