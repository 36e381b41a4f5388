/*
 * Parses program map sections for one program, building a map of its elementary streams keyed by
 * PID and tracking the clock reference PID. PsiParser calls validateHeader and onSection for each
 * valid current section, onNewVersion when the table changes and onTableComplete when every
 * section has arrived. On completion the new stream map is compared with a snapshot of the
 * previous one. The listener, which must be a TsParser, is told of each stream that was added,
 * removed or changed.
 */
package mpegts;

import android.util.Log;
import android.util.SparseArray;

import java.util.Arrays;

public class PmtParser extends PsiParser {
    public interface Listener {
    }
    public int programId;
    /**
     * Minus one until the first section supplies the clock reference PID.
     */
    public int pcrPid = -1;

    public SparseArray<ElementaryStream> currentStreams;
    /**
     * Snapshot of the streams at the last completed table, kept across version changes so the diff
     * has something to compare against.
     */
    public SparseArray<ElementaryStream> previousStreams;
    // raw PMT entry of each stream: every version builds new stream objects, so entries are compared
    public SparseArray<byte[]> currentEntries = new SparseArray<>();
    public SparseArray<byte[]> previousEntries = new SparseArray<>();
    public Listener listener;

    public PmtParser(int pid, int a_programId, Listener listener) {
        super(pid, 0x02);// TODO constants for table ids

        this.tag = String.format("[PMT:%d]", pid);
        this.listener = listener;
        this.programId = a_programId;
        currentStreams = new SparseArray<ElementaryStream>();
    }

    @Override
    public boolean validateHeader(int tableId, int length, int programNumber) {
        // The length is the 12-bit section length, so bits 10 and 11 must be clear and the value
        // at most 1021; the third argument is the table id extension, which must equal this
        // parser's program number.
        if (((length >> 10) & 0x03) != 0) {
            Log.e(tag, "section length first 2 bits should be 0 " + length);
            return false;
        } else if (length > 1021) {
            Log.e(tag, "section length is too long " + length);
            return false;
        } else if (programId != programNumber) {
            Log.e(tag, String.format("program_id mismatch %d vs %d", programNumber, programId));
            return false;
        }

        return true;
    }

    /**
     * Starts each version with empty maps; the previous snapshot is left untouched, so removals
     * can still be detected.
     */
    @Override
    public void onNewVersion(int newVersion) {
        Log.i(tag, "new version " + newVersion);
        // invalidate all current data
        currentStreams.clear();
        currentEntries.clear();
    }

    /**
     * Receives the section body after the eight-byte header and without the CRC, so in a
     * well-formed section the entries use up the length exactly. Only section zero is accepted,
     * and the body must hold at least the PCR PID and the program info length.
     */
    @Override
	public boolean onSection(int sectionNumber, byte[] buffer, int offset, int sectionLength, int crc) {
        if(sectionNumber != 0) {
            Log.e(tag, "section id should be 0, got "+sectionNumber);
            return false;
        }

        Log.i(tag, "section "+sectionNumber+" len: "+sectionLength);
        if (sectionLength < 4) {
            Log.e(tag, "section length should not be < 4 bytes, bot " + sectionLength);
            return false;
        }

        // The PCR PID is the low 13 bits; the TsParser copy is updated under its lock, and only
        // when this is its selected program.
        int pid = ((buffer[offset] & 0x1f) << 8) | (buffer[offset + 1] & 0xff);
        if(pcrPid != pid) {
            Log.i(tag, "pcr pid is now: "+ pcrPid);
            pcrPid = pid;
            synchronized (listener) {
                if(programId == ((TsParser)listener).selectedProgram) {
                    ((TsParser) listener).pcrPid = pid;
                }
            }
        }

        offset += 2;
        sectionLength -= 2;


        int programInfoLength = ((buffer[offset] & 0x0f) << 8) | (buffer[offset + 1] & 0xff);
        offset += 2;
        sectionLength -= 2;


        // Program info length is 12 bits; its descriptors are skipped unread.
        if ((programInfoLength >> 10) != 0) {
            Log.e(tag, "first two bits of program info len should be 0");
            return false;
        } else if (programInfoLength > sectionLength) {
            Log.e(tag, String.format("info len out of bounds %d vs %d", programInfoLength, sectionLength));
            return false;
        } else if (programInfoLength > 0) {
            // TODO read descriptor !!!!
            offset += programInfoLength;
            sectionLength -= programInfoLength;
        }

        // Each entry is five bytes (type, 13-bit PID, 12-bit info length) followed by that many
        // descriptor bytes; fewer than five leftover bytes end the loop.
        while (sectionLength >= 5) {
            int streamType = buffer[offset++] & 0xff;
            int elementaryPid = ((buffer[offset++] & 0x1f) << 8) | (buffer[offset++] & 0xff);
            int esInfoLength = ((buffer[offset++] & 0x0f) << 8) | (buffer[offset++] & 0xff);
            sectionLength -= 5;

            if (esInfoLength >> 10 != 0) {
                Log.e(tag, "first two bits of entry info len should be 0");
                return false;
            } else if (esInfoLength > sectionLength) {
                Log.e(tag, String.format("info_len out of bounds %d vs %d", esInfoLength, sectionLength));
                return false;
            }

            // ElementaryStream receives the offset and length of the descriptors within the shared
            // buffer.
            ElementaryStream es = new ElementaryStream(elementaryPid, streamType, buffer, offset, esInfoLength);
            currentStreams.put(elementaryPid, es);
            // The raw entry starts five bytes back at the stream type, so an info length of 6
            // stores 11 bytes; onTableComplete compares these bytes to spot changes.
            currentEntries.put(elementaryPid, Arrays.copyOfRange(buffer, offset - 5, offset + esInfoLength));
            if (esInfoLength > 0) {
                offset += esInfoLength;
                sectionLength -= esInfoLength;
            }
        }

        if (sectionLength > 0) {
            Log.e(tag, "left after reading " + sectionLength);
        }
        return true;
    }

    @Override
    public void onTableComplete() {
        int i;

        Log.i(tag, "pmt " + version + " is now complete");
        Log.i(tag, "============= PMT (prog: " + programId + " vers: " + version + ") =============");

        for (i = 0; i < currentStreams.size(); i++) {
            ElementaryStream es = currentStreams.valueAt(i);
            Log.i(tag, "> es: " + es);
        }

        Log.i(tag, "================================================");

        // Before the first completed table the snapshot is empty, so every stream is reported as
        // added.
        if(previousStreams == null) {
            previousStreams = new SparseArray<>();
        }
        // PIDs missing from the new map are reported as removed.
        for(i = 0; i < previousStreams.size(); i++) {
            int pid = previousStreams.keyAt(i);
            ElementaryStream es = previousStreams.valueAt(i);
            int idx = currentStreams.indexOfKey(pid);
            if(idx < 0) {
                Log.i(tag, "[-] stream "+es+" removed");
                ((TsParser) listener).onStreamRemoved(programId, pid, es);
            }
        }

        // New PIDs are reported as added; a PID whose raw entry bytes differ is reported removed
        // with its old stream, then added with the new one.
        for(i = 0; i < currentStreams.size(); i++) {
            int pid = currentStreams.keyAt(i);
            ElementaryStream es = currentStreams.valueAt(i);
            int idx = previousStreams.indexOfKey(pid);
            if(idx < 0) {
                Log.i(tag, "[+] stream "+es+" added");
                ((TsParser) listener).onStreamAdded(programId, pid, es);
            } else {
                ElementaryStream old = previousStreams.valueAt(idx);
                if(!Arrays.equals(previousEntries.get(pid), currentEntries.get(pid))) {
                    Log.i(tag, "[U] stream changed: "+old+" ==> "+es);
                    ((TsParser) listener).onStreamRemoved(programId, pid, old);
                    ((TsParser) listener).onStreamAdded(programId, pid, es);
                }
            }
        }
        // keep a snapshot so that clearing the current streams on a new version does not clear it too
        previousStreams = currentStreams.clone();
        previousEntries = currentEntries.clone();
    }
}
