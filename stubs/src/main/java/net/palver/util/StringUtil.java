// Stands in for the palver util class of this name (see README).
package net.palver.util;

import java.util.List;

public class StringUtil {

    public static String firstToLowerCase(String value) {
        return value.isEmpty() ? value : Character.toLowerCase(value.charAt(0)) + value.substring(1);
    }

    public static String withoutSuffix(String value, String suffix) {
        return value.endsWith(suffix) ? value.substring(0, value.length() - suffix.length()) : value;
    }

    public static String join(String separator, List<String> values) {
        return String.join(separator, values);
    }
}
