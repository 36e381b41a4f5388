package tasks;

import android.util.Log;

import fr.evlevel.rashplayer.RashPlayer;
import fr.evlevel.rashplayer.TcpStreamServer;

/**
 * Posted when the streaming server closes its connection to the receiver. Outside a stop this is
 * reported like an unexpected close (error 25), retry allowed; the receiver keeps accepting.
 */
public final class EndOfStreamTask implements Runnable {
    public final TcpStreamServer server;
    public final TcpStreamServer.ServerListener listener;
    public final int mode;

    public EndOfStreamTask(TcpStreamServer server, TcpStreamServer.ServerListener listener, int mode) {
        this.server = server;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void run() {
        RashPlayer player = ((RashPlayer.RashPlayerServerListener) this.listener).player;
        Log.w(player.tag, "FbxAvp end of stream");
        synchronized (player) {
            if (this.server == player.avpReceiver && player.state != RashPlayer.PlayerState.PLAYER_STOPPING) {
                player.postError(new RashPlayer.RashPlayerException("FbxAvp end of stream", 25), false);
            }
        }
    }
}
