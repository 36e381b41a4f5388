// Stand-in for the audience-measurement SDK's log printer (the SDK is not served here).
package estat;

import android.util.Log;

public final class LogPrinter {
    private LogPrinter() {}

    /** priority is an android.util.Log priority. */
    public static void log(int priority, String message) {
        Log.println(priority, "Tagger", message);
    }
}
