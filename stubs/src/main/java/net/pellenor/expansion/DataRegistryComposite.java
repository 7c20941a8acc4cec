// Stands in for the pellenor platform's class of this name (see README): keeps the loaded trees and composites.
package net.pellenor.expansion;

import java.util.ArrayList;
import java.util.List;

import net.pellenor.projection.CompositeProjection;
import net.pellenor.projection.TreeProjection;

public class DataRegistryComposite {

    private final List<TreeProjection> trees = new ArrayList<>();
    private final List<CompositeProjection> composites = new ArrayList<>();

    public void register(TreeProjection tree) {
        trees.add(tree);
    }

    public void register(CompositeProjection composite) {
        composites.add(composite);
    }

    public List<TreeProjection> getTrees() {
        return trees;
    }

    public List<CompositeProjection> getComposites() {
        return composites;
    }
}
