/*
 * Holds one validation severity in composite form. The id and name form its
 * ValidationSeverityDataRef, the raw option composites come from the tree, and the element options
 * exist only after enrichment. getOption falls back to an empty option before enrichment or when
 * nothing matches. setOption throws until the element options list has been set. Equality and hash
 * code use only the name, so composites with different ids but equal names are equal.
 */
package net.pellenor.validations;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.pellenor.composite.CompositeWithOptions;
import net.pellenor.elements.OptionComposite;
import net.pellenor.projection.CompositeProjection;
import net.pellenor.projection.ElementOption;

public class ValidationSeverityComposite implements CompositeProjection, CompositeWithOptions<ValidationSeverityComposite>, Serializable {

    private static final long serialVersionUID = 1L;

    // DataRef
    private Long mId;
    /**
     * The name is the functional key; it defaults to "", and equals calls methods on it, so it
     * must not be null.
     */
    private String mName;

    // Tree Attributes
    private List<OptionComposite> options = Collections.emptyList();

    // Composite Attributes
    private List<ElementOption<ValidationSeverityComposite>> elementOptions;

    /**
     * Starts with id 0 and an empty name; the options field starts as the immutable empty list, so
     * replace it through setOptions instead of adding to it.
     */
    public ValidationSeverityComposite() {
        this.mId = 0L;
        this.mName = "";
    }

    /**
     * A new data reference is built on each call from the current id and name, so it reflects
     * later setId or setName calls.
     */
    @Override
    public ValidationSeverityDataRef getDataRef() { return new ValidationSeverityDataRef(this.mId, this.mName); }

    public Long getId() {
        return this.mId;
    }

    public void setId(Long pId) { this.mId = pId; }

    @Override
    public String getName() {
        return this.mName;
    }

    public void setName(String pName) { this.mName = pName; }

    public List<OptionComposite> getOptions() { return this.options; }

    public void setOptions(List<OptionComposite> pOptions) {
        this.options = pOptions;
    }

    public List<ElementOption<ValidationSeverityComposite>> getElementOptions() { return elementOptions; }

    public void setElementOptions(List<ElementOption<ValidationSeverityComposite>> pElementOptions) {
        this.elementOptions = pElementOptions;
    }

    /**
     * Linear scan where the first match wins. Because setOption inserts at index 0, the latest
     * value set for a type shadows older ones.
     */
    public ElementOption<ValidationSeverityComposite> getOption(String optionTypeName) {
        if (elementOptions == null) {
            return ElementOption.none(this, optionTypeName);
        }
        for (ElementOption<ValidationSeverityComposite> option : elementOptions) {
            if (option.getOptionTypeName().equals(optionTypeName)) {
                return option;
            }
        }
        return ElementOption.none(this, optionTypeName);
    }

    public synchronized void setOption(String optionTypeName, Object value) {
        if (elementOptions == null) {
            throw new IllegalStateException(String.format("<ValidationSeverity %s>: Options are not available until after the enrichment step", this.getDataRef().toString()));
        }
        // The front insert makes this value the one getOption finds first. The list must be
        // mutable, and the enricher supplies an ArrayList. Synchronization covers only inserts on
        // this instance.
        elementOptions.add(0, ElementOption.some(this, optionTypeName, value));
    }

    @Override
    public String toString() {
        // For example, id 5 gives the prefix "5," before the quoted data reference string, while
        // id 0 drops the prefix.
        return "ValidationSeverityComposite{" +
            ((this.mId != 0L) ? (this.mId + ",") : "") +
            "\'" + this.getDataRef().toString() + "\'" +
            '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ValidationSeverityComposite that = (ValidationSeverityComposite)o;
        // Only names are compared; ids and options play no part.
        return this.mName.equals(that.mName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mName);
    }
}
