// Stands in for the pellenor platform's class of this name (see README): the scanner of a composite class is the
// class named like it with "Scanner" appended.
package net.pellenor.composite;

public class CompositeScannerFactory {

    @SuppressWarnings("unchecked")
    public static <C> CompositeScanner<C> getCompositeScanner(Class<C> compositeClass) {
        try {
            return (CompositeScanner<C>) Class.forName(compositeClass.getName() + "Scanner", true,
                    compositeClass.getClassLoader()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No scanner for " + compositeClass.getName(), e);
        }
    }
}
