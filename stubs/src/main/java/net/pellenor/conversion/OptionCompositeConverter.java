// Stands in for the pellenor platform's class of this name (see README): turns an option into an element option.
package net.pellenor.conversion;

import net.pellenor.elements.OptionComposite;
import net.pellenor.mapping.CompositeMappingContext;
import net.pellenor.projection.ElementOption;

public class OptionCompositeConverter<C> {

    private final C element;

    public OptionCompositeConverter(C element, CompositeMappingContext mappingContext) {
        this.element = element;
    }

    public ElementOption<C> convertOption(OptionComposite option) {
        return ElementOption.some(element, option.getName(), option.getValue());
    }
}
