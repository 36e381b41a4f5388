// Stand-in for the audience-measurement SDK's tagger event (the SDK is not served here).
package estat;

public class TaggerEvent {
    public enum TriggerType { EVENT, POLLING }

    public final Tagger.State state;
    public final TriggerType triggerType;
    public final int position;

    public TaggerEvent(Tagger.State state, TriggerType triggerType, int position) {
        this.state = state;
        this.triggerType = triggerType;
        this.position = position;
    }
}
