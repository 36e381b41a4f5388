/*
 * Splits a completed PES packet into NAL units for the codec-specific parser and forwards the
 * whole PES as one sample to the video decoder. onPesComplete scans the first section's buffer for
 * start codes, calls the subclass's parseNal for each unit that has a following start code,
 * restores the buffer position, then wraps all sections in a RawBuffer and enqueues it on the
 * player's video decoder. The sink serves as the format target for subclasses and, through a cast
 * to VideoFormatListener, as the route to the player.
 */
package mpegts;

import android.util.Log;

import fr.evlevel.rashplayer.MediaDecoder;
import fr.evlevel.rashplayer.RashPlayer;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import media.buffer.RawBuffer;
import media.callbacks.VideoFormatListener;

public abstract class NalParser extends PesParser {

    public VideoSink sink;
    /**
     * True when no ECM handler was given; only the non-clear path parses NALs and enqueues
     * samples.
     */
    public boolean clear;

    public NalParser(int _pid, EcmHandler _ecm, VideoSink _sink) {
        super(_pid, _ecm);

        sink = _sink;
        clear = (_ecm == null);
        tag = String.format("[NAL%s:%d]", clear ? "-clear" : "", _pid);
    }

    /**
     * Only the first section's buffer is scanned for NAL units. That buffer is expected to read
     * from index 0 to the end of its data, as PesPacketConsumer leaves it.
     */
    @Override
    public void onPesComplete(ArrayList<PesSection> pkts, long pts, long dts, boolean closed) {

        PesSection first = pkts.get(0);

        if (first.scrambling != 0) {
            Log.e(tag, "expecting first pkt of pes to be clear");
            return;
        }

        ByteBuffer bb = first.buffer;

        // For clear content a PES must fit in one section, and even then only a log line is
        // written and no sample is produced.
        if (clear) {
            if (pkts.size() != 1) {
                Log.e(tag, "clear content can only have one section, got: " + pkts.size());
                return;
            } else {
                Log.e(tag, "does not implement clear stream for now");
            }
        } else {
            // we have to parse the whole pes

            bb.mark();

            // nalFrom is the absolute index where the next search begins and remaining is the
            // number of bytes left from there; the loop stops when fewer than four remain or no
            // further start code is found.
            int nalFrom = 0;
            int remaining = bb.remaining();

            while (remaining > 3) {
                bb.position(nalFrom);

                int start = -1;

                {
                    int r = bb.remaining();

                    if (r >= 3) {
                        int f_1 = bb.get() & 0xff;
                        int f_2 = bb.get() & 0xff;
                        int f_3 = bb.get() & 0xff;

                        r -= 3;

                        while (true) {
                            if (f_1 == 0 && f_2 == 0 && f_3 == 1) {
                                // start is relative to nalFrom; a value above 5 means unexpected
                                // bytes came before the start code.
                                start = bb.position() - nalFrom - 3;
                                break;
                            }

                            f_1 = f_2;
                            f_2 = f_3;
                            f_3 = bb.get() & 0xff;

                            if (--r == 0)
                                break;
                        }
                    }
                }

                if (start < 0)
                    break;

                if (start > 5)
                    Log.d(tag, "odd offset: " + start);

                start += nalFrom;

                // we found a start, attempt to find another one
                int startNext = -1;

                int startPayload = start + 3;

                byte[] ba = bb.array();
                int offset = bb.arrayOffset();
                int limit = bb.limit();

                int localoffset = startPayload + offset;

                {
                    int locallimit = limit - localoffset;

                    if (locallimit >= 3) {
                        int r = locallimit;
                        int f_1 = ba[localoffset] & 0xff;
                        int f_2 = ba[localoffset + 1] & 0xff;
                        int f_3 = ba[localoffset + 2] & 0xff;
                        int next = localoffset + 3;

                        r -= 3;

                        while (true) {
                            // A following 00 00 00 also ends the unit, since it begins a four-byte
                            // start code; its leading zero is left for the next round, whose start
                            // then lands one byte later.
                            if (f_1 == 0 && f_2 == 0 && ((f_3 == 1) || (f_3 == 0))) {
                                startNext = next - localoffset - 3;
                                break;
                            }

                            f_1 = f_2;
                            f_2 = f_3;
                            f_3 = ba[next] & 0xff;

                            if (--r == 0)
                                break;

                            next++;
                        }
                    }
                }

                // The last unit has no following start code, so it is not passed to parseNal.
                if (startNext < 0) {
                    bb.position(startPayload);
                    bb.get();
                    break;
                }

                // The length covers the three start code bytes plus the payload up to the next
                // start code. For 00 00 01 40 01 0C 00 00 01 at index 0, startNext is 3, so
                // parseNal gets offset 0 and length 6, and the search resumes at index 6.
                parseNal(bb, start, startNext + 3);

                int consumed = start - nalFrom + 3 + startNext; // consumed bytes
                nalFrom += consumed;
                remaining -= consumed;
            }

            // Puts the position back where it was marked, so the sample covers the buffer as
            // received.
            bb.reset();

            // The sample holds every section of the PES, with pts multiplied by 1000.
            RawBuffer sample = new RawBuffer(pts * 1000, pkts, 1);

            if (closed)
                sample.closed = true;

            VideoFormatListener listener = (VideoFormatListener) sink;

            if (listener.firstFormat) {
                Log.i("TIMING", "AV video first pkt");
                listener.firstFormat = false;
            }

            RashPlayer player = listener.player;
            MediaDecoder decoder = player.videoDecoder;

            // Without a decoder the sample is released instead of enqueued.
            if (decoder == null) {
                Log.w(player.tag, "got sample but video decoder is null");
                sample.release();
            } else
                decoder.enqueueSample(sample);
        }
    }

    public abstract int parseNal(ByteBuffer bb, int offset, int length);

    public interface VideoSink {
        void onVideoFormat(String mime, int width, int height, ByteBuffer csd0, ByteBuffer csd1, int sarWidth, int sarHeight);
    }
}
