// Stands in for the pellenor platform's class of this name (see README): holds one context of each requested class,
// created on its first request.
package net.pellenor.mapping;

import java.util.HashMap;
import java.util.Map;

public class TreeToCompositeMappingContext implements CompositeMappingContext {

    private final Map<Class<?>, Object> contexts = new HashMap<>();

    @Override
    public <T> T getMappingContext(Class<T> contextClass) {
        return contextClass.cast(contexts.computeIfAbsent(contextClass, key -> {
            try {
                return key.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + key.getName(), e);
            }
        }));
    }
}
