/*
 * Package-private helpers convert between hex strings and byte arrays, two characters per byte
 * with the high nibble first.
 */
package com.startapp.a.a.e;

final class c {

    private static final char HEX_DIGITS[] = "0123456789abcdef".toCharArray();

    // Decodes a hex string into bytes; returns null for an odd length.
    static byte[] a(String str) {
        if (str.length() % 2 != 0) {
            return null;
        } else {
            byte[] bytes = new byte[str.length() / 2];

            for (int i = 0, length = str.length(); i < length; i += 2) {
                int digit1 = Character.digit(str.charAt(i), 16);
                int digit2 = Character.digit(str.charAt(i + 1), 16);

                // For the pair "af", 10 shifted left by 4 plus 15 gives 175, which casts to byte
                // -81.
                bytes[i / 2] = (byte) ((digit1 << 4) + digit2);
            }

            return bytes;
        }
    }

    // Encodes bytes as a lowercase hex string.
    static String a(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];

        for (int i = 0; i < bytes.length; i++) {
            // Masking turns a signed byte such as -81 back into 175, so the two lookups yield "a"
            // and "f".
            int v = bytes[i] & 0xFF;

            chars[i * 2] = HEX_DIGITS[v >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }

        return new String(chars);
    }
}
