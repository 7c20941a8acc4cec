// Stands in for the palver util class of this name (see README).
package net.palver.util;

import java.util.ArrayList;
import java.util.List;

public class CompositeElementUtil {

    public static <T> List<T> joinLists(List<T> first, List<T> second) {
        List<T> joined = new ArrayList<>(first);
        joined.addAll(second);
        return joined;
    }
}
