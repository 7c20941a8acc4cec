// Stands in for the pellenor platform's class of this name (see README).
package net.pellenor.elements;

import net.pellenor.mapping.CompositeMappingContext;

public class OptionTreeToComposite {

    public OptionTreeToComposite(CompositeMappingContext mappingContext) {
    }

    public OptionComposite convertTree(OptionTree option) {
        return new OptionComposite(option.getName(), option.getValue());
    }
}
