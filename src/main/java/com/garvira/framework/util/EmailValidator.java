package com.garvira.framework.util;

import java.util.regex.Pattern;

/**
 * Checks text typed into the account screens before it is sent.
 */
public final class EmailValidator {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern INPUT = Pattern.compile("^[\\w.@+-]+$");

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * Accounts, emails, codes and passwords may hold only letters, digits and the characters
     * . _ @ + -, with no spaces. Null and "" fail.
     */
    public static boolean isValid(String text) {
        return text != null && INPUT.matcher(text).matches();
    }
}
