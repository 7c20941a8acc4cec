/*
 * Serializable holder for one validation severity as it travels between XML and composites: an id,
 * a name and a list of option trees. Its data ref is built afresh from id and name on every call.
 */
package net.pellenor.validations;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.pellenor.elements.OptionTree;
import net.pellenor.projection.TreeProjection;

public class ValidationSeverityTree implements TreeProjection, Serializable {
    private static final long serialVersionUID = 1L;
    private Long mId;
    private String mName;
    /**
     * Starts as an immutable empty list, so a tree read without options can still be streamed;
     * setOptions replaces the list rather than adding to it.
     */
    private List<OptionTree> options = Collections.emptyList();

    
    public ValidationSeverityTree() {
        mId = 0L;
        mName = "";
    }

    
    public ValidationSeverityDataRef getDataRef() {
        return new ValidationSeverityDataRef(mId, mName);
    }
    
    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public List<OptionTree> getOptions() {
        return options;
    }
    public void setOptions(List<OptionTree> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        // The id is shown only when nonzero: id 5 gives "ValidationSeverityTree{5,'...'}", id 0
        // leaves out the "5," part.
        return "ValidationSeverityTree{" + (mId!=0?(mId+","):"") + "'" + getDataRef().toString() + "'}";
    }
}
