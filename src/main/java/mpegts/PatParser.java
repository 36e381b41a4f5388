/*
 * Collects program number to PMT PID pairs from PAT sections and, when a table version is
 * complete, compares it with the last complete table to report removed, added and moved programs
 * to the listener. onNewVersion starts a fresh map, onSection fills it, and onTableComplete diffs
 * it against previousPrograms and then keeps it as the new previous table.
 */
package mpegts;

import android.util.Log;
import android.util.SparseIntArray;

public class PatParser extends PsiParser {

    public interface ProgramListener {
        void onProgramAdded(int program, int pid);
        void onProgramRemoved(int program, int pid);
    }

    public SparseIntArray previousPrograms;
    public SparseIntArray programs;
    public ProgramListener listener;

    public PatParser(ProgramListener _listener) {
        super(0, 0);

        programs = new SparseIntArray();
        listener = _listener;
        tag = "[PAT]";
    }

    @Override
    public boolean validateHeader(int _2, int length, int _4) {

        // The top two bits of the 12-bit section length must be zero and the length at most 1021;
        // for example 1024 sets bit 10 and fails the first check.
        int reserved = (length >> 10) & 0b11;

        if (reserved != 0) {
            Log.e(tag, "section length first 2 bits should be 0 " + length);
            return false;
        }

        if (length > 1021) {
            Log.e(tag, "section length is too long " + length);
            return false;
        }

        return true;
    }

    @Override
    public void onNewVersion(int _version) {
        Log.i(tag, "new version " + _version);

        // A new map is needed because onTableComplete makes previousPrograms point at the same
        // object; filling that object in place would leave nothing to compare with.
        programs = new SparseIntArray();
    }

    @Override
    public boolean onSection(int section, byte[] buffer, int offset, int length, int _5) {

        Log.i(tag, "section " + section + " len: " + length);

        // every 4 bytes entry
        // 16 bits : program number
        // 3 bits: reserved
        // 13 bits : network pid
        //
        // or 13 bits : program map pid

        if (length % 4 != 0) {
            Log.e(tag, "invalid section length " + length);
            return false;
        }

        int p = offset;
        int l = length;

        while (l >= 4) {
            // The masks undo the sign extension of the shifted byte and drop the three reserved
            // bits; bytes 00 01 E1 00 give program 1 on PID 256.
            int service_id = (buffer[p] << 8 | (buffer[p + 1] & 0xff)) & 0xFFFF;
            int pmt_pid = (buffer[p + 2] << 8 | (buffer[p + 3] & 0xff)) & 0x1FFF;

            if (service_id == 0x00) {
                Log.i(tag, "> Network Id: " + pmt_pid);
            } else {
                // A repeated program number keeps the last PID seen.
                programs.put(service_id, pmt_pid);
            }

            p += 4;
            l -= 4;
        }

        return true;
    }

    @Override
    public void onTableComplete() {
        Log.i(tag, "pat " + version + " is now complete");

        Log.i(tag, "============= PAT (" + version + ") =============");

        for (int i = 0; i < programs.size(); i++) {
            int service_id = programs.keyAt(i);
            int pmt_pid = programs.valueAt(i);
            Log.i(tag, "> " + service_id + " => pid " + pmt_pid);
        }

        Log.i(tag, "===================================");

        // Before the first complete table there is nothing to compare with, so every program
        // counts as added.
        if (previousPrograms == null)
            previousPrograms = new SparseIntArray();

        // remove
        for (int i = 0; i < previousPrograms.size(); i++) {

            int old_service_id = previousPrograms.keyAt(i);
            int old_pmt_pid = previousPrograms.valueAt(i);

            int index = programs.indexOfKey(old_service_id);

            if (index < 0) {
                Log.i(tag, "[-] program " + old_service_id + " => pid: " + old_pmt_pid);
                listener.onProgramRemoved(old_service_id, old_pmt_pid);
            }
        }

        // add & update
        for (int i = 0; i < programs.size(); i++) {
            int service_id = programs.keyAt(i);
            int pmt_pid = programs.valueAt(i);

            int index = previousPrograms.indexOfKey(service_id);

            if (index < 0) {
                Log.i(tag, "[+] program " + service_id + " => pid: " + pmt_pid);
                listener.onProgramAdded(service_id, pmt_pid);
            } else {
                int old = previousPrograms.valueAt(index);

                // A PID change is reported as a removal of the old PID followed by an addition of
                // the new one; removals of vanished programs are all reported before any addition.
                if (old != pmt_pid) {
                    Log.i(tag, "[U] program " + service_id + " pid changed: " + old + " ==> " + pmt_pid);
                    listener.onProgramRemoved(service_id, old);
                    listener.onProgramAdded(service_id, pmt_pid);
                }
            }
        }

        previousPrograms = programs;
    }
}
