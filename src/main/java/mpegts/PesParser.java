/*
 * Reassembles PES packets from transport stream payload segments and hands each finished packet to
 * a subclass as a list of sections. Each section is a pooled buffer holding a run of bytes that
 * share one scrambling value. A segment that starts a unit flushes the packet gathered so far,
 * parses the PES header and its timestamps, then feeds its payload to appendData; later segments
 * go straight to appendData. A packet with a declared length is flushed once its payload is
 * complete, while one declared with length zero is only flushed by the next unit start.
 * Discontinuities and large timestamp jumps are reported once, with the next completed packet.
 */
package mpegts;

import android.util.Log;

import media.buffer.ByteBufferAllocator;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

public abstract class PesParser extends PayloadReader {
    /**
     * One run of payload with a single scrambling value; sink holds the key looked up from the
     * owner for that value, or null when unscrambled or when there is no owner.
     */
    public static class PesSection {

        public int scrambling;
        public EcmHandler.EcmKey sink;
        public ByteBuffer buffer;
        public PesSection(int a_scrambling) {
            scrambling = a_scrambling;
            sink = null;
        }

        /**
         * Returns the buffer to the shared pool and drops the reference, so a second call does
         * nothing.
         */
        public void release() {
            if(buffer == null)
                return;
            ByteBufferAllocator.INSTANCE.release(buffer);
            buffer = null;
        }

        /**
         * Last-chance release for a section whose buffer was never returned to the pool; the
         * warning shows that buffer's capacity.
         */
        @Override
        public void finalize() throws Throwable {
            if (buffer != null) {
                Log.w("PesSection", "finalize but data is not null !!!! ("+buffer.capacity()+")");
                release();
            }
            super.finalize();
        }

        @Override
		public String toString() {
            return String.format(Locale.ENGLISH, "( Section | scrambling: %d | len: %d )", scrambling, buffer != null ? buffer.limit() : 0);
        }
    }

    public String tag;
    public final EcmHandler owner;
    /**
     * Payload bytes the header's length field still declares once header bytes are removed; zero
     * means the packet is unbounded and ends only at the next unit start.
     */
    public int pesLength = 0;
    /**
     * Timestamps are in milliseconds; lastPts and lastDts persist across packets for jump
     * detection, with zero meaning no previous value.
     */
    public long pts, dts, lastDts, lastPts;
    public PesSection currentSection = null;
    public ArrayList<PesSection> sections = new ArrayList<PesSection>();
    /**
     * Counts down as payload is appended and is only checked while pesLength is positive.
     */
    public int remainingLength;
    /**
     * Largest buffer size used so far for unbounded scrambled sections, which sets the size of the
     * next such allocation.
     */
    public int bufferSize = 4096;
    public ByteBufferAllocator bufferPool = ByteBufferAllocator.INSTANCE;

    public final int dataCounters[] = new int[16];
	public int sectionCount = 0; // TODO probably don't want this public
    /**
     * Set by a reset or a timestamp jump, passed with the next completed packet, then cleared by
     * flushSection.
     */
    public boolean discontinuity = false;

    public PesParser(int a_pid, EcmHandler a_handler) {
        tag = String.format(Locale.ENGLISH, "[PES:%d]", a_pid);
        pid = a_pid;
        owner = a_handler;
    }

    public abstract void onPesComplete(ArrayList<PesSection> a_sections, long a_pts, long a_dts, boolean a_discontinuity);// crade

    /**
     * A discontinuity first drops everything gathered, so the next segment either starts a fresh
     * packet or, without a unit start, is dropped by appendData because no section exists.
     */
    @Override
    public void decodeSegment(byte[] data, int offset, int length, boolean unitStart, int scrambling, boolean discontinuity) {
        if(discontinuity) {
            Log.w(tag, "reset pes pkt");
            if (sections != null) {
                for (PesSection section : sections) {
                    section.release();
                }
            }
            if (currentSection != null) {
                currentSection.release();
            }
        	sections = null;
            currentSection = null;
            pesLength = 0;
            remainingLength = 0;
            this.discontinuity = true;
        }

        if (!unitStart) {
            appendData(data, offset, length, scrambling);
            return;
        } else if(sections != null && pesLength > 0 && remainingLength > 0) {
            Log.w(tag, "missing end of pes packet : "+remainingLength+" / "+ pesLength);
        }

        // The flush comes before the start code check, so a bad start code still delivers the
        // previous packet but leaves no current section, and data is dropped until the next unit
        // start.
        flushSection();
        if ((data[offset] != 0) || (data[offset + 1] != 0) || (data[offset + 2] != 1)) {
            Log.w(tag, String.format("bad start code 0x%02x:%02x:%02x", data[offset] & 0xff, data[offset + 1] & 0xff, data[offset + 2] & 0xff));
            return;
        }

        // Skips the three-byte 00 00 01 prefix; length now counts from the stream id.
        offset += 3;
        length -= 3;

        int streamId = data[offset++] & 0xff;
        pesLength = ((data[offset++] & 0xff) << 8) | (data[offset++] & 0xff);

        if (sections == null) {
            sections = new ArrayList<PesSection>();
        } else {
            sections.clear();
        }
        // The first section takes the scrambling value of the unit-start segment; appendData opens
        // a new section whenever that value changes.
        currentSection = new PesSection(scrambling);
        if (owner != null) {
            currentSection.sink = scrambling != 0 ? owner.ecmKeysById.get(scrambling) : null;
        }

        // TODO optional fields
        if ((data[offset++] & 0xC0) != 0x80) {
            Log.w(tag, " invalid marker bytes");
        }

        // In the flag byte, the top bit signals a PTS and the next bit a DTS; the byte after it
        // gives the size of the optional header that holds them.
        boolean hasPts = (data[offset] & 0x80) != 0;
        boolean hasDts = (data[offset] & 0x40) != 0;
        offset += 1;

        int headerSize = data[offset++];
        // Six bytes cover stream id, length field, the two flag bytes and the size byte; a
        // 184-byte segment with headerSize 10 gives 181 - 16 = 165 payload bytes.
        int dataLen = length - (headerSize + 6);
        // The length field counts everything after itself, so removing the two flag bytes, the
        // size byte and the optional header leaves the payload size; 1000 with headerSize 5 leaves
        // 992.
        if (pesLength > 0) {
            pesLength -= headerSize + 3;
        }

        if (hasPts) {
            long pts = parseTimestamp(data, offset);
            // Since values are in milliseconds, jumps above two seconds are treated as a
            // discontinuity.
            if(this.lastPts > 0 && Math.abs(this.lastPts - pts) > 2000) {
                Log.w(tag, "suspicious pts jump: "+lastPts+" =+> "+pts);
                this.discontinuity = true;
            }
            lastPts = pts;
            this.pts = pts;
        } else {
            // This line and the dts line below assign the fields, so a packet with neither
            // timestamp reports zero for both, and one with a PTS but no DTS reports its PTS as
            // DTS.
            pts = 0;
        }

        if (hasDts) {
            // The DTS follows the five-byte PTS field.
            long dts = parseTimestamp(data, offset + 5);
            if(this.lastDts > 0 && Math.abs(this.lastDts - dts) > 2000) {
                Log.w(tag, "suspicious dts jump: "+lastDts+" =+> "+dts);
                this.discontinuity = true;
            }
            lastDts = dts;
            this.dts = dts;
        } else {
            dts = pts;
        }
        remainingLength = pesLength;

        appendData(data, offset + headerSize, dataLen, scrambling);
    }

    /**
     * Moves the current section into the list if it holds data, runs PesPacketConsumer over every
     * section and hands the list to onPesComplete; the parser then drops its references without
     * releasing the buffers itself.
     */
    public final void flushSection() {
        if (currentSection == null) {
            return;
        }

        if(currentSection.buffer != null) {
            sections.add(currentSection);
            currentSection = null;
        }
        
        // Nothing was gathered, so no callback happens and the discontinuity flag stays set for
        // the next packet.
        if(sections.size() == 0) {
            sections = null;
            return;
        }
        sections.forEach(new PesPacketConsumer(this));
        onPesComplete(sections, pts, dts, discontinuity);

        currentSection = null;
        sections = null;
        this.discontinuity = false;
    }

    /**
     * Needs a current section; data arriving after a declared length is filled is dropped, and any
     * excess within one call is cut to the remaining count.
     */
    public final void appendData(byte[] data, int offset, int length, int scrambling) {
        if (length <= 0) {
            return;
        } else if (currentSection == null) {
            Log.e(tag, "dropping data ... " + length);
            return;
        } else if (pesLength > 0 && remainingLength == 0) {
            Log.e(tag, "want to add too much data : " + length);
            return;
        }

        // A scrambling change closes the current section and starts another one with the key for
        // the new value.
        if (currentSection.scrambling != scrambling) {
            if(currentSection.buffer != null) {
                sections.add(currentSection);
            }
            currentSection = new PesSection(scrambling);
            if (owner != null) {
                currentSection.sink = scrambling != 0 ? owner.ecmKeysById.get(scrambling) : null;
            }
        }

        if (pesLength > 0 && length > remainingLength) {
            Log.w(tag, "adding too much data: " + length + " VS " + remainingLength);
            length = remainingLength;
        }

        // First buffer sizes: a bounded packet gets exactly its payload size, an unscrambled
        // unbounded one gets 4096 bytes, a scrambled unbounded one gets half of bufferSize doubled
        // until the segment fits, e.g. 2048 for 184 bytes when bufferSize is 4096.
        if (currentSection.buffer == null) {
            if (pesLength > 0) {
                currentSection.buffer = bufferPool.allocate(pesLength);
            } else if(currentSection.scrambling == 0) {
                currentSection.buffer = bufferPool.allocate(4096);
            } else {
                int bSize = bufferSize / 2;
                while(bSize < length) {
                    bSize *= 2;
                }
                if(bSize > bufferSize) {
                    bufferSize = bSize;
                }
                currentSection.buffer = bufferPool.allocate(bSize);
            }
        } else if (currentSection.buffer.remaining() < length) {
            ByteBuffer oldBuffer = currentSection.buffer;
            int newCapacity = oldBuffer.capacity();
            do {
                newCapacity *= 2;
            } while (newCapacity - oldBuffer.position() < length);
            if(newCapacity > bufferSize) {
                bufferSize = newCapacity;
            }
            currentSection.buffer = bufferPool.allocate(newCapacity);
            oldBuffer.limit(oldBuffer.position());
            oldBuffer.position(0);
            currentSection.buffer.put(oldBuffer);
            bufferPool.release(oldBuffer);
        }

        // A null buffer means the pool could not allocate; the packet is abandoned and a
        // discontinuity is reported with the next one.
        if(currentSection.buffer == null) {
            Log.w(tag, "failed to allocate buffer, drop :'(");
            sections = null;
            currentSection = null;
            pesLength = 0;
            remainingLength = 0;
            discontinuity = true;
            return;
        }
        currentSection.buffer.put(data, offset, length);
        remainingLength -= length;

        // A bounded packet is delivered as soon as its last byte arrives, without waiting for the
        // next unit start.
        if (pesLength > 0 && remainingLength == 0) {
            flushSection();
        }
    }

    /**
     * Assembles the 33-bit timestamp that marker bits split over five bytes, taking three bits
     * from the first byte and fifteen from each following pair; the 90 kHz tick count is divided
     * by 90 to give milliseconds, e.g. 90000 ticks give 1000.
     */
    public final long parseTimestamp(byte[] data, int offset) {
        long b1 = data[offset] & 0x0e;
        long b2 = data[offset + 1] & 0xff;
        long b3 = data[offset + 2] & 0xff;
        long b4 = data[offset + 3] & 0xff;
        long b5 = data[offset + 4] & 0xff;

        return (((b4 << 8 | b5) & 0xffffL) >> 1 | ((b2 << 8 | b3) & 0xffffL) >> 1 << 15 | b1 << 29) / 90;
    }
}
