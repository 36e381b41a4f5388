package util;

/**
 * Codes of an int-coded state set, which count from 1.
 */
public final class ServerSession {
    /**
     * The first count codes: values(3) gives 1, 2, 3.
     */
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
