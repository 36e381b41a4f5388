/*
 * Reassembles PSI sections from transport stream packets and drives a subclass through versioned
 * tables. Payload bytes collect in one buffer, and the pointer field at each unit start marks
 * where the previous section ends. parseSections cuts whole sections out of the buffer, checks
 * table id, CRC and header, and keeps any partial section for the next packet. For current
 * sections it tracks the version, the last section number and a CRC per section, so repeated
 * sections are skipped and any change restarts the table through onVersionChange. onTableComplete
 * fires once per version, when sections zero through the last have all been accepted.
 */
package mpegts;

import android.util.Log;
import android.util.SparseIntArray;

import util.bitstream.Logger;

import java.util.BitSet;

public abstract class PsiParser extends PayloadReader {
    public String tag = "[PSI]"; 
    /**
     * A negative value accepts any table id.
     */
    public final int tableId;
    /**
     * Minus one means no version has been seen, so the first section always counts as a new
     * version.
     */
    public int version = -1;
    /**
     * Last section number of the current version, or minus one before the first section.
     */
    public int sectionNumber = -1;
    public BitSet sectionsSeen = new BitSet();
    /**
     * CRC of each accepted section, keyed by section number, used to detect repeats and changes
     * made without a new version.
     */
    public SparseIntArray crcs;
    public boolean tableComplete = false;
    /**
     * Null until the first unit start and after a reset; while it is null, appended bytes are
     * dropped.
     */
    public byte[] buffer = null;
    public int bufferLength = 0;

    public PsiParser(int a_pid, int a_tableId) {
        tableId = a_tableId;
        crcs = new SparseIntArray();
    }

    public abstract boolean validateHeader(int tableId, int length, int version);
    public abstract void onNewVersion(int version);
    public abstract boolean onSection(int sectionNumber, byte[] buffer, int offset, int length, int crc);
    /**
     * Called for sections without the syntax indicator, with the offset past the three-byte header
     * and the 12-bit length; it does nothing unless overridden.
     */
    public void onSectionData(byte[] buffer, int offset, int lengthl) {

    }
    public abstract void onTableComplete();

    /**
     * At a unit start the bytes counted by the pointer field finish the section already in the
     * buffer, after which the buffer restarts at the new section.
     */
    @Override
    public void decodeSegment(byte data[], int offset, int length, boolean payloadStart, int scrambling, boolean discontinuity) {
        if (discontinuity) {
            reset();
        }

        if (payloadStart) {
            if(buffer == null) {
                buffer = new byte[4120 + 160];
            }
            int pointerField = data[offset++] & 0xff;
            length -= 1;

            // A pointer at or past the end of the packet leaves no section start, so all state is
            // dropped.
            if(pointerField >= length) {
                Log.e(tag, "pointer_field out of packet " + pointerField+" vs "+length);
                reset();
                return;
            } else if(pointerField > 0) {
                appendBytes(data, offset, pointerField);
                offset += pointerField;
                length -= pointerField;
                parseSections();
            }

            // Whatever parseSections left is discarded, because a new section begins here.
            bufferLength = 0;
            int ffCheck = data[offset] & 0xff;
            // A first byte of 0xff after the pointer is stuffing, so no section starts in this
            // packet.
            if(ffCheck == 0xff) {
                Log.w(tag, "only padding found in table");
                return;
            }
            appendBytes(data, offset, length);
            parseSections();
        } else {
            appendBytes(data, offset, length);
            if(buffer != null) {
                parseSections();
            }
        }
    }

    /**
     * onNewVersion runs while version still holds the old value; section tracking is then cleared
     * so the new version is collected from scratch.
     */
    public final void onVersionChange(int newVersion){
        onNewVersion(newVersion);
        version = newVersion;
        sectionNumber = -1;
        sectionsSeen.clear();
        crcs.clear();
        tableComplete = false;
    }

    /**
     * Each pass needs the three-byte header (table id and 12-bit length) plus that many bytes; a
     * section that has not fully arrived stops the loop and is kept.
     */
    public void parseSections() {
        int remaining = bufferLength;
        int offset = 0;
        boolean firstSection = true;
        while (remaining > 3) {
            if(buffer == null) {
                break;
            } else if (!firstSection && ((buffer[offset] & 0xff) == 0xff)) {
                remaining = 0;
                break;
            }

            int sectionLength = ((buffer[offset + 1] << 8) | (buffer[offset + 2] & 0xff)) & 0xfff;
            if (remaining - 3 < sectionLength) {
                break;
            }

            int sectionId = buffer[offset] & 0xff;
            boolean syntaxIndicator = (buffer[offset + 1] & 0x80) != 0;
            // The section spans sectionLength + 3 bytes from offset, so its last four bytes, the
            // CRC, start at offset + sectionLength - 1.
            int crcOffset = offset + sectionLength - 1;

            sectionDone:
            {
                if(tableId >= 0 && sectionId != tableId) {
                    Log.w(tag, String.format("unexpected table id %d vs %d", sectionId, tableId));
                } else if (!syntaxIndicator) {
                    onSectionData(buffer, offset + 3, ((buffer[offset + 1] & 0x0f) << 8) | (buffer[offset + 2] & 0xff));
                } else {
                    // Bytes 3 to 7 hold the table id extension, the version in bits 1 to 5 with
                    // the current/next flag, this section's number and the last section's number.
                    int tid = ((buffer[offset + 3] & 0xff) << 8) | (buffer[offset + 4] & 0xff);
                    int newVersion = (buffer[offset + 5] & 0xff) >> 1 & 0x1f;
                    boolean currentNext = (buffer[offset + 5] & 0x01) != 0;
                    int currentSection = buffer[offset + 6] & 0xff;
                    int lastSection = buffer[offset + 7] & 0xff;

                    // the crc32 over the whole section, its crc included, must be 0
                    int psiLength = sectionLength + 3;
                    int offsetCopy = offset;
                    int cSum = -1;
                    while (psiLength > 0) {
                        cSum = cSum << 8 ^ Logger.crcTable[((cSum >>> 24) ^ (buffer[offsetCopy] & 0xff)) & 0xff];
                        psiLength--;
                        offsetCopy++;
                    }

                    if (cSum != 0) {
                        Log.e(tag, "invalid crc: got " + cSum);
                    } else if (!validateHeader(sectionId, sectionLength, tid)) {
                        Log.e(tag, "invalid headers");
                    } else {
                        int expectedCrc = (buffer[crcOffset] & 0xff) << 24
                                | ((buffer[crcOffset + 1] & 0xff) << 16)
                                | ((buffer[crcOffset + 2] & 0xff) << 8)
                                | (buffer[crcOffset + 3] & 0xff);

                        // Sections not marked current are ignored.
                        if (currentNext) {
                            if (version != newVersion) {
                                Log.i(tag, String.format("received a new version (%d was %d) of table %d", newVersion, version, tableId));
                                onVersionChange(newVersion);
                            }

                            if (currentSection > lastSection) {
                                Log.e(tag, String.format("invalid current section %d (last: %d)", currentSection, lastSection));
                            } else {
                                // A change in the last section number within a version restarts
                                // the table.
                                if (lastSection != sectionNumber) {
                                    if(sectionNumber >= 0) {
                                        Log.w(tag, String.format("unexpected section number changed %d => %d", sectionNumber, lastSection));
                                        onVersionChange(newVersion);
                                    }

                                    sectionNumber = lastSection;
                                }

                                // A section already accepted with the same CRC is a repeat and is
                                // skipped; a different CRC under the same number restarts the
                                // table, and the section is then processed anew.
                                int ix = crcs.indexOfKey(currentSection);
                                if(ix >= 0) {
                                    if(crcs.valueAt(ix) == expectedCrc) {
                                        break sectionDone;
                                    }
                                    Log.w(tag, "section "+currentSection+" crc changed without version change");
                                    onVersionChange(newVersion);
                                }

                                Log.i(tag, String.format("received section %d / %d of table_id %d", currentSection, lastSection, sectionId));

                                // The body passed on skips the eight header bytes and excludes the
                                // CRC; the section only counts as seen when onSection accepts it.
                                if (onSection(currentSection, buffer, offset + 8, sectionLength - 5 - 4, expectedCrc)) {
                                    sectionsSeen.set(currentSection);
                                    crcs.put(currentSection, expectedCrc);
                                }

                                // nextClearBit(0) is the first missing section; with sections 0, 1
                                // and 2 seen it is 3, which is past a last section of 2.
                                if (!tableComplete && sectionsSeen.nextClearBit(0) > lastSection) {
                                    Log.i(tag, "table " + tableId + " is complete");
                                    onTableComplete();
                                    tableComplete = true;
                                }
                            }
                        }
                    }
                }
            }

            offset += sectionLength + 3;
            remaining -= sectionLength + 3;
            firstSection = false;
        }

        // A leftover partial section is moved to the front of the buffer; if nothing was consumed,
        // it is already there.
        if(remaining > 0) {
            if(remaining != bufferLength && buffer != null) {
                System.arraycopy(buffer, offset, buffer, 0, remaining);
                bufferLength = remaining;
            }
        } else {
            bufferLength = 0;
        }
    }

    public final void appendBytes(byte data[], int offset, int len) {
        if(buffer == null) {
            Log.w(tag, "drop data, pusi not seen yet");
            return;
        }

        // The buffer holds 4280 bytes; data that would reach that size drops all state, the buffer
        // included.
        if(bufferLength + len >= 4280) {
            Log.e(tag, "section length is too big ... dropping");
            reset();
            return;
        }

        System.arraycopy(data, offset, buffer, bufferLength, len);
        bufferLength += len;
    }

    public final void reset() {
        version = -1;
        sectionNumber = -1;
        sectionsSeen.clear();
        crcs.clear();
        tableComplete = false;
        buffer = null;
        bufferLength = 0;
    }
}
