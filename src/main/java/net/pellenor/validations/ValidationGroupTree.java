package net.pellenor.validations;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.pellenor.elements.OptionTree;
import net.pellenor.projection.TreeProjection;
import net.pellenor.sys.DataRef;

/**
 * Represents a tree of Validation data elements
 **/
@SuppressWarnings({"unused", "WeakerAccess"})
public class ValidationGroupTree implements TreeProjection, Serializable {

  private static final long serialVersionUID = 1L;

  private Long mId;
  private String mName;

  // These default to immutable empty lists, so callers must replace them through the setters
  // rather than add to them.
  private List<OptionTree> options = Collections.emptyList();
  private List<ValidationRuleTree> mRules = Collections.emptyList();

  /**
   * Constructs a ValidationGroupTree object
   */
  public ValidationGroupTree() {
    // Defaults give a data ref with id 0 and an empty name.
    mId = 0L;
    mName = "";
  }

  /**
   * @return the ValidationGroupDataRef object
   */
  @Override
  public DataRef getDataRef() {
    // A new ref is built on every call, so it always reflects the current id and name.
    return new DataRef(mId, mName, "validations", "net.pellenor.validations", "ValidationGroup");
  }

  /**
   * @return the id
   */
  public Long getId() {
    return mId;
  }

  /**
   * Sets the id
   *
   * @param id sets the id
   */
  public void setId(Long id) {
    mId = id;
  }

  /**
   * @return the name
   */
  public String getName() {
    return mName;
  }

  /**
   * Sets the name
   *
   * @param name sets the name
   */
  public void setName(String name) {
    mName = name;
  }

  /**
   * @return the options
   */
  public List<OptionTree> getOptions() {
    return this.options;
  }

  /**
   * Sets the options list to the given value
   *
   * @param options the list of options to set
   */
  public void setOptions(List<OptionTree> options) {
    this.options = options;
  }

  /**
   * @return the rules
   */
  public List<ValidationRuleTree> getRules() {
    return mRules;
  }

  /**
   * Sets the rules
   *
   * @param rules sets the rules
   */
  public void setRules(List<ValidationRuleTree> rules) {
    this.mRules = rules;
  }

  @Override
  public String toString() {
    // The id is printed only when non-zero; a null id throws NullPointerException when unboxed. Id
    // 5 gives "ValidationGroupTree{5,'<ref>'}".
    return "ValidationGroupTree{" +
        ((mId != 0L) ? mId + "," : "") +
        "'" + getDataRef().toString() + "'" +
        "}";
  }

}
