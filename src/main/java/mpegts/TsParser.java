/*
 * Demultiplexes an MPEG transport stream by keeping one StreamState per PID, each holding the
 * PayloadReader that consumes that PID's payloads. reset installs a PatParser on PID 0, which maps
 * program numbers to PMT PIDs and selects the first program. selectProgram then installs a
 * PmtParser whose stream events return to onStreamAdded and onStreamRemoved, which register or
 * drop tracks on the player. parseAdaptationField reads the PCR on the chosen PCR PID to track
 * clock lag and to start audio output. These player-facing paths cast the callback to
 * RashPlayer.PlayerCallbacks, so they need a callback of that type.
 */
package mpegts;

import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import fr.evlevel.rashplayer.RashPlayer;
import media.callbacks.ReleaseTask;
import media.callbacks.StartTask;
import media.callbacks.StopTask;
import media.callbacks.TeletextConsumer;

import java.util.LinkedList;
import java.util.Locale;

public class TsParser implements PmtParser.Listener {
    public static interface Callback {
        void onStreamRemoved(int pid, ElementaryStream stream);
        void onProgramsChanged();
    }

    /**
     * Receives the lines of the selected teletext page.
     */
    public interface TeletextCallback {
        void onTeletextLine(long timestamp, int line, boolean flagged, byte[] data);
    }

    /**
     * Per-PID bookkeeping created lazily by getStream and kept until reset. The reader may be
     * swapped or cleared from several paths, so setReader is synchronized.
     */
    public static class StreamState {
        public PayloadReader reader;
        public int pid;
        public int counter;
        public int lastContinuity;
        public int lastSequence;
        public int discontinuities;
        public final long createdAt = SystemClock.uptimeMillis();

        /**
         * Average bits per second of this pid since its state was created, from the packet count.
         */
        public long getBitrate() {
            // Clamping to at least 1 ms avoids division by zero right after creation. For example,
            // 1000 packets of 188 bytes over 2000 ms give 1000*188*8*1000/2000 = 752000 bit/s.
            long elapsed = Math.max(1, SystemClock.uptimeMillis() - createdAt);
            return counter * 188L * 8L * 1000L / elapsed;
        }

        public StreamState(int pid) {
            this.pid = pid;
            counter = 0;
            lastContinuity = 0;
            lastSequence = -1;
            reader = null;
        }


        public synchronized void setReader(PayloadReader reader) {
            // Passing null clears the reader silently; only replacing an existing reader with a
            // non-null one is logged.
            if (reader != null) {
                if (this.reader != null) {
                    Log.w("TS", "replace reader from " + this.reader + " to " + reader);
                }
            }
            this.reader = reader;
        }
    }

    public final Callback callback;

    public long packetCount;
    public long errorCount;
    public int skipPackets;
    public long baseTime;

    /**
     * Keyed by PID, filled on demand by getStream and emptied only by reset.
     */
    public final SparseArray<StreamState> streams;

    /**
     * -1 matches no PID, so parseAdaptationField ignores every PCR until this is set.
     */
    public int pcrPid;

    public boolean patSeen;
    /**
     * Maps program number to PMT PID as announced by the PAT. SparseIntArray keeps keys sorted, so
     * index 0 is the lowest program number.
     */
    public final SparseIntArray programPids;

    /**
     * -1 means no program is selected.
     */
    public int selectedProgram;
    public boolean pmtSeen;
    /**
     * Holds elementary streams of the selected program only, keyed by PID, and is replaced
     * wholesale when the selection changes.
     */
    public SparseArray<ElementaryStream> pmtStreams;

    public int streamCounter;

    /**
     * These four PCR timing values use 0 to mean not yet set. parseAdaptationField fills them from
     * the first PCR, and reset zeroes them.
     */
    public long startTime;
    public long pcrWallTime;
    public long pcrValue;
    public long pcrError;

    public TsParser(Callback callback) {
        this.packetCount = 0;
        this.baseTime = 0L;
        this.streams = new SparseArray<>();

        this.pcrPid = -1;
        this.patSeen = false;
        this.programPids = new SparseIntArray();

        this.selectedProgram = -1;
        this.pmtSeen = false;
        this.pmtStreams = new SparseArray<>();

        this.streamCounter = 0;

        this.startTime = 0L;
        this.pcrWallTime = 0L;
        this.pcrValue = 0L;
        this.pcrError = 0L;

        this.callback = callback;
        // reset finishes setup by clearing state again and installing the PAT reader on PID 0.
        this.reset();
    }

    public static void selectFirstProgram(TsParser ts) {
        if (ts.programPids.size() == 0) {
            return;
        }
        // Picks the lowest program number because keys are sorted. An empty table leaves the
        // selection unchanged.
        int programId = ts.programPids.keyAt(0);
        Log.i("TS", "autoSelectProgram: " + programId);
        ts.selectProgram(programId);
    }

    public void addPayloadReader(int pid, PayloadReader reader) {
        Log.i("TS", "addPayloadReader: " + pid + " ==> " + reader);
        StreamState state = this.getStream(pid);

        state.setReader(reader);
    }

    public void parseAdaptationField(int pid, byte[] data, int offset, int end) {
        // offset must point at the adaptation_field_length byte, and it is advanced past each byte
        // read.
        int len = data[offset++] & 0xff;

        if (len > (end - 1)) {
            Log.w("TS", String.format("adaptation field len truncated %d vs %d (pid: %d)", len, end, pid));
            return;
        }
        // A zero-length field has no flags byte, so nothing more is read.
        if (len == 0) {
            return;
        }

        int flags = data[offset++] & 0xff;

        // test pcr flag
        boolean pcr_present = (flags & 0x10) != 0;

        // Only PCRs on the chosen PCR PID are used; 0x10 is the PCR flag bit of the adaptation
        // field flags.
        if (pcr_present && (pid == this.pcrPid)) {

            long pcrPts = 33;

            // Four bytes give the top 32 bits of the base, then one shift and the fifth byte's
            // high bit add the last bit. Dividing the 90 kHz count by 90 yields milliseconds.
            // Example: bytes 00 00 00 5A 80 give 90, then 181, then 2 ms after integer division.
            long pcr = (long) (data[offset++] & 0xff);
            pcr <<= 8;
            pcr += data[offset++] & 0xff;
            pcr <<= 8;
            pcr += data[offset++] & 0xff;
            pcr <<= 8;
            pcr += data[offset++] & 0xff;

            // 33-bit PCR base: the lowest bit is the top bit of the fifth byte
            pcr <<= (pcrPts - 32);
            pcr += ((data[offset] & 0xff) >> 7) & 1;
            pcr /= 90;

            long calcTime = System.currentTimeMillis();
            if (this.startTime == 0) {
                this.startTime = calcTime;
            }
            if (this.pcrWallTime == 0) {
                this.pcrWallTime = calcTime;
            }
            if (this.pcrValue == 0) {
                this.pcrValue = pcr;
            }
            // delay is the wall-clock time elapsed minus the PCR time elapsed since the reference
            // point, so it is positive when the stream clock falls behind. Example: 600 ms of wall
            // time against a PCR that moved 550 ms adds 50 ms.
            long elapsed = calcTime - this.pcrWallTime;
            long delay = elapsed - (pcr - this.pcrValue);
            // Error accumulates only over windows longer than 500 ms, after which the reference
            // moves to now, so each window is counted once. Once the total passes 150 ms, every
            // further window is reported to the player listener if one is set.
            if (elapsed > 500) {
                this.pcrError += delay;
                if (this.pcrError > 150) {
                    RashPlayer.PlayerCallbacks callbacks = (RashPlayer.PlayerCallbacks) this.callback;
                    String message = String.format(Locale.getDefault(), "TS: PCR is late. error = %dms, running for %dms", this.pcrError, calcTime - this.startTime);
                    RashPlayer.PlayerListener listener = callbacks.player.playerListener;
                    if (listener != null) {
                        listener.log(message);
                    }
                }
                this.pcrWallTime = calcTime;
                this.pcrValue = pcr;
            }

            RashPlayer.PlayerCallbacks callbacks = (RashPlayer.PlayerCallbacks) this.callback;
            // Player fields are read and written while holding the player object's lock.
            synchronized (((RashPlayer.PlayerCallbacks) callback).player) {
                // A negative basePcr marks the reference clock as unset. The next PCR becomes the
                // base, paired with the current uptime.
                if (callbacks.player.basePcr < 0) {
                    callbacks.player.startUptime = SystemClock.uptimeMillis();
                    Log.w("SYNC", "RESET reference clock: " + callbacks.player.startUptime);
                    callbacks.player.basePcr = pcr;
                }
                // start audio playback once the PCR reaches the first audio PCR
                if (callbacks.player.audioTrackOutput != null && !callbacks.player.audioSynced) {
                    // A non-positive firstAudioPcr means no audio PCR is known yet, and
                    // audioSynced keeps playback from being started twice.
                    if (callbacks.player.firstAudioPcr > 0) {
                        long firstPcr = callbacks.player.firstAudioPcr;
                        if (pcr >= firstPcr) {
                            Log.w("SYNC", "start audio: " + callbacks.player.firstAudioPcr);
                            final int samplerate = callbacks.player.audioTrackOutput.getFormat().getSampleRate();
                            callbacks.player.audioTrackOutput.play();
                            callbacks.player.audioTrackOutput.setNotificationMarkerPosition(1);
                            // Notifications come every sampleRate/25 frames, for example 1920
                            // frames at 48000 Hz, plus a marker at the first frame.
                            callbacks.player.audioTrackOutput.setPositionNotificationPeriod(samplerate / 25);
                            callbacks.player.audioSynced = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates and stores a state on first use, so callers get a non-null state for any PID.
     */
    public final synchronized StreamState getStream(int pid) {
        StreamState state = this.streams.get(pid);
        if (state == null) {
            state = new StreamState(pid);
            this.streams.put(pid, state);
        }
        return state;
    }

    public void onStreamAdded(int program, int pid, ElementaryStream stream) {
        synchronized (this) {
            // Streams of programs other than the selected one are ignored entirely.
            if (program != this.selectedProgram) {
                return;
            }
            if (!this.pmtSeen) {
                Log.i("TIMING", "TS PMT");
                this.pmtSeen = true;
            }
            this.pmtStreams.put(pid, stream);
        }

        // The parser lock is released before the player lock is taken, so this method never holds
        // both at once.
        RashPlayer.PlayerCallbacks callbacks = (RashPlayer.PlayerCallbacks) this.callback;
        Log.i(callbacks.player.tag, "onStreamAdded: " + stream);
        synchronized (callbacks.player) {
            // An unsupported stream stays in pmtStreams but gets no track.
            if (!callbacks.player.isStreamSupported(stream)) {
                Log.w(callbacks.player.tag, "stream " + stream + " is not supported");
                return;
            }
            switch (stream.kind) {
                default:
                    // unknown type, ignore.
                    break;
                case EsTypes.ES_TYPE_VIDEO:
                    // Only the first video track is selected automatically; later ones are just
                    // listed. A StartTask is then posted on the player's handler.
                    callbacks.player.videoTracks.append(pid, new RashPlayer.VideoTrack(stream));
                    if (callbacks.player.videoTrack == null) {
                        callbacks.player.selectVideoTrack();
                    }
                    if (callbacks.player.playerListener != null) {
                        callbacks.player.handler.post(new StartTask(callbacks.player.playerListener, 1));
                    }
                    break;
                case EsTypes.ES_TYPE_AUDIO:
                    // Audio follows the same pattern, posting a ReleaseTask instead.
                    callbacks.player.audioTracks.append(pid, new RashPlayer.AudioTrackInfo(stream));
                    if (callbacks.player.audioTrack == null) {
                        callbacks.player.selectFirstAudioTrack();
                    }
                    if (callbacks.player.playerListener != null) {
                        callbacks.player.handler.post(new ReleaseTask(callbacks.player.playerListener, 1));
                    }
                    break;
                case EsTypes.ES_TYPE_SUBTITLE:
                    // The stream's teletext pages are gathered into a list stored under its PID,
                    // and then a StopTask is posted.
                    LinkedList<Integer> pages = new LinkedList<Integer>();
                    stream.teletextPages.forEach(new TeletextConsumer(callbacks, stream, pages));
                    callbacks.player.subtitlePids.put(stream.pid, pages);
                    if (callbacks.player.playerListener != null) {
                        callbacks.player.handler.post(new StopTask(callbacks.player.playerListener, 1));
                    }
                    break;
            }
        }
    }

    public void onStreamRemoved(int program, int pid, ElementaryStream stream) {
        synchronized (this) {
            if (program != this.selectedProgram) {
                return;
            }
            // The removed PID's reader is detached under the parser lock, and the player is told
            // afterwards, outside that lock.
            this.pmtStreams.remove(pid);
            this.getStream(pid).setReader(null);
        }
        ((RashPlayer.PlayerCallbacks) this.callback).onStreamRemoved(pid, stream);
    }

    public void clearReader(int pid) {
        // Creates the state first if the PID was unknown, then drops its reader.
        this.getStream(pid).setReader(null);
    }

    public synchronized void reset() {
        this.packetCount = 0;
        this.baseTime = 0;
        // Drops every reader, PMT and elementary alike, before the PAT reader is reinstalled
        // below.
        this.streams.clear();

        this.pcrPid = -1;
        this.patSeen = false;
        this.programPids.clear();

        this.selectedProgram = -1;
        this.pmtSeen = false;
        this.pmtStreams.clear();

        this.startTime = 0L;
        this.pcrWallTime = 0L;
        this.pcrValue = 0L;
        this.pcrError = 0L;

        // PID 0 carries the Program Association Table, so its parser drives program discovery.
        this.addPayloadReader(0, new PatParser(new PatParser.ProgramListener() {
            @Override
            public void onProgramAdded(int program, int pid) {
                Log.i("TS", "[PKT:" + TsParser.this.packetCount + "] program added: " + program + " (pid: " + pid + ")");
                // Here this is the anonymous listener, so the block serialises listener calls
                // rather than taking the parser's lock.
                synchronized (this) {
                    if (!TsParser.this.patSeen) {
                        Log.i("TIMING", "TS PAT");
                        TsParser.this.patSeen = true;
                    }
                    TsParser.this.programPids.append(program, pid);
                    // Auto-selects only when nothing is selected yet, as on the first program
                    // announced.
                    if (TsParser.this.selectedProgram < 0) {
                        TsParser.selectFirstProgram(TsParser.this);
                    }
                }
                ((RashPlayer.PlayerCallbacks) TsParser.this.callback).onProgramsChanged();
            }

            public void onProgramRemoved(int program, int pid) {
                Log.i("TS", "[PKT:" + TsParser.this.packetCount + "] program removed: " + program + " (pid: " + pid + ")");
                // The removed program's PMT reader is detached before anything else.
                TsParser.this.getStream(pid).setReader(null);
                synchronized (this) {
                    if (TsParser.this.selectedProgram == program) {
                        Log.w("TS", "selected program has been removed from stream");
                        // Deselecting tears down the old program's streams. Deleting its entry
                        // before selectFirstProgram keeps the removed program from being chosen
                        // again.
                        TsParser.this.selectProgram(-1);
                        TsParser.this.programPids.delete(program);
                        TsParser.selectFirstProgram(TsParser.this);
                    }
                    // Covers programs that were not selected; for a selected one, this second
                    // delete finds nothing.
                    TsParser.this.programPids.delete(program);
                }
                ((RashPlayer.PlayerCallbacks) TsParser.this.callback).onProgramsChanged();
            }
        }));
    }

    public synchronized void selectProgram(int program) {
        // Selecting the current program does nothing, so no streams are torn down.
        if (program == this.selectedProgram) {
            return;  // already selected
        }

        // Teardown runs only when the selected program number is positive.
        if (this.selectedProgram > 0) {

            // clear pmt
            int pmtPid = this.programPids.get(this.selectedProgram, -1);
            if (pmtPid > 0) {
                this.clearReader(pmtPid);
            }

            // The old table is swapped out before the loop, so pmtStreams is already empty while
            // the player hears of each removal.
            SparseArray<ElementaryStream> oldStreams = this.pmtStreams;
            this.pmtStreams = new SparseArray<>();
            for (int i = 0; i < oldStreams.size(); i++) {
                int pid = oldStreams.keyAt(i);
                this.clearReader(pid);
                ((RashPlayer.PlayerCallbacks) this.callback).onStreamRemoved(pid, oldStreams.get(pid));
            }

            this.selectedProgram = -1;
        }

        // select new
        if (program < 0) {
            return;
        }

        // Example: with {1→256, 2→512} and program 1 selected, selectProgram(2) clears the readers
        // on 256 and on each stream of program 1, then installs a PmtParser on 512.
        int pid = this.programPids.get(program, -1);
        // An unknown program is logged and no PmtParser is installed.
        if (pid < 0) {
            Log.e("TS", "tried to select unknown program id " + program);
            return;
        }

        Log.i("TS", "selecting program " + program + " (pmt_pid: " + pid + ")");
        this.selectedProgram = program;
        // This parser is the PmtParser's listener, so its stream events come back to onStreamAdded
        // and onStreamRemoved.
        this.addPayloadReader(pid, new PmtParser(pid, program, this));
    }

}
