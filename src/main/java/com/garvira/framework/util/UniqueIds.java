/*
 * Produces random 32-digit hex ids from UUIDs and lowercase hex MD5 digests of strings.
 */
package com.garvira.framework.util;

import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

public final class UniqueIds {

    // Formats the lowest "length" hex digits of value, keeping leading zeros
    private static String formatHex(long value, int length) {
        // Setting the bit just above the kept digits makes the number one digit longer than
        // length, so substring(1) drops that leading 1 and any zeros below it survive. For
        // example, value 0x2A with length 4 becomes 0x1002A, giving 002A. length must stay below
        // 16, because a shift of 64 wraps to 0.
        return NumberUtils.toRadixString(1L << length * 4 | value & (1L << length * 4) - 1L, NumberUtils.HEX).substring(1);
    }

    public static String generateUuid() {
        UUID uuid = UUID.randomUUID();
        // Field widths 8, 4, 4, 4 and 12 cover all 128 UUID bits exactly once, giving the UUID's
        // 32 digits without dashes.
        return formatHex(uuid.getMostSignificantBits() >> 32, 8) + formatHex(uuid.getMostSignificantBits() >> 16, 4) + formatHex(uuid.getMostSignificantBits(), 4) + formatHex(uuid.getLeastSignificantBits() >> 48, 4) + formatHex(uuid.getLeastSignificantBits(), 12);
    }

    public static final String md5Hex(String text) {
        try {
            byte[] bytes = text.getBytes("utf-8");
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            int j = 0;
            bytes = digest.digest();
            int k = bytes.length;
            // MD5 yields 16 bytes, so the result has 32 characters. Each byte gives its high
            // nibble and then its low nibble, so 0x3F gives 3f, and j moves two places per byte.
            char[] hexChars = new char[k * 2];
            int i = 0;

            while (i < k) {
                byte current = bytes[i];
                int m = j + 1;
                hexChars[j] = hexDigits[(current >>> 4 & 0xF)];
                j = m + 1;
                hexChars[m] = hexDigits[(current & 0xF)];
                i++;
            }
            return new String(hexChars);
        } catch (Exception e) {
            // Any failure, including a null text, ends here and makes the method return null.
            e.printStackTrace();
        }
        return null;
    }

    private static Random random = new Random();
    private static String alphanumerics = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static String digits = "0123456789";
    /**
     * Lowercase digits indexed by nibble value; md5Hex reads them at call time, so their place
     * after the method has no effect.
     */
    private static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
