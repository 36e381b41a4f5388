// Stand-in for the audience-measurement SDK's tracker (the SDK is not served here).
// Keeps the state the Application sets up; hits wait in the file queue, and flush drains it on the
// tracker's handler thread. No measurement server is reachable, so a flushed hit is only logged.
package estat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import estatsettings.EstatSettings;
import filequeue.FileQueue;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class EstatTracker {
    private static final int MSG_FLUSH = 1;

    public static Object session;
    public static EstatSettings settings;
    public static Context context;
    public static Handler handler;
    public static FileQueue<Hit> queue;
    public static final AtomicInteger hitCounter = new AtomicInteger();

    public static final Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what != MSG_FLUSH || queue == null) return false;
            try {
                Hit hit;
                while ((hit = queue.peek()) != null) {
                    Log.d("EstatTracker", "hit " + hit.sequenceNumber + " " + hit.url);
                    queue.remove();
                }
            } catch (IOException e) {
                Log.e("EstatTracker", "flush failed", e);
            }
            return true;
        }
    };

    /** Flushes the queue again when the network comes back. */
    public static final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            flush();
        }
    };

    private EstatTracker() {}

    /** The oldest queued hit, or null. */
    public static Hit peekHit() throws IOException {
        return queue == null ? null : queue.peek();
    }

    public static void flush() {
        if (handler != null) handler.sendEmptyMessage(MSG_FLUSH);
    }
}
