// Stands in for the pellenor platform's class of this name (see README): only what the validations library calls.
package net.pellenor.sys;

import java.io.Serializable;
import java.util.Objects;

public class DataRef implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long id;
    private String name;
    private final String component;
    private final String packageName;
    private String className;

    public DataRef() {
        this(0L, "", "", "", "");
    }

    public DataRef(Long id, String name, String component, String packageName, String className) {
        this.id = id;
        this.name = name;
        this.component = component;
        this.packageName = packageName;
        this.className = className;
    }

    public static DataRef withName(String name) {
        return new DataRef(0L, name, "", "", "");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DataRef other = (DataRef) object;
        return Objects.equals(id, other.id) && Objects.equals(name, other.name)
                && Objects.equals(component, other.component) && Objects.equals(packageName, other.packageName)
                && Objects.equals(className, other.className);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, component, packageName, className);
    }

    @Override
    public String toString() {
        return name;
    }
}
