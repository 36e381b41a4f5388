// Stand-in for the audience-measurement SDK's tagger (the SDK is not served here).
// A tagger reports the viewing state of one stream: each state change becomes a hit in the
// tracker's file queue (see EstatTracker), which is then flushed.
package estat;

public abstract class Tagger {
    public enum State { PLAY, PAUSE, STOP }

    public enum Type { LIVE_TIME_SHIFTING, REPLAY }

    public enum Consent { OPTIN, OPTOUT }

    /** Settings of a tagger; with isReplay the state is polled (automatic mode). */
    public static class Config {
        public boolean isReplay;
        public String mediaProvider;
        public String cmsGr;
        public String cmsS1;
        public String cmsS2;
        public String cmsS3;
        public String cmsS4;
        public String cmsS5;
    }

    public String mediaId;
    public String mi_ch;
    public String ml1;
    public String ml2;
    public String ml3;
    public String ml4;
    public String ml5;
    public String ml6;
    public String ml7;
    public String ml8;
    public String ml9;
    public String ml10;
    public String ml11;
    public String ms_cId;
    public String ms_dm;

    public abstract void setState(State state);
}
