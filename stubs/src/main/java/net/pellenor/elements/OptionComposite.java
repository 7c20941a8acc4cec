// Stands in for the pellenor platform's class of this name (see README): a named option value.
package net.pellenor.elements;

public class OptionComposite {

    private final String name;
    private final String value;

    public OptionComposite(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
