package mpegts;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads EBU teletext carried in PES packets (ETSI EN 300 472) and hands the rows of one page, the
 * magazine and page number of a subtitle track, to the callback.
 */
public class TeletextParser extends PesParser {
    public final int magazine;
    public final int page;
    public final TsParser.TeletextCallback callback;
    /**
     * Set while the rows that arrive belong to the selected page, from its header row until the
     * header of another page of the same magazine.
     */
    public boolean inPage = false;

    public TeletextParser(int pid, int magazine, int page, TsParser.TeletextCallback callback) {
        super(pid, null);
        this.magazine = magazine & 0x07;
        this.page = page & 0xff;
        this.callback = callback;
        this.tag = String.format(Locale.ENGLISH, "[TTX:%d]", pid);
    }

    @Override
    public void onPesComplete(ArrayList<PesSection> sections, long pts, long dts, boolean discontinuity) {
        for (PesSection section : sections) {
            ByteBuffer bb = section.buffer;
            if (bb != null) {
                byte[] data = new byte[bb.remaining()];
                bb.get(data);
                parse(data, pts);
            }
            section.release();
        }
    }

    /**
     * The first byte is the data identifier; then come data units of an id, a length and, for
     * teletext units, a line byte, the framing code and 42 bytes of packet.
     */
    public final void parse(byte[] data, long pts) {
        int pos = 1;
        while (pos + 2 <= data.length) {
            int unitId = data[pos] & 0xff;
            int unitLength = data[pos + 1] & 0xff;
            pos += 2;
            if (pos + unitLength > data.length) {
                Log.w(tag, "truncated data unit " + unitId);
                return;
            }
            // 0x02 teletext, 0x03 teletext subtitles
            if ((unitId == 0x02 || unitId == 0x03) && unitLength == 44) {
                onPacket(data, pos + 2, pts);
            }
            pos += unitLength;
        }
    }

    /**
     * offset points at the two Hamming 8/4 bytes of the magazine and packet address, followed by
     * the 40 bytes of the row. Bytes are sent least significant bit first.
     */
    public final void onPacket(byte[] data, int offset, long pts) {
        int address1 = unham(reverse(data[offset]));
        int address2 = unham(reverse(data[offset + 1]));
        int packetMagazine = address1 & 0x07;
        int row = (address1 >> 3) | (address2 << 1);

        if (packetMagazine != this.magazine) {
            return;
        }

        if (row == 0) {
            int units = unham(reverse(data[offset + 2]));
            int tens = unham(reverse(data[offset + 3]));
            this.inPage = ((tens << 4) | units) == this.page;
            return;
        }

        if (!this.inPage || row > 24) {
            return;
        }

        byte[] line = new byte[40];
        for (int i = 0; i < 40; i++) {
            // odd parity bit dropped
            line[i] = (byte) (reverse(data[offset + 2 + i]) & 0x7f);
        }
        this.callback.onTeletextLine(pts, row, false, line);
    }

    public static int reverse(byte b) {
        return Integer.reverse(b & 0xff) >>> 24;
    }

    /**
     * Data bits of a Hamming 8/4 byte are bits 1, 3, 5 and 7.
     */
    public static int unham(int b) {
        return ((b >> 1) & 1) | (((b >> 3) & 1) << 1) | (((b >> 5) & 1) << 2) | (((b >> 7) & 1) << 3);
    }
}
