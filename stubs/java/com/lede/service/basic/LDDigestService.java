/*
 * Stand-in for the maker's service library (com.lede.service.basic): base16 (hex) text of bytes.
 */
package com.lede.service.basic;

public class LDDigestService {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /** Upper-case hex of the bytes; null for null. */
    public static String base16Encode(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = DIGITS[(data[i] >> 4) & 0xf];
            out[2 * i + 1] = DIGITS[data[i] & 0xf];
        }
        return new String(out);
    }

    /** The bytes of hex text (either case); throws IllegalArgumentException for anything else. */
    public static byte[] base16Decode(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("not hex text");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("not hex text");
            }
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }
}
