/*
 * Holds the shared state of a TCP stream server whose accept and read work runs in a TcpServerTask
 * on its own thread, started by the constructor. The task and this class share the channel, the
 * parser session, the counters and the running flag. A self-rescheduling runnable turns
 * bytesReceived into a rate once per second and warns when the rate falls below 2.0. stopServer
 * clears running and closes the channel, and notifyServerClosed hands a one-shot close callback to
 * the handler thread.
 */
package fr.evlevel.rashplayer;

import android.os.Handler;
import android.util.Log;

import media.callbacks.CallbackTask;
import media.callbacks.TcpServerTask;

import mpegts.TsParser;

import player.purchase.ServerStates;

import java.io.IOException;
import java.nio.channels.ServerSocketChannel;
import java.util.Date;
import java.util.Locale;

public class TcpStreamServer {
    public int clientState;
    public int errorCount;
    public int lastSequence;
    public int parseState = 1;
    public int remainingPayload;
    public int fwdDiscontinuity;
    public boolean paused;
    public int port;
    public boolean running;
    public int serverPort;
    public int serverState;
    public Handler handler = null;
    public ServerSocketChannel serverChannel;
    public TsParser session;
    public ServerListener listener;
    public long bytesReceived = 0;
    public long lastSampleTime = new Date().getTime();
    public float streamRateMbps = 0.0f;
    /**
     * Each run resets the byte count, so every rate covers only the interval since the previous
     * run.
     */
    public final Runnable rateChecker = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            long time = new Date().getTime();
            long deltaMs = time - TcpStreamServer.this.lastSampleTime;
            if (deltaMs > 0) {
                // The rate is bytes times 8000 per millisecond, divided by 1024 twice; 262144
                // bytes over 1000 ms gives 2.0, which just avoids the warning.
                TcpStreamServer.this.streamRateMbps = TcpStreamServer.this.bytesReceived * 8000.0f / deltaMs / 1024.0f / 1024.0f;
                if (TcpStreamServer.this.streamRateMbps < 2.0f) {
                    Log.w("AvpTcp", String.format(Locale.ENGLISH, "Stream rate is too low: %.3f Mpbs", Float.valueOf(TcpStreamServer.this.streamRateMbps)));
                }
            }
            TcpStreamServer.this.lastSampleTime = time;
            TcpStreamServer.this.bytesReceived = 0L;
            if (TcpStreamServer.this.running) {
                // Stops rescheduling itself once running is cleared.
                TcpStreamServer.this.handler.postDelayed(this, 1000L);
            }
        }
    };

    public interface ServerListener {
    }

    public TcpStreamServer(ServerListener listener) {
        this.lastSequence = -1;
        this.errorCount = 0;
        this.serverPort = -1;
        this.paused = false;
        this.running = true;
        // Bound to the constructing thread's looper, so that thread must have one; posted
        // callbacks and rate checks run on it.
        this.handler = new Handler();
        this.listener = listener;
        new Thread(new TcpServerTask(this, 0), "fbx-avp-server").start();
        this.serverState = 1;
        this.clientState = 1;
    }

    /**
     * Clearing the listener after posting makes the callback one-shot; a second call posts
     * nothing.
     */
    public final void notifyServerClosed(Exception e) {
        Log.i("AvpTcp", new StringBuilder("server is closed __listener: ").append(this.listener).toString());
        ServerListener current = this.listener;
        if (current != null) {
            this.handler.post(new CallbackTask(this, current, e, 0));
        }
        this.serverPort = -1;
        this.listener = null;
    }

    public synchronized void stopServer() {
        Log.i("AvpTcp", "stopServer: server state = " + ServerStates.getStateName(this.serverState));
        // Cleared before the channel check, so the rate checker stops even when the channel is
        // null or already closed.
        this.running = false;
        if (this.serverChannel == null || !this.serverChannel.isOpen()) {
            // In that case serverState keeps its previous value.
            return;
        }
        this.session = null;
        try {
            Log.i("AvpTcp", "stopServer: closing server");
            this.serverChannel.close();
        } catch (IOException e) {
            Log.e("AvpTcp", "stopServer: failed to close server", e);
        }
        this.serverState = 9;
    }

    @Override // java.lang.Object
    public void finalize() {
        try {
            stopServer();
            super.finalize();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
