/*
 * Fills placeholders in critique message templates. Each build overload first replaces {element},
 * and a placeholder derived from the checked element's runtime class name, with a rendering of
 * that element. It then fills named placeholders from a single Map argument, or numbered ones {1},
 * {2} and so on from the arguments in order. argToString returns strings unchanged and renders
 * model references in the <Type key> form of typeToString. The public toString lets callers such
 * as ReusableCritiques build that form ahead of time.
 */
package net.pellenor.validations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import net.pellenor.projection.CompositeProjection;
import net.pellenor.projection.TreeProjection;
import net.pellenor.sys.DataRef;
import net.pellenor.sys.DataRefWithFunctionalKey;
import net.palver.util.StringUtil;

public class CritiqueMessageBuilder {

    /**
     * The static type CompositeProjection selects the buildMessage overload that strips a trailing
     * Composite from the class name.
     */
    public String build(String message, CompositeProjection checkedElement, Object... arguments) {
        return buildMessage(message, checkedElement, arguments);
    }

    public String build(String message, TreeProjection checkedElement, Object... arguments) {
        return buildMessage(message, checkedElement, arguments);
    }

    public String build(String message, DataRef checkedElement, Object... arguments) {
        return buildMessage(message, checkedElement, arguments);
    }

    private String buildMessage(String message, Object checkedElement, Object... arguments) {
        // quoteReplacement stops $ and backslash in the rendered element from being read as group
        // references by replaceAll.
        message = message.replaceAll("\\{element}", Matcher.quoteReplacement(argToString(checkedElement)));

        // Only a trailing Tree is stripped from the runtime simple name, so a FieldOptionTree
        // element gives a placeholder built from FieldOption, while a Tree elsewhere in the name
        // stays.
        String metaElementName = StringUtil.firstToLowerCase(checkedElement.getClass().getSimpleName().replaceAll("Tree$", ""));
        message = message.replaceAll("\\{" + metaElementName + "}", Matcher.quoteReplacement(argToString(checkedElement)));

        // Only a lone Map switches to named placeholders; a Map among several arguments reaches
        // argToString and throws. With no arguments the template is returned after the element
        // substitutions.
        if (arguments.length == 1 && arguments[0] instanceof Map) {
            return buildMessageFromMap(message, (Map<String, Object>) arguments[0]);
        } else if (arguments.length > 0) {
            return buildMessageFromList(message, Arrays.asList(arguments));
        } else {
            return message;
        }
    }

    private String buildMessage(String message, CompositeProjection checkedElement, Object... arguments) {
        message = message.replaceAll("\\{element}", Matcher.quoteReplacement(argToString(checkedElement)));

        String metaElementName = StringUtil.firstToLowerCase(checkedElement.getClass().getSimpleName().replaceAll("Composite$", ""));
        message = message.replaceAll("\\{" + metaElementName + "}", Matcher.quoteReplacement(argToString(checkedElement)));

        if (arguments.length == 1 && arguments[0] instanceof Map) {
            return buildMessageFromMap(message, (Map<String, Object>) arguments[0]);
        } else if (arguments.length > 0) {
            return buildMessageFromList(message, Arrays.asList(arguments));
        } else {
            return message;
        }
    }

    /**
     * Each key is matched as {key}, and each value goes through argToString, so a value that is
     * not a String, projection or DataRef makes the call throw.
     */
    private String buildMessageFromMap(String message, Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            message = message.replaceAll("\\{" + entry.getKey() + "}", Matcher.quoteReplacement(argToString(entry.getValue())));
        }
        return message;
    }

    private String buildMessageFromList(String message, List<Object> list) {
        // Numbering starts at 1: with the template "{1} is missing" and the single argument
        // "<Field X>" the result is "<Field X> is missing". Placeholders beyond the argument count
        // stay in the text.
        for (int i = 0; i < list.size(); i++) {
            Object arg = list.get(i);
            message = message.replaceAll("\\{" + (i + 1) + "}", Matcher.quoteReplacement(argToString(arg)));
        }
        return message;
    }

    /**
     * ExtendedDataRef, a DataRef subclass, is tested before the DataRefWithFunctionalKey and plain
     * DataRef branches, so it gets the <ClassName parent::element> form; null and any other type
     * throw.
     */
    private String argToString(Object arg) {
        if (arg instanceof String) {
            return (String) arg;
        } else if (arg instanceof CompositeProjection) {
            DataRef dataRef = ((CompositeProjection) arg).getDataRef();
            String elementName = dataRef.getClassName();
            return this.toString(elementName, dataRef);
        } else if (arg instanceof TreeProjection) {
            DataRef dataRef = ((TreeProjection) arg).getDataRef();
            String elementName = dataRef.getClassName();
            return this.toString(elementName, dataRef);
        } else if (arg instanceof ExtendedDataRef) {
            return typeToString(((ExtendedDataRef) arg).getElementRef().getClassName(), Collections.singletonList(arg.toString()));
        } else if (arg instanceof DataRefWithFunctionalKey) {
            // The type is the runtime simple name passed through withoutSuffix with DataRef, and
            // the key comes from getFunctionalKeyAsString.
            String elementName = StringUtil.withoutSuffix(arg.getClass().getSimpleName(), "DataRef");
            return typeToString(elementName, Collections.singletonList(((DataRefWithFunctionalKey) arg).getFunctionalKeyAsString()));
        } else if (arg instanceof DataRef) {
            return arg.toString();
        } else {
            throw new RuntimeException("Unexpected argument " + arg + " (" + (arg == null ? null : arg.getClass()) + ")");
        }
    }

    public String toString(String type, Object... args) {
        List<String> stringArgs = new ArrayList<>();
        for (Object arg : args) {
            if (arg instanceof String) {
                stringArgs.add((String) arg);
            } else if (arg instanceof CompositeProjection) {
                stringArgs.add(((CompositeProjection) arg).getName());
            } else if (arg instanceof TreeProjection) {
                stringArgs.add(((TreeProjection) arg).getDataRef().getName());
            } else if (arg instanceof DataRef) {
                stringArgs.add(arg.toString());
            } else {
                throw new RuntimeException("Unexpected argument " + arg + " (" + (arg == null ? null : arg.getClass()) + ")");
            }
        }
        return typeToString(type, stringArgs);
    }

    private String typeToString(String type, List<String> args) {
        return "<" + type + " " + StringUtil.join("::", args) + ">";
    }
}
