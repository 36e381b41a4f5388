package media.callbacks;

import android.util.Log;

public final class LogUtil {

    /**
     * Appends the number to the message and logs it as a warning under the given tag.
     */
    public static void appendAndLog(StringBuilder message, int number, String tag) {
        message.append(number);
        Log.w(tag, message.toString());
    }
}
