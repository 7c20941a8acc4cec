// Stands in for the pellenor platform's class of this name (see README).
package net.pellenor.elements;

import net.pellenor.mapping.CompositeMappingContext;

public class OptionCompositeToTree {

    public OptionCompositeToTree(CompositeMappingContext mappingContext) {
        // an option holds a plain value: there is nothing to resolve in the mapping context
    }

    public OptionTree convertComposite(OptionComposite option) {
        return new OptionTree(option.getName(), option.getValue());
    }
}
