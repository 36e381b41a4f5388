package mpegts;

public final class EsTypes {

    /**
     * Stream contains video data
     */
    public static final int ES_TYPE_VIDEO = 1;
    /**
     * Stream contains audio data
     */
    public static final int ES_TYPE_AUDIO = 2;
    /**
     * Stream contains subtitle data
     */
    public static final int ES_TYPE_SUBTITLE = 3;
    /**
     * Stream of unknown type
     */
    public static final int ES_TYPE_UNKNOWN = 4;

    /**
     * Stream types.
     *
     * @return the string representation of an ES stream type, or "null" if it is not known
     */
    public static String streamTypeName(int value) {
        if (value == ES_TYPE_VIDEO) {
            return "ES_TYPE_VIDEO";
        } else if (value == ES_TYPE_AUDIO) {
            return "ES_TYPE_AUDIO";
        } else if (value == ES_TYPE_SUBTITLE) {
            return "ES_TYPE_SUBTITLE";
        } else if (value == ES_TYPE_UNKNOWN) {
            return "ES_TYPE_UNKNOWN";
        }
        return "null";
    }
}
