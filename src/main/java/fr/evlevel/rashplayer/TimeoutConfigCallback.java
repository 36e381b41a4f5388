/*
 * OkHttp callback for the timeout config request. On every outcome it replaces
 * RashPlayer.serviceTimeouts with a new map, fills that map from the JSON response's top-level
 * keys as long values when the request succeeds, and then calls finishConfigFetch. That method
 * clears the loading flag and, if the player is still in PLAYER_REQUEST_TIMEOUT_CONFIG, moves it
 * to PLAYER_INIT and calls playPending. All of this runs under the player's monitor, which is
 * reentrant, so the nested lock in finishConfigFetch does not block.
 */
package fr.evlevel.rashplayer;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeoutConfigCallback implements Callback {
    public final RashPlayer player;

    public TimeoutConfigCallback(RashPlayer player) {
        this.player = player;
    }

    /**
     * Holding the player's monitor keeps the flag reset and the state check together. A player
     * that has already left the config state is not changed.
     */
    public final void finishConfigFetch() {
        synchronized (this.player) {
            RashPlayer.loadingTimeoutConfig = false;
            if (this.player.state == RashPlayer.PlayerState.PLAYER_REQUEST_TIMEOUT_CONFIG) {
                this.player.changeState(RashPlayer.PlayerState.PLAYER_INIT);
                this.player.playPending();
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(this.player.tag, "Request timeout config failed", e);
        synchronized (this.player) {
            // A failed request leaves an empty timeout map, so lookups find no entries.
            RashPlayer.serviceTimeouts = new HashMap<>();
            finishConfigFetch();
        }
    }

    @Override
    public void onResponse(Call call, Response httpResponse) throws IOException {
        synchronized (this.player) {
            RashPlayer.serviceTimeouts = new HashMap<>();
            try {
            if (httpResponse.isSuccessful()) {
                ResponseBody body = httpResponse.body();
                if (body == null) {
                    this.player.logError("empty body while trying to fetch config");
                } else {
                    String bodyString = body.string();
                    try {
                        JSONObject json = new JSONObject(bodyString);
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            // A value that is not a number throws JSONException, which ends the
                            // loop, and keys stored before it stay in the map. Example: a body of
                            // {"a": 3000} stores "a" mapped to 3000L.
                            RashPlayer.serviceTimeouts.put(key, json.getLong(key));
                        }
                    } catch (JSONException e) {
                        this.player.logError("Deserialize timeout config failed: " + bodyString + ": " + e);
                    }
                }
            } else {
                this.player.logError("Request timeout config failed: " + httpResponse.code() + " / " + httpResponse.message());
            }
            } finally {
                // The finally block closes the body and finishes the fetch even when reading the
                // body throws IOException, so this callback does not leave the player waiting in
                // the config state.
                ResponseBody toClose = httpResponse.body();
                if (toClose != null) {
                    toClose.close();
                }
                finishConfigFetch();
            }
        }
    }
}
