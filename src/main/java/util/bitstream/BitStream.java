/*
 * Gives a read cursor over an ordered list of byte-array segments, with byte reads, MSB-first bit
 * reads and unsigned Exp-Golomb decoding. append adds segments and grows totalBytes. skipBytes
 * moves readBytes, bufferIndex and bufferOffset forward together. readByte returns the byte at the
 * cursor and then skips one byte. If that skip fails on the final byte, pendingConsume makes the
 * next read retry the skip before reading. bitIndex tracks the bit position inside currentByte.
 */
package util.bitstream;

import android.util.Log;

import java.util.ArrayList;

public class BitStream {
    public ArrayList<Segment> buffers = new ArrayList<>();

    public int bufferIndex = 0;
    public int bufferOffset = 0;
    public BitStream.Segment currentBuffer = null;

    public int totalBytes = 0;
    public int readBytes = 0;
    public int bitIndex = 0;
    public int currentByte = 0;

    public boolean pendingConsume = false;

    /**
     * Attaches the first segment lazily when nothing has been read. Because remain must be
     * strictly greater than n, with totalBytes 10 and readBytes 9 a call of skipBytes(1) returns
     * false and leaves the state unchanged. Any successful skip drops the partial bit position.
     */
    public synchronized boolean skipBytes(int n) {
        if (currentBuffer == null) {
            if (readBytes == 0 && buffers.size() != 0) {
                currentBuffer = buffers.get(0);
                bufferIndex = 0;
            } else {
                return false;
            }
        }

        if (n < 0) return false;

        int remain = 0;

        synchronized (this) {
            remain = totalBytes - readBytes;
        }

        if (remain > n) {
            readBytes += n;
            bitIndex = 0;

            // With segments of 4 and 6 bytes, bufferOffset 3 and n 2, left is 1, so n becomes 1
            // and the cursor moves to segment two at offset 0. Since 1 < 6, the offset ends at 1.
            while (n > 0) {
                int left = currentBuffer.length - bufferOffset;
                if (n < left) {
                    bufferOffset += n;
                    break;
                } else {
                    n -= left;
                    if (bufferIndex + 1 < buffers.size()) {
                        currentBuffer = buffers.get(++bufferIndex);
                        bufferOffset = 0;
                    } else {
                        Log.e("ByteBuf", "no more buffer after current one, left: " + left);
                        return false;
                    }
                }
            }

            return true;
        }

        return false;
    }

    public synchronized int readBit() {
        if (bitIndex == 0) {
            currentByte = readUnsignedByte();
        }
        // Bits are taken MSB first. For 0xA0 (10100000), bitIndex values 0, 1 and 2 yield 1, 0 and
        // 1.
        int raw = currentByte & (128 >> bitIndex);
        int bit = (raw == 0) ? 0 : 1;
        if (bitIndex == 7) {
            bitIndex = 0;
        } else {
            bitIndex++;
        }
        return bit;
    }

    public synchronized int readBits(int size) {
        int i, bits = 0;
        // Bits accumulate MSB first, so only sizes up to 31 fit a non-negative int.
        for (i = 0; i < size; ++i) {
            bits = (bits << 1) + readBit();
        }
        return bits;
    }

    public synchronized int readUnsignedByte() {
        return readByte() & 255;
    }

    public synchronized byte readByte() {
        if (pendingConsume) {
            Log.w("ByteBuf", "need to perform pending consume");
            if (!skipBytes(1)) {
                throw new IndexOutOfBoundsException("try to read after end of ByteBuf");
            }
        }

        if (currentBuffer == null) {
            throw new IndexOutOfBoundsException("try to read from empty ByteBuf");
        }
        if (bufferOffset >= currentBuffer.length) {
            throw new IndexOutOfBoundsException(
                    "_curBufOffset: " + bufferOffset + " VS " + currentBuffer.length);
        } else if (bufferOffset < 0) {
            throw new IndexOutOfBoundsException("_curBufOffset: " + bufferOffset);
        }
        byte result = currentBuffer.data[currentBuffer.offset + bufferOffset];
        // A failed skip means the byte just read was the last available one, so the advance is
        // deferred.
        pendingConsume = !skipBytes(1);
        return result;
    }

    public synchronized int readUnsignedExpGolomb() {
        int leadingZeroBits;
        // Counts zero bits up to the first 1, and the loop consumes that 1. For the input 00101
        // there are two zeros, then readBits(2) reads 01 = 1, giving 1 + 4 - 1 = 4.
        for (leadingZeroBits = 0; readBit() == 0; ++leadingZeroBits) ;
        return readBits(leadingZeroBits) + (1 << leadingZeroBits) - 1;
    }

    public synchronized void append(byte[] buf, int offset, int length) {
        if (length == 0) return;

        // Only the first segment resets the cursor. Later appends extend the data without moving
        // it.
        if (buffers.isEmpty()) {
            currentBuffer = new Segment(buf, offset, length);
            buffers.add(currentBuffer);
            bufferIndex = 0;
            bufferOffset = 0;
            bitIndex = 0;
            readBytes = 0;
        } else {
            Segment lastBuf = buffers.get(buffers.size() - 1);
            // A slice that directly follows the last segment in the same array object is merged
            // into it. A last segment at offset 0 with length 4, followed by append(same, 4, 3),
            // gives length 7.
            if (lastBuf.data == buf && (lastBuf.offset + lastBuf.length) == offset) {
                lastBuf.length += length;
            } else {
                buffers.add(new Segment(buf, offset, length));
            }
        }
        totalBytes += length;
    }

    /**
     * A view of the caller's array by reference. length stays mutable so that contiguous appends
     * can be merged.
     */
    public class Segment {
        public final byte[] data;
        public final int offset;
        public int length;

        private Segment(byte[] buf, int offset, int length) {
            this.data = buf;
            this.offset = offset;
            this.length = length;
        }
    }
}
