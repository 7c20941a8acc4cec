// Stands in for the pellenor platform's class of this name (see README).
package net.pellenor.sys;

public class DataRefValidation {

    public static boolean isDataRefDefined(DataRef dataRef) {
        return dataRef != null && !(dataRef instanceof NullDataRef)
                && dataRef.getName() != null && !dataRef.getName().isEmpty();
    }
}
