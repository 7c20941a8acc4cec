/*
 * Holds one validation rule as read from a model source: names and texts as strings, severity and
 * group as references, plus its option trees. Every field starts non-null, with empty strings,
 * unset references and an empty option list. The rule's identity reference is rebuilt from the id
 * and name on each request.
 */
package net.pellenor.validations;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.pellenor.elements.OptionTree;
import net.pellenor.projection.TreeProjection;
import net.pellenor.sys.DataRef;

public class ValidationRuleTree implements TreeProjection, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0, which toString treats as no id.
     */
    private Long mId; // primary key
    private String mName; // functional key

    private String mElement;
    private DataRef mSeverity;
    private String mReason;
    private String mDescription;
    private DataRef mGroup;
    private String mImplementation;

    /**
     * Collections.emptyList is immutable, so options must be replaced through setOptions rather
     * than added to.
     */
    private List<OptionTree> options = Collections.emptyList();

    public ValidationRuleTree() {
        this.mId = 0L;
        this.mName = "";
        this.mElement = "";
        this.mSeverity = new DataRef();
        this.mReason = "";
        this.mDescription = "";
        this.mGroup = new DataRef();
        this.mImplementation = "";
    }

    @Override
    public DataRef getDataRef(){
        // A new reference is built on every call, so it reflects any later setId or setName.
        return new DataRef(mId, mName, "validations", "net.pellenor.validations", "ValidationRule");
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        this.mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getElement() {
        return mElement;
    }

    public void setElement(String element) {
        this.mElement = element;
    }

    public DataRef getSeverity() {
        return mSeverity;
    }

    public void setSeverity(DataRef severity) {
        this.mSeverity = severity;
    }

    public String getReason() {
        return mReason;
    }

    public void setReason(String reason) {
        this.mReason = reason;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public DataRef getGroup() {
        return mGroup;
    }

    public void setGroup(DataRef group) {
        this.mGroup = group;
    }

    public String getImplementation() {
        return mImplementation;
    }

    public void setImplementation(String implementation) {
        this.mImplementation = implementation;
    }

    public List<OptionTree> getOptions() {
        return options;
    }

    public void setOptions(List<OptionTree> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        // For id 5 this prints ValidationRuleTree{5,'…'} with the reference's own text inside the
        // quotes; with id 0 the id and comma are left out.
        return "ValidationRuleTree{" +
                (( mId != 0 ) ? mId + "," : "") +
                "'" + getDataRef().toString() + "'" +
                '}';
    }
}
