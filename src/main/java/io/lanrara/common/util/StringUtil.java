package io.lanrara.common.util;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * The values that are set, joined by the split code.
     */
    public static String mergeWithSplitCode(final String splitCode, final String... values) {
        return Arrays.stream(values).filter(Objects::nonNull).collect(Collectors.joining(splitCode));
    }
}
