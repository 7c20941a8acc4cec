// Stands in for the pellenor platform's class of this name (see README).
package net.pellenor.elements;

import net.pellenor.mapping.CompositeMappingContext;

public class OptionTreeToComposite {

    public OptionTreeToComposite(CompositeMappingContext mappingContext) {
        // an option holds a plain value: there is nothing to resolve in the mapping context
    }

    public OptionComposite convertTree(OptionTree option) {
        return new OptionComposite(option.getName(), option.getValue());
    }
}
