package com.garvira.framework.util;

public final class NumberUtils {
    public static final int HEX = 16;

    /**
     * The digits of value in the given radix, lower case, with a leading '-' when negative.
     */
    public static String toRadixString(long value, int radix) {
        return Long.toString(value, radix);
    }
}
