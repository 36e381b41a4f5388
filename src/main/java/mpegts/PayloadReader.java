package mpegts;

/**
 * Takes the payload of the TS packets of one pid, as TsParser hands it over packet by packet.
 */
public abstract class PayloadReader {
    public int pid;

    public abstract void decodeSegment(byte[] data, int offset, int length, boolean unitStart, int scrambling, boolean discontinuity);
}
