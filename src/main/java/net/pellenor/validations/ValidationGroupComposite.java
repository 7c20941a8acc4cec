/*
 * Mutable model object for a validation group: its id, name and rules, its raw OptionComposite
 * entries and the ElementOptions converted from them. getDataRef builds a new DataRef from id and
 * name on each call, so it follows later setId and setName calls. The converted options stay null
 * until the enrichment step supplies them; until then getOption answers with a none option and
 * setOption throws.
 */
package net.pellenor.validations;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.pellenor.composite.CompositeWithOptions;
import net.pellenor.elements.OptionComposite;
import net.pellenor.projection.CompositeProjection;
import net.pellenor.projection.ElementOption;
import net.pellenor.sys.DataRef;

public class ValidationGroupComposite
        implements CompositeProjection, CompositeWithOptions<ValidationGroupComposite>, Serializable {

    private static final long serialVersionUID = 1L;
    private Long mId;
    private String mName;
    private List<ValidationRuleComposite> mRules;
    private List<OptionComposite> options = Collections.emptyList();
    private List<ElementOption<ValidationGroupComposite>> elementOptions;

    /**
     * The defaults are id 0, an empty name and an immutable empty rule list, so rules must be
     * replaced through setRules rather than added to.
     */
    public ValidationGroupComposite() {
        mRules = Collections.emptyList();
        mId = 0L;
        mName = "";
    }

    @Override
    public DataRef getDataRef() {
        return new DataRef(mId, mName, "validations", "net.pellenor.validations", "ValidationGroup");
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public List<ValidationRuleComposite> getRules() {
        return mRules;
    }

    public void setRules(List<ValidationRuleComposite> rules) {
        mRules = rules;
    }

    public List<OptionComposite> getOptions() {
        return this.options;
    }

    public void setOptions(List<OptionComposite> options) {
        this.options = options;
    }

    public List<ElementOption<ValidationGroupComposite>> getElementOptions() {
        return this.elementOptions;
    }

    public void setElementOptions(List<ElementOption<ValidationGroupComposite>> elementOptions) {
        this.elementOptions = elementOptions;
    }

    /**
     * Linear search in which the first option with a matching type name wins.
     */
    public ElementOption<ValidationGroupComposite> getOption(String optionTypeName) {
        if (elementOptions == null) {
            return ElementOption.none(this, optionTypeName);
        }

        for (ElementOption<ValidationGroupComposite> option : elementOptions) {
            if (option.getOptionTypeName().equals(optionTypeName)) {
                return option;
            }
        }

        return ElementOption.none(this, optionTypeName);
    }

    public synchronized void setOption(String optionTypeName, Object value) {
        if (elementOptions == null) {
            throw new IllegalStateException(String.format("<ValidationGroup %s>: Options are not available until after the enrichment step", this.getDataRef().toString()));
        }
        // Inserting at index 0 lets a newer value shadow an older one of the same name in
        // getOption. This needs a mutable list, such as the ArrayList the enricher supplies.
        elementOptions.add(0, ElementOption.some(this, optionTypeName, value));
    }

    @Override
    public String toString() {

        // With id 5 this prints ValidationGroupComposite{5,'<ref>'}; an id of 0 is left out.
        return "ValidationGroupComposite{" +
                (mId != 0 ? mId + "," : "") +
                "'" + this.getDataRef().toString() +
                "'}";
    }
}
