package io.lanrara.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * The first element, or null for a null or empty list.
     */
    public static <T> T getElement(final List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /**
     * A new modifiable list of the given elements, leaving out nulls when skipNull is set.
     */
    @SafeVarargs
    public static <T> List<T> create(final boolean skipNull, final T... elements) {
        final List<T> list = list(elements);
        if (skipNull) {
            list.removeIf(Objects::isNull);
        }
        return list;
    }

    /**
     * A new modifiable list of the given elements.
     */
    @SafeVarargs
    public static <T> List<T> list(final T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
