// Stands in for the pellenor platform's interface of this name (see README).
package net.pellenor.mapping;

public interface CompositeMappingContext {
    <T> T getMappingContext(Class<T> contextClass);
}
