// Stands in for the pellenor platform's class of this name (see README): a component of the model that rules check.
package net.pellenor.elements;

import java.util.List;

import net.pellenor.projection.CompositeProjection;
import net.pellenor.sys.DataRef;

public class ComponentComposite implements CompositeProjection {

    private final String name;
    private final List<DataElementComposite> dataElements;

    public ComponentComposite(String name, List<DataElementComposite> dataElements) {
        this.name = name;
        this.dataElements = dataElements;
    }

    @Override
    public DataRef getDataRef() {
        return new DataRef(0L, name, "elements", "net.pellenor.elements", "Component");
    }

    @Override
    public String getName() {
        return name;
    }

    public List<DataElementComposite> getDataElements() {
        return dataElements;
    }
}
