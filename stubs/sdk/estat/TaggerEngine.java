// Stand-in for the audience-measurement SDK's tagger implementation (the SDK is not served here).
// Each accepted state change is queued as a hit (EstatTracker.queue) and flushed; in automatic
// mode (Config.isReplay) the state and position are polled every 5 s.
package estat;

import android.net.Uri;
import android.util.Log;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import kotlin.jvm.functions.Function0;

public class TaggerEngine extends Tagger {
    private static final long POLLING_PERIOD_MS = 5000L;

    /** Polls the state callback; stopped ends it at its next run. */
    public class PollingTask extends TimerTask {
        public volatile boolean stopped;

        @Override
        public void run() {
            if (stopped || stateCallback == null) {
                cancel();
                return;
            }
            Integer pos = positionCallback != null ? positionCallback.invoke() : null;
            if (changeState(stateCallback.invoke(), TaggerEvent.TriggerType.POLLING, pos != null ? pos : position)) {
                sendEvent(lastEvent);
            }
        }
    }

    public final Tagger.Config config;
    public final Tagger.Consent consent;
    public final Tagger.Type type;
    public final String serial;
    public final String channelName;
    public final String programName;
    public Function0<Tagger.State> stateCallback;
    public Function0<Integer> positionCallback;
    public TaggerEvent lastEvent;
    public PollingTask pollingTask;
    public boolean isReleased;
    private Tagger.State state;
    private int position;
    private Timer timer;

    TaggerEngine(String serial, String channelName, String programName, int pos, Tagger.Type type,
                 Function0<Tagger.State> stateProvider, Function0<Integer> positionProvider,
                 Tagger.Config config, Tagger.Consent consent) {
        this.serial = serial;
        this.channelName = channelName;
        this.programName = programName;
        this.position = pos;
        this.type = type;
        this.stateCallback = stateProvider;
        this.positionCallback = positionProvider;
        this.config = config != null ? config : new Tagger.Config();
        this.consent = consent;
        if (this.config.isReplay && stateProvider != null) {
            pollingTask = new PollingTask();
            timer = new Timer("tagger-polling", true);
            timer.schedule(pollingTask, POLLING_PERIOD_MS, POLLING_PERIOD_MS);
        }
    }

    /** Records a new state; false when it is the current state or the tagger is released. */
    public synchronized boolean changeState(Tagger.State newState, TaggerEvent.TriggerType triggerType, int pos) {
        if (isReleased || newState == null || newState == state) return false;
        state = newState;
        position = pos;
        lastEvent = new TaggerEvent(newState, triggerType, pos);
        return true;
    }

    @Override
    public void setState(Tagger.State newState) {
        if (changeState(newState, TaggerEvent.TriggerType.EVENT, position)) {
            sendEvent(lastEvent);
        }
    }

    /** Queues the event as a hit and flushes the queue. */
    public void sendEvent(TaggerEvent event) {
        if (event == null || EstatTracker.queue == null) return;
        String url = new Uri.Builder().scheme("https").authority("measure.invalid").path("hit")
                .appendQueryParameter("serial", serial)
                .appendQueryParameter("type", type.name())
                .appendQueryParameter("state", event.state.name())
                .appendQueryParameter("trigger", event.triggerType.name())
                .appendQueryParameter("pos", String.valueOf(event.position))
                .appendQueryParameter("media", mediaId)
                .appendQueryParameter("consent", consent != null ? consent.name() : null)
                .build().toString();
        try {
            EstatTracker.queue.add(new Hit(EstatTracker.hitCounter.incrementAndGet(), url));
        } catch (IOException e) {
            Log.e("Tagger", "failed to queue a hit", e);
        }
        EstatTracker.flush();
    }

    public void release() {
        isReleased = true;
        if (pollingTask != null) pollingTask.stopped = true;
        if (timer != null) timer.cancel();
    }
}
