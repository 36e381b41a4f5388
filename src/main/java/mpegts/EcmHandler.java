/*
 * Turns ECM section payloads for one pid into key entries. The header byte gives a crypto period
 * count and a next-key flag, and a 16-byte default key id follows. Each period then yields a key
 * index, an optional replacement key id and a cwLength-byte value, stored as an EcmKey in
 * ecmKeysById. A key id seen for the first time is reported once to the listener. Reads are
 * bounds-checked first, and a short section stops parsing while keeping the periods already
 * stored.
 */
package mpegts;

import android.util.Log;
import android.util.SparseArray;

import fr.evlevel.rashplayer.RashPlayer;

import java.util.HashSet;
import java.util.Set;

import util.bitstream.HexUtil;

public class EcmHandler extends PsiParser {

    /**
     * Keyed by each period's two-bit key index, so it holds at most four entries; a later period
     * with the same index replaces the earlier key.
     */
    public final SparseArray<EcmKey> ecmKeysById = new SparseArray<>();
    public final String tag2;
    public final Set<String> seenKeyIds = new HashSet<>();
    /**
     * Called with no null check, so the handler needs a non-null listener before any section
     * arrives.
     */
    public final EcmListener listener;

    public EcmHandler(
            int pid,
            EcmListener listener
    ) {
        super(pid, -1);
        this.listener = listener;
        this.tag2 = String.format("[FBXECM:%d]", pid);
    }

    /**
     * Every header, section and version is accepted and the table hooks do nothing, so all ECM
     * content comes through onSectionData.
     */
    @Override
    public boolean validateHeader(int table_id, int table_id_extension, int version) {
        return true;
    }

    @Override
    public void onNewVersion(int version) {
    }

    @Override
    public void onTableComplete() {
    }

    @Override
    public boolean onSection(int table_id, byte[] buffer, int buffer_offset, int data_bytes, int section_number) {
        return true;
    }

    @Override
    public void onSectionData(byte[] data, int i, int len) {
        // end is clamped to the array length, and a negative len counts as zero. The long
        // arithmetic keeps i + len from overflowing. Example: a 100-byte array, i 10 and len 200
        // give end 100.
        final int end = (int) Math.min((long) data.length, (long) i + Math.max(len, 0));
        // 18 bytes cover the flags byte, the cwLength byte and the 16-byte default key id.
        if (!hasBytes(i, end, 18)) {
            Log.w(this.tag2, "ecm section too short: " + len);
            return;
        }
        // The top two bits give the loop bound for crypto periods and bit 5 gives the next-key
        // flag; e.g. 0xA0 gives 2 and 1.
        int num_crypto_periods_minus_one = (data[i] & 0xff) >> 6;
        int next_key_flag = (data[i] >> 5) & 0x1;
        byte flags = data[i++];
        int cwLength = data[i++] & 0xff;
        byte[] default_key_id = new byte[16];
        System.arraycopy(data, i, default_key_id, 0, 16);
        i += 16;
        for (int crypto_period = 0; crypto_period < num_crypto_periods_minus_one; crypto_period++) {
            if (!hasBytes(i, end, 1)) {
                Log.w(this.tag2, "truncated ecm crypto period");
                return;
            }
            // In the period byte, the top two bits are the key index (0..3) and the low six bits
            // are the number of slot records.
            int num_validities_minus_one = data[i] & 0xff;
            num_validities_minus_one >>= 6;
            int num_slots_minus_one = data[i] & 63;
            int key_index = num_validities_minus_one;
            byte[] cw = null;
            i += 1;
            int numOfSlotsOrValidities = num_slots_minus_one;
            byte[] key_id = default_key_id;

            // A slot byte's bit 7 flags a key id that replaces the default for the rest of this
            // period. Its low four bits count bytes skipped before the value. With several slots,
            // only the last value is kept.
            for (int slotOrValidity_i = 0; slotOrValidity_i < numOfSlotsOrValidities; slotOrValidity_i++) {
                if (!hasBytes(i, end, 1)) {
                    Log.w(this.tag2, "truncated ecm slot");
                    return;
                }
                // has optional key id
                boolean has_optional_key_id = (data[i] & 128) == 0 ? false : true;
                byte num_slots_minus_one1 = data[i];
                int num_slots1 = num_slots_minus_one1 & 15;

                i += 1;
                if (!hasBytes(i, end, (has_optional_key_id ? 16 : 0) + num_slots1 + cwLength)) {
                    Log.w(this.tag2, "truncated ecm slot data");
                    return;
                }
                if (has_optional_key_id) {
                    key_id = new byte[16];
                    System.arraycopy(data, i, key_id, 0, 16);
                    i += 16;
                }

                i += num_slots1;
                cw = new byte[cwLength];
                System.arraycopy(data, i, cw, 0, cwLength);
                i += cwLength;
            }

            // When cwLength is 0, an optional-data byte follows: bit 7 flags a key id and bits 6-5
            // count 8-byte validity blocks, which are stepped over.
            if (cwLength == 0) {
                if (!hasBytes(i, end, 1)) {
                    Log.w(this.tag2, "truncated ecm optional data");
                    return;
                }
                // parse optional data
                boolean has_optional_key_id = (data[i] & 128) == 0 ? false : true;
                int num_validities_minus_one1 = (data[i] & 0x60) >> 5;
                i += 1;

                if (!hasBytes(i, end, (has_optional_key_id ? 16 : 0) + num_validities_minus_one1 * 8)) {
                    Log.w(this.tag2, "truncated ecm optional data");
                    return;
                }
                if (has_optional_key_id) {
                    key_id = new byte[16];
                    System.arraycopy(data, i, key_id, 0, 16);
                    i += 16;
                }
                if (num_validities_minus_one1 > 0) {
                    // optional_validity
                    int num_validities = num_validities_minus_one1 * 8;
                    String validity = HexUtil.toHex(data, i, num_validities);
                    i += num_validities;
                }
            }
            // cw becomes the key's iv and stays null when the period has no slots.
            EcmKey key = new EcmKey(key_id, cw);
            this.ecmKeysById.put(key_index, key);
            String keyId = HexUtil.toHex(key_id, 0, key_id.length);

            if (!this.seenKeyIds.contains(keyId)) {
                Log.i("TIMING", "ECM new key: " + keyId);
                this.listener.log("new key id " + HexUtil.toHex(key_id));
                this.seenKeyIds.add(keyId);
            }
        }

        // The next key id is only logged, not stored.
        if (next_key_flag > 0) {
            if (!hasBytes(i, end, 16)) {
                Log.w(this.tag2, "truncated ecm next key id");
                return;
            }
            byte[] next_key_id = data;
            int next_key_id_offset = i;
            String next_key_id_s = HexUtil.toHex(next_key_id, next_key_id_offset, 16);
            Log.v(this.tag2, "next_key_id " + next_key_id_s);
        }
    }

    /**
     * Written as pos <= end - count so a large count cannot overflow the sum.
     */
    private static boolean hasBytes(int pos, int end, int count) {
        return pos >= 0 && count >= 0 && pos <= end - count;
    }

    public class EcmKey {
        public byte[] keyId;
        public byte[] iv;

        public EcmKey(byte[] keyId, byte[] iv) {
            this.keyId = keyId;
            this.iv = iv;
        }

        @Override
        public String toString() {
            return "{key_id=" + HexUtil.toHex(keyId, 0, keyId.length)
                    + ", iv=" + HexUtil.toHex(iv, 0, iv.length) + '}';
        }
    }

    public interface EcmListener {
        void log(String message);
    }
}
