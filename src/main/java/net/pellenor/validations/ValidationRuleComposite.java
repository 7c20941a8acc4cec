package net.pellenor.validations;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import net.pellenor.composite.CompositeWithOptions;
import net.pellenor.elements.OptionComposite;
import net.pellenor.projection.CompositeProjection;
import net.pellenor.projection.ElementOption;
import net.pellenor.sys.DataRef;

/**
 * :ValidationRule is a rule that can be checked.
 */
public class ValidationRuleComposite implements CompositeProjection, CompositeWithOptions<ValidationRuleComposite>,
		Serializable {

	private static final long serialVersionUID = 1L; // version number for Serializable

	/**
	 * The interal id of :ValidationRule.
	 */
	private Long mId;

	/**
	 * The name of :ValidationRule.
	 */
	private String mName;

	private String mElement;
	private String mReason;
	private String mDescription;
	private String mImplementation;
	private ValidationSeverityComposite mSeverity;
	private ValidationGroupComposite mGroup;
	/**
	 * The options associated with this composite. These are used to enrich the model.
	 */
	private List<OptionComposite> options = Collections.emptyList();
	/**
	 * Stays null until the enricher sets it. getOption treats null as no options, and setOption
	 * throws.
	 */
	private List<ElementOption<ValidationRuleComposite>> elementOptions;
	private ValidatableRule<?> implementationInstance;

	/**
	 * Constructs an empty ValidationRuleComposite.
	 */
	public ValidationRuleComposite() {
		// toString leaves out an id of 0.
		mId = 0L;
		mName = "";
		mElement = "";
		mReason = "";
		mDescription = "";
		mImplementation = "";
	}

	/**
	 * Gets the DataRef of the element.
	 *
	 * @return the DataRef
	 */
	@Override
	public DataRef getDataRef() {
		// A new DataRef is built on each call from the current id and name. A reference taken
		// before a rename keeps the old name.
		return new DataRef(mId, mName, "validations", "net.pellenor.validations", "ValidationRule");
	}

	/**
	 * Gets the internal id.
	 *
	 * @return the Long
	 */
	public Long getId() {
		return mId;
	}

	/**
	 * Sets the id.
	 *
	 * @param id the new id
	 */
	public void setId(final Long id) {
		mId = id;
	}

	/**
	 * Gets the name.
	 *
	 * @return the String
	 */
	@Override
	public String getName() {
		return mName;
	}

	/**
	 * Sets the name.
	 *
	 * @param name the new Name
	 */
	public void setName(final String name) {
		mName = name;
	}

	/**
	 * Gets the element.
	 *
	 * @return the String
	 */
	public String getElement() {
		return mElement;
	}

	/**
	 * Sets the element.
	 *
	 * @param element the new Element
	 */
	public void setElement(final String element) {
		mElement = element;
	}

	/**
	 * Gets the reason.
	 *
	 * @return the String
	 */
	public String getReason() {
		return mReason;
	}

	/**
	 * Sets the reason.
	 *
	 * @param reason the new Reason
	 */
	public void setReason(final String reason) {
		mReason = reason;
	}

	/**
	 * Gets the description.
	 *
	 * @return the String
	 */
	public String getDescription() {
		return mDescription;
	}

	/**
	 * Sets the description.
	 *
	 * @param description the new Description
	 */
	public void setDescription(final String description) {
		mDescription = description;
	}

	/**
	 * Gets the implementation.
	 *
	 * @return the String
	 */
	public String getImplementation() {
		return mImplementation;
	}

	/**
	 * Sets the implementation.
	 *
	 * @param implementation the new Implementation
	 */
	public void setImplementation(final String implementation) {
		mImplementation = implementation;
	}

	/**
	 * Gets the severity.
	 *
	 * @return the ValidationSeverityComposite
	 */
	public ValidationSeverityComposite getSeverity() {
		return mSeverity;
	}

	/**
	 * Sets the severity.
	 *
	 * @param severity the new Severity
	 */
	public void setSeverity(final ValidationSeverityComposite severity) {
		mSeverity = severity;
	}

	/**
	 * Gets the group.
	 *
	 * @return the ValidationGroupComposite
	 */
	public ValidationGroupComposite getGroup() {
		return mGroup;
	}

	/**
	 * Sets the group.
	 *
	 * @param group the new Group
	 */
	public void setGroup(final ValidationGroupComposite group) {
		mGroup = group;
	}

	public List<OptionComposite> getOptions() {
		return options;
	}

	public void setOptions(final List<OptionComposite> options) {
		this.options = options;
	}

	public List<ElementOption<ValidationRuleComposite>> getElementOptions() {
		return elementOptions;
	}

	public void setElementOptions(final List<ElementOption<ValidationRuleComposite>> elementOptions) {
		this.elementOptions = elementOptions;
	}

	/**
	 * Returns the first option with that type name. When none matches or enrichment has not run,
	 * returns ElementOption.none instead of null.
	 */
	public ElementOption<ValidationRuleComposite> getOption(String optionTypeName) {
		if (elementOptions == null) {
			return ElementOption.none(this, optionTypeName);
		}

		for (ElementOption<ValidationRuleComposite> option : elementOptions) {
			if (option.getOptionTypeName().equals(optionTypeName)) {
				return option;
			}
		}
		return ElementOption.none(this, optionTypeName);
	}

	@SuppressWarnings("unused")
	public synchronized void setOption(String optionTypeName, Object optionValue) {
		if (elementOptions == null) {
			throw new IllegalStateException(String.format("<ValidationRule %s>: Options are not available until " +
					"after the enrichment step", this.getDataRef().toString()));
		}

		elementOptions.add(0, ElementOption.some(this, optionTypeName, optionValue));
	}

	/**
	 * Gets a string representation.
	 *
	 * @return the String
	 */
	@Override
	public String toString() {
		return "ValidationRuleComposite{" +
				(mId != 0 ? mId + "," : "") +
				"'" + getDataRef().toString() + "'" +
				"}";
	}

	public ValidatableRule<?> getImplementationInstance() {
		return implementationInstance;
	}

	public void setImplementationInstance(ValidatableRule<?> implementationInstance) {
		this.implementationInstance = implementationInstance;
	}
}
