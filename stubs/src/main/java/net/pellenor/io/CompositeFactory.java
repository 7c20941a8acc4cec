// Stands in for the pellenor platform's interface of this name (see README).
package net.pellenor.io;

import java.nio.file.Path;

import net.pellenor.mapping.TreeToCompositeMappingContext;

public interface CompositeFactory<T, C> {
    T newTree();

    C newComposite();

    XmlReader<T> newXmlReader();

    XmlReader<T> newModelReader();

    ModelWriter<T> newModelWriter(Path rootDirectory);

    TreeToComposite<T, C> newTreeToComposite(TreeToCompositeMappingContext mappingContext);

    CompositeToTree<C, T> newCompositeToTree(TreeToCompositeMappingContext mappingContext);

    void addToMapping(C composite, TreeToCompositeMappingContext mappingContext);

    CompositeDataResourceLoader<T> newDataResourceLoader(TreeToCompositeMappingContext mappingContext);
}
