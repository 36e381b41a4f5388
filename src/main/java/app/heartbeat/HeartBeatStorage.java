/*
 * Stores per-key last heartbeat times in SharedPreferences and decides whether a new time falls on
 * a different calendar day from the stored one.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeartBeatStorage {
    public static HeartBeatStorage instance;
    /**
     * Day, month, year and zone name are the only fields compared, so any two times on the same
     * local day format identically.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy z");

    public final SharedPreferences prefs;

    public HeartBeatStorage(Context context) {
        prefs = context.getSharedPreferences("FirebaseAppHeartBeat", 0);
        context.getSharedPreferences("FirebaseAppHeartBeatStorage", 0);
    }



    public synchronized boolean updateHeartBeat(String sdk, long currentTime) {
        if (prefs.contains(sdk)) {
            long lastHeartBeatTime = prefs.getLong(sdk, -1);

            String lastTimeUsed = dateFormat.format(new Date(lastHeartBeatTime));
            String currentTimeUsed = dateFormat.format(new Date(currentTime));

            // A stored 23:50 and a current 00:10 on the next day format differently, so the new
            // time is written and true is returned. Times of 09:00 and 17:00 on the same day
            // return false with no write.
            if (!lastTimeUsed.equals(currentTimeUsed)) {
                prefs.edit().putLong(sdk, currentTime).apply();
                return true;
            }
            return false;
        } else {
            // An absent key is always written and counts as a new heartbeat.
            prefs.edit().putLong(sdk, currentTime).apply();
            return true;
        }
    }
}
