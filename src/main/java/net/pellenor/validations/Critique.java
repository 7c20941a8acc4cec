/*
 * Value holder that pairs the rule and the checked element of one critique with a message set
 * after construction.
 */
package net.pellenor.validations;

public class Critique {

    private final ValidationRuleComposite mValidation;
    private final Object element;
    /**
     * Not final: left null until setMessage is called.
     */
    private String message;

    public Critique(ValidationRuleComposite validation, Object element) {
        mValidation = validation;
        this.element = element;
    }

    public ValidationRuleComposite getRule() {
        return mValidation;
    }

    public Object getElement() {
        return element;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
