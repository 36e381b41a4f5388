/*
 * Converts numeric server state codes into readable constant names and supplies the complete list
 * of codes from 1 to 9, matched one by one in getStateName.
 */
package player.purchase;

public final class ServerStates {
    /** Every state code, from SERVER_STATE_INIT (1) to SERVER_STATE_STOPPED (9) */
    public static int[] getDefaultStates() {
        return new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
    }

    public static String getStateName(int state) {
        if (state == 1) {
            return "SERVER_STATE_INIT";
        }
        if (state == 2) {
            return "SERVER_STATE_WAITING_FOR_CONNECTION";
        }
        if (state == 3) {
            return "SERVER_STATE_CONNECTED";
        }
        if (state == 4) {
            return "SERVER_STATE_WAITING_FOR_READ";
        }
        if (state == 5) {
            return "SERVER_STATE_END_OF_STREAM";
        }
        if (state == 6) {
            return "SERVER_STATE_PROCESSING_DATA";
        }
        if (state == 7) {
            return "SERVER_STATE_CONNECTION_CLOSING";
        }
        if (state == 8) {
            return "SERVER_STATE_CONNECTION_CLOSED";
        }
        // Any code outside 1 to 9, such as 0 or 10, yields the four-letter text "null" rather than
        // a null reference, so the result can always be printed or concatenated.
        return state == 9 ? "SERVER_STATE_STOPPED" : "null";
    }
}
