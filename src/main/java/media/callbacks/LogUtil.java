package media.callbacks;

import android.util.Log;

public final class LogUtil {

    /**
     * Appends the number to the message and logs it as a warning under tag str.
     */
    public static void appendAndLog(StringBuilder sb, int i, String str) {
        sb.append(i);
        Log.w(str, sb.toString());
    }
}
