// Stands in for the pellenor platform's class of this name (see README): the reference to nothing.
package net.pellenor.sys;

public class NullDataRef extends DataRef {

    private static final long serialVersionUID = 1L;

    public static final DataRef EMPTY_DATA_REF = new NullDataRef();
}
