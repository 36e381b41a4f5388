// Stand-in for the audience-measurement SDK's tagger factory (the SDK is not served here).
package estat;

import kotlin.jvm.functions.Function0;

public final class TaggerFactory {
    private TaggerFactory() {}

    public static Tagger create(String serial, String channelName, int bitrate, String programName, int pos,
                                Tagger.Type type, Function0<Tagger.State> stateProvider,
                                Function0<Integer> positionProvider, Tagger.Config config, Tagger.Consent consent) {
        return new TaggerEngine(serial, channelName, programName, pos, type, stateProvider, positionProvider, config, consent);
    }
}
