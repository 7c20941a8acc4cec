// Stands in for the pellenor platform's interface of this name (see README): only named by the factories.
package net.pellenor.conversion;

public interface OptionCompositeToElementOption<C> {
}
