/*
 * Timer task that sends an OPTIONS request through the given RtspClient each time it runs. It adds
 * a Session header only when a session id was supplied; otherwise it passes a null header map.
 */
package fr.evlevel.rashplayer;

import java.util.HashMap;
import java.util.TimerTask;

public class OptionsKeepAliveTask extends TimerTask {
    public final RtspClient connection;
    public final String sessionId;

    public OptionsKeepAliveTask(RtspClient connection, String sessionId) {
        this.connection = connection;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        RtspClient rtspClient = this.connection;
        String session = this.sessionId;
        HashMap<String, String> map = null;
        if (session != null) {
            map = new HashMap<>();
            map.put("Session", session);
        }
        rtspClient.sendRequest("OPTIONS", map, null, null);
    }
}
