// Stands in for the pellenor platform's class of this name (see README): an option of an element, set or not.
package net.pellenor.projection;

public class ElementOption<C> {

    private final C element;
    private final String optionTypeName;
    private final boolean defined;
    private final Object value;

    private ElementOption(C element, String optionTypeName, boolean defined, Object value) {
        this.element = element;
        this.optionTypeName = optionTypeName;
        this.defined = defined;
        this.value = value;
    }

    public static <C> ElementOption<C> none(C element, String optionTypeName) {
        return new ElementOption<>(element, optionTypeName, false, null);
    }

    public static <C> ElementOption<C> some(C element, String optionTypeName, Object value) {
        return new ElementOption<>(element, optionTypeName, true, value);
    }

    public String getOptionTypeName() {
        return optionTypeName;
    }

    public boolean isDefined() {
        return defined;
    }

    public Object getValue() {
        return value;
    }
}
