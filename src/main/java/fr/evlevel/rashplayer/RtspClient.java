/*
 * Speaks RTSP over one TCP connection. connect and each sendRequest post their work to a single
 * background handler thread, so a request sent after connect is written once the socket is open
 * and writes never overlap. sendRequest stores the caller's listener under the request's CSeq
 * number. A separate reader thread parses each response as a status line, header lines and an
 * optional body, finds the listener by the CSeq header and posts the callback to the main looper.
 * pendingRequests is shared by these threads under its own lock, while closed and teardownSent
 * tell the reader whether a stream error should be reported to waiting listeners.
 */
package fr.evlevel.rashplayer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

public class RtspClient {

    /**
     * Reads responses until stopped or the stream fails. Each loop pass reads one line or one
     * chunk of body, and parseState, kept across passes, says which.
     */
    public class RxThread extends Thread {
        public boolean stopped = false;
        public BufferedReader reader;
        public int parseState = 1;
        private final static int PS_STATUS = 1;
        private final static int PS_HEADERS = 2;
        private final static int PS_BODY = 3;
        /**
         * Header names are stored lowercased, so lookups of "cseq" and "content-length" match
         * whatever case the server sent; a repeated name keeps its last value.
         */
        public HashMap<String, String> headers = new HashMap<>();
        // response body
        public char[] buffer = new char[4096];
        /**
         * dispatchResponse builds the body from the first bufferPos chars of buffer.
         */
        public int bufferPos = 0;
        public int bufferRemaining = buffer.length;
        public int statusCode;
        /**
         * Chars of body still to read; the PS_BODY state repeats until it reaches 0.
         */
        public int bodyRemaining;

        public RxThread(String name, BufferedReader reader) {
            super(name);
            this.reader = reader;
        }

        /**
         * Runs on the reader thread once a full response is parsed. A response with a missing or
         * non-numeric CSeq is logged and dropped. So is one whose CSeq has no listener: an unknown
         * number, a request sent with a null listener, or a second response for the same number,
         * since the entry is removed on the first match.
         */
        public void dispatchResponse() {
            final String body = new String(buffer, 0, bufferPos);
            Objects.toString(this.headers);
            int cseq;

            String tmp = this.headers.get("cseq");
            if (tmp == null) {
                logWarn("RtspClient", "missing cseq in response");
                return;
            }
            try {
                cseq = Integer.parseInt(tmp);
            } catch (NumberFormatException e) {
                logError("RtspClient", "malformed cseq: '" + tmp + "'");
                return;
            }

            final ResponseListener listener;
            synchronized (pendingRequests) {
                listener = pendingRequests.get(cseq);
                pendingRequests.remove(cseq);
            }
            if (listener == null) {
                return;
            }
            final int code = statusCode;
            // Copied because headers is cleared when the next status line is read, which can
            // happen before the posted callback runs on the main thread.
            final HashMap<String, String> responseHeaders = new HashMap<>(this.headers);
            // Delay event
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResponse(RtspClient.this, code, responseHeaders, body);
                }
            });
        }

        @Override
        public void run() {
            logInfo("RtspClient", "start rx thread");
            String line;
            int sp;
            while (!this.stopped) {
                try {
                    switch (this.parseState) {

                        case PS_STATUS:
                            line = this.reader.readLine();
                            // The state moves to PS_HEADERS before the line is checked, so after a
                            // line that is not a valid status line the headers are still read and
                            // the response is dispatched with statusCode left at 0.
                            this.parseState = PS_HEADERS;
                            // reset headers
                            this.headers.clear();
                            this.bodyRemaining = 0;
                            this.statusCode = 0;
                            if (line == null) {
                                logWarn("RtspClient", "stream closed while waiting to parse status line");
                                throw new IOException("connection closed");
                            }
                            if (!line.startsWith("RTSP/1.0")) {
                                logWarn("RtspClient", "failed to parse status line: " + line);
                                break;
                            }
                            // Example: "RTSP/1.0 200 OK" becomes "200 OK" once the 8-char prefix
                            // is cut and trimmed; the first space is at index 3, so "200" is
                            // parsed.
                            line = line.substring(8).trim();
                            sp = line.indexOf(" ");
                            // A status line with no reason phrase, such as "RTSP/1.0 200", has no
                            // space after the code and is taken whole.
                            if (sp < 0) {
                                sp = line.length();
                            }
                            line = line.substring(0, sp);
                            try {
                                statusCode = Integer.parseInt(line);
                            } catch (NumberFormatException e) {
                                logWarn("RtspClient", "failed to parse status code " + line);
                                break;
                            }
                            break;

                        case PS_HEADERS:
                            line = this.reader.readLine();
                            if (line == null) {
                                logWarn("RtspClient", "stream closed while waiting to parse state headers");
                                throw new IOException("connection closed");
                            }
                            // A blank line ends the headers; without Content-Length the response
                            // has no body and is dispatched at once.
                            if (line.isEmpty()) {
                                String lengthStr = this.headers.get("content-length");
                                if (lengthStr == null) {
                                    dispatchResponse();
                                    this.parseState = PS_STATUS;
                                    break;
                                }

                                // transition to PS_BODY
                                int length = this.bodyRemaining = Integer.parseInt(lengthStr);
                                if (length > this.buffer.length) {
                                    throw new IOException("too large body " + this.bodyRemaining);
                                }
                                this.parseState = PS_BODY;
                                this.bufferPos = 0;
                                this.bufferRemaining = this.buffer.length;
                                // A zero length is dispatched here because PS_BODY would call read
                                // with length 0, which returns 0 and would be taken as a closed
                                // connection.
                                if (length == 0) {
                                    dispatchResponse();
                                    this.parseState = PS_STATUS;
                                }
                                break;
                            }
                            // parse header
                            String[] kv = line.split(":", 2);
                            if (kv.length != 2) {
                                logWarn("RtspClient", "failed to parse header: " + Arrays.toString(kv));
                                break;
                            }
                            this.headers.put(kv[0].trim().toLowerCase(), kv[1].trim());
                            break;

                        case PS_BODY:
                            // read may return fewer chars than asked; the state stays PS_BODY and
                            // the next pass continues at bufferPos.
                            int n = this.reader.read(this.buffer, this.bufferPos, this.bodyRemaining);
                            if (n <= 0) {
                                throw new IOException("connection closed");
                            }
                            this.bufferPos += n;
                            this.bufferRemaining -= n;
                            this.bodyRemaining -= n;
                            if (this.bodyRemaining == 0) {
                                dispatchResponse();
                                this.parseState = PS_STATUS;
                            }
                            break;
                    }
                } catch (final IOException e) {
                    if (!teardownSent && !this.stopped && !closed) {
                        logInfo("RtspClient", "RX IO ERROR: "+e);
                        mainHandler.post(new Runnable(){
                            @Override
                            public void run() {
                                synchronized (pendingRequests) {
                                    for (int i = 0; i < pendingRequests.size(); i++) {
                                        ResponseListener listener = pendingRequests.valueAt(i);
                                        listener.onError(RtspClient.this, 0, null, "stream closed: "+e, e);
                                    }
                                    pendingRequests.clear();
                                }
                            }
                        });
                    }
                    break;
                }
            }
            logInfo("RtspClient", "done rx thread");
        }
    }

    /**
     * Listeners keyed by CSeq. Entries are removed by dispatchResponse, failRequest and the rx
     * error path. Access is synchronized on this array.
     */
    public final SparseArray<ResponseListener> pendingRequests = new SparseArray<>();
    /**
     * Next CSeq to use; sendRequest takes the current value and increments it, so numbering starts
     * at 1.
     */
    public int cseq = 1;
    /**
     * Set by teardown; once true, a later stream error is not reported to pending listeners.
     */
    public boolean teardownSent = false;

    /**
     * A negative port selects 554. The handler thread starts here, so a request sent before
     * connect is posted ahead of the connect task and fails with "not connected".
     */
    public RtspClient(String host, int port, String path, LogListener logger) {
        this.host = host;
        this.port = port < 0 ? 554 : port;
        this.path = path;
        this.closed = false;
        this.logger = logger;

        this.mainHandler = new Handler(Looper.getMainLooper());

        this.handlerThread = new HandlerThread("rtsp-handler");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
    }

    /**
     * Opens the connection on the handler thread, so requests sent after this call are written
     * once it is up, and starts the response reader. On failure the pending requests are dropped
     * and the logger gets onConnectionFailure.
     */
    public void connect() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    logInfo("RtspClient", "connect to " + host + ":" + port);
                    // Runs on the handler thread; the Socket constructor blocks until connected,
                    // so writes queued behind it wait.
                    socket = new Socket(host, port);
                    output = new DataOutputStream(socket.getOutputStream());
                    input = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    rxThread = new RxThread("rtsp-rx", input);
                    rxThread.start();
                } catch (final IOException e) {
                    logError("RtspClient", "failed to connect: " + e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (pendingRequests) {
                                pendingRequests.clear();
                            }
                            if (logger != null) {
                                logger.onConnectionFailure("RTSP connection failed: " + e, e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets closed and stops the reader first, so the stream error caused by closing the socket is
     * not reported to listeners. The close runs on the handler thread after writes already queued,
     * and quitSafely lets those tasks finish; requests posted afterwards are dropped without any
     * callback.
     */
    public void disconnect() {
        logInfo("RtspClient", "disconnect");
        this.closed = true;
        if (this.rxThread != null) {
            this.rxThread.stopped = true;
            // Interrupting does not end a blocked socket read; the socket close posted below does,
            // and the reader then leaves through its IOException path.
            this.rxThread.interrupt();
        }

        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
        this.handler.post(new Runnable(){

            @Override
            public void run() {
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                }
            }

        });
        this.handlerThread.quitSafely();
    }

    /**
     * Callbacks to listen to an sending worker, and get response[s].
     */
    public interface ResponseListener {

        /**
         * In this class, onError is always given code 0 and null headers.
         */
        void onResponse(RtspClient client, int code, HashMap<String, String> headers, String body);
        void onError(RtspClient client, int code, HashMap<String, String> headers, String body, Exception e);
    }


    /**
     * onConnectionFailure is called on the main thread; log is called on whichever thread is
     * logging: the reader, the handler thread or the caller.
     */
    public interface LogListener {
        void onConnectionFailure(String message, Exception e);
        void log(String msg);
    }

    /**
     * socket, output, input and rxThread are assigned on the handler thread by connect; until then
     * output is null, which sendRequest's write task treats as not connected.
     */
    public Socket socket;
    public DataOutputStream output;
    public BufferedReader input;
    public RxThread rxThread;
    public Timer timer;
    public final Handler mainHandler;
    public final HandlerThread handlerThread;
    public final Handler handler;
    public final String host;
    public final String path;
    public final int port;
    public final LogListener logger;
    /**
     * Set by disconnect and read by the reader thread to suppress error callbacks.
     */
    public boolean closed;

    /**
     * Each line also goes to the logger when one is set.
     */
    public void logError(String tag, String message) {
        if (logger != null) {
            logger.log("[ERR] " + tag + ": " + message);
        }
        Log.e(tag, message);
    }

    public void logInfo(String tag, String message) {
        if (logger != null) {
            logger.log("[INFO] " + tag + ": " + message);
        }
        Log.i(tag, message);
    }

    public void logWarn(String tag, String message) {
        if (logger != null) {
            logger.log("[WARN] " + tag + ": " + message);
        }
        Log.w(tag, message);
    }

    /**
     * Called from sendRequest's write task. The listener is removed under the lock, so a late
     * response with the same CSeq is dropped, and onError is posted to the main thread with code 0
     * and null headers. If no listener was registered, only the log entry is left.
     */
    public final void failRequest(int cseq, final String message, final Exception e) {
        logError("RtspClient", message);
        final ResponseListener listener;
        synchronized (this.pendingRequests) {
            listener = this.pendingRequests.get(cseq);
            this.pendingRequests.remove(cseq);
        }
        if (listener != null) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(RtspClient.this, 0, null, message, e);
                }
            });
        }
    }

    /**
     * Envoie une requête RTSP et renvoie son texte.
     */
    public final String sendRequest(String method, HashMap<String, String> headers, String body, ResponseListener listener) {
        StringBuilder builder = new StringBuilder(1024);
        builder.append(String.format(Locale.ENGLISH, "%s rtsp://%s:%d%s RTSP/1.0\r\n", method.toUpperCase(), this.host, this.port, this.path));
        // A map passed by the caller is used as is and gains the Content-Length, Cseq and
        // User-Agent entries added below.
        if (headers == null) {
            headers = new HashMap<>();
        }
        final int ncseq = this.cseq;
        this.cseq++;
        // The listener is registered before the write is queued, so a response cannot arrive
        // before its entry exists.
        if (listener != null) {
            synchronized (this.pendingRequests) {
                this.pendingRequests.put(ncseq, listener);
            }
        }
        if (body != null) {
            // writeBytes sends the low 8 bits of each char, one byte per char, so the char count
            // equals the bytes sent.
            headers.put("Content-Length", "" + body.length());
        }
        headers.put("Cseq", ""+ncseq);
        headers.put("User-Agent", "jdoe-crappy-client/1.0 (Code avec le cul)");
        // Headers come out in HashMap iteration order.
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.append(e.getKey());
            builder.append(": ");
            builder.append(e.getValue());
            builder.append("\r\n");
        }
        builder.append("\r\n");
        if (body != null) {
            builder.append(body);
        }
        final String request = builder.toString();
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (output == null) {
                    failRequest(ncseq, "not connected", null);
                    return;
                }
                try {
                    output.writeBytes(request);
                    output.flush();
                } catch (IOException e) {
                    failRequest(ncseq, "failed to send request: " + e, e);
                }
            }
        });
        // The text is built before the write runs, so it is returned even if the write later
        // fails.
        return request;
    }

    @Override
    public void finalize() throws Throwable {
        // Runs when the collector reclaims the client and closes the connection as an explicit
        // disconnect would.
        disconnect();
        this.handlerThread.quitSafely();
        super.finalize();
    }

    public void setup(ResponseListener listener, InetAddress destination, int port) {
        // The Transport value carries the given port as client_port.
        String responseHeader = "FBXAVPTCP;client_port="+port+";ts_192=0";
        HashMap<String, String> map = new HashMap<>();
        map.put("Transport", responseHeader);
        sendRequest("SETUP", map, null, listener);
    }

    /**
     * teardownSent is set before the request is queued, so the connection dropping after the
     * server acts on it is not reported as an error. A second call only logs a warning and still
     * sends another TEARDOWN.
     */
    public void teardown(ResponseListener listener, String sessionId) {
        if (this.teardownSent) {
            Log.w("RtspClient", "already sent teardown for session "+sessionId);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("Session", sessionId);
        Log.i("RtspClient", "sending teardown "+sessionId);
        this.teardownSent = true;
        sendRequest("TEARDOWN", map, null, listener);
    }
}
