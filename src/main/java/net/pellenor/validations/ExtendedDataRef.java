/*
 * A DataRef that pairs a parent reference with an element reference and prints as parent::element.
 * The static withFunctionalKey factories build the element reference from a data option tree, a
 * field option tree, an existing DataRef or a bare name, and set a class name on it where they
 * can. CritiqueMessageBuilder reads that class name to render the pair as <ClassName
 * parent::element>.
 */
package net.pellenor.validations;

import net.pellenor.elements.DataOptionTree;
import net.pellenor.elements.FieldOptionTree;
import net.pellenor.sys.DataRef;
import net.pellenor.sys.DataRefWithFunctionalKey;
import net.palver.util.StringUtil;

public class ExtendedDataRef extends DataRef {

    private static final long serialVersionUID = 1L;
    ///////////////////////////////////////////////////////////////////
    // attributes
    private final DataRef parentRef;
    private final DataRef elementRef;

    ///////////////////////////////////////////////////////////////////
    // constructors
    public ExtendedDataRef(DataRef parentRef, DataRef elementRef) {
		this.parentRef = parentRef;
		this.elementRef = elementRef;
	}

    /**
     * The element reference is named after the option type. Its class name is the tree's runtime
     * simple name passed through withoutSuffix with "Tree".
     */
    static public DataRef withFunctionalKey(DataRef parentRef, DataOptionTree dataOption) {
        DataRef elementRef = DataRef.withName(dataOption.getDataOptionType().getName());
        elementRef.setClassName(StringUtil.withoutSuffix(dataOption.getClass().getSimpleName(), "Tree"));
        return new ExtendedDataRef(parentRef, elementRef);
    }

    static public DataRef withFunctionalKey(DataRef parentRef, FieldOptionTree fieldOption) {
        DataRef elementRef = DataRef.withName(fieldOption.getFieldOptionType().getName());
        elementRef.setClassName(StringUtil.withoutSuffix(fieldOption.getClass().getSimpleName(), "Tree"));
        return new ExtendedDataRef(parentRef, elementRef);
    }

    static public DataRef withFunctionalKey(DataRef parentRef, DataRef elementRef) {
        // a reference that already carries a functional key is used as is
        if (elementRef instanceof DataRefWithFunctionalKey) {
            return elementRef;
        }

        // Only a null or empty class name is replaced, so one already set by the caller wins; the
        // caller's elementRef object is changed in place.
        if (elementRef.getClassName() == null || elementRef.getClassName().isEmpty()) {
            elementRef.setClassName(StringUtil.withoutSuffix(elementRef.getClass().getSimpleName(), "Tree"));
        }
        return new ExtendedDataRef(parentRef, elementRef);
    }

    /**
     * Unlike the other overloads, this returns the narrower type and sets no class name on the
     * element reference.
     */
    static public ExtendedDataRef withFunctionalKey(DataRef parentRef, String elementName) {
        return new ExtendedDataRef(parentRef, DataRef.withName(elementName));
    }

    ///////////////////////////////////////////////////////////////////
    // accessors
    public DataRef getElementRef() {
        return elementRef;
    }

    ///////////////////////////////////////////////////////////////////
    // methods
    public String toString() {
        return parentRef.toString() + "::" + elementRef.toString();
    }
}
