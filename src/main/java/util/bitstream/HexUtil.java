/*
 * Converts bytes to uppercase hexadecimal text, two characters per byte, and returns "NULL" for a
 * null array.
 */
package util.bitstream;

public class HexUtil {

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHex(byte[] buf) {
        if (null == buf) return "NULL";
        return toHex(buf, 0, buf.length);
    }

    public static String toHex(byte[] buf, int offset, int limit) {
        if (null == buf) return "NULL";

        // limit counts bytes starting at offset rather than giving an end index. A byte of 0x3C
        // yields digits 3 and 12, which prints as "3C".
        char[] res = new char[limit * 2];
        for (int i = 0; i < limit; ++i) {
            int v = buf[i + offset] & 0xff;
            res[i * 2] = HEX_DIGITS[v >>> 4];
            res[i * 2 + 1] = HEX_DIGITS[v & 0xF];
        }
        return new String(res);
    }
}
