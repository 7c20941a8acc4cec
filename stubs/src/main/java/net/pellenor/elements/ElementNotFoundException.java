// Stands in for the pellenor platform's class of this name (see README).
package net.pellenor.elements;

import net.pellenor.sys.DataRef;

public class ElementNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ElementNotFoundException(DataRef dataRef) {
        super("Element not found: " + dataRef);
    }
}
