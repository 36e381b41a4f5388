/*
 * Collects a protection-header payload from transport stream packets into a fixed 1 KB buffer and
 * passes each new payload to the callback. Every appended segment triggers processPssh over all
 * bytes held so far, and an MD5 digest of the payload lets each distinct payload be reported only
 * once. The buffer is prefilled with 0xCA before each payload. A payload made only of that byte,
 * or only of zeros, is reported to the player as an error instead.
 */
package mpegts;

import android.util.Log;

import fr.evlevel.rashplayer.RashPlayer;

import util.bitstream.HexUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class PsshParser extends PayloadReader {
    public final ByteBuffer buffer = ByteBuffer.allocate(1024);// hope that the pssh is not longer than 1KB
    /**
     * Digest of the last payload passed to the callback, or null before the first.
     */
    public byte[] lastDigest;
    public Callback listener;
    public String tag;


    public PsshParser(int a_pid, Callback a_listener) {
        listener = a_listener;
        tag = String.format("[PSSH:%04d]", a_pid);
        fillBuffer();
    }

    /**
     * Continuation segments are ignored until a unit start has put bytes in the buffer; a unit
     * start first processes what the previous payload held, then restarts the buffer with its own
     * bytes.
     */
    @Override
    public void decodeSegment(byte[] data, int offset, int len, boolean unitStart, int scrambling, boolean discontinuity) {
        if (!unitStart) {
            if (buffer.position() == 0) {
                return;
            }
            if (len > buffer.remaining()) {
                Log.e(tag, "pssh is too long, dropping: "+(buffer.position() + len));
                buffer.clear();
                fillBuffer();
                return;
            }
            buffer.put(data, offset, len);
            processPssh();
            return;
        }

        if(buffer.position() != 0) {
            processPssh();
        }

        buffer.clear();
        fillBuffer();
        if (len > buffer.remaining()) {
            Log.e(tag, "pssh is too long, dropping: "+len);
            return;
        }
        buffer.put(data, offset, len);
        processPssh();
    }

    /**
     * Fills the whole buffer with 0xCA; the buffer is heap-allocated, so its backing array is
     * available.
     */
    public final void fillBuffer() {
        byte[] array = buffer.array();
        int limit = buffer.limit();
        for (int offset = 0; offset < limit; offset++) {
            array[offset] = (byte) 0xCA;
        }
    }

    /**
     * The first four bytes hold a word whose top bit says a 16-byte MD5 of the payload trails it.
     * The payload is everything between that word and the digest, or up to the end of the held
     * bytes when no digest is present.
     */
    public final void processPssh() {
        byte[] array = buffer.array();
        int offset = buffer.position();
        int length = buffer.position();

        if(length < 4) {
            Log.e(tag, "pssh payload is too short: "+length);
            return;
        }
        int flagsAndLength = array[0] << 24 | (array[1] & 0xFF) << 16 | (array[2] & 0xFF) << 8 | (array[3] & 0xFF);
        length -= 4;

        boolean hasMd5Checksum = (flagsAndLength & 0x80000000) != 0;

        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Log.wtf(tag,"md5 is not available !!!");
            return;
        }

        byte[] digest;
        // A trailing digest must match the MD5 of the bytes before it, so a payload is only
        // reported once it checks out.
        if(hasMd5Checksum) {
            int digestLen = md5.getDigestLength();
            if(length <= digestLen) {
                Log.e(tag, "pssh payload is too short: "+length);
                return;
            }
            md5.update(array, 4, length-md5.getDigestLength());
            digest = md5.digest();
            for(int i = 0; i < digestLen; i++) {
                if(digest[i] != array[offset-digestLen+i]) {
                    Log.e(tag, "invalid md5 sum: "+ HexUtil.toHex(digest)+" vs "+HexUtil.toHex(array, offset-digestLen, digestLen));
                    return;
                }
            }
            length -= 16;
        } else {
            md5.update(array, 4, length);
            digest = md5.digest();
        }
        // An unchanged digest means this payload was already reported.
        boolean differentMd5Sum = lastDigest == null;
        for (int i = 0; !differentMd5Sum && i < digest.length; i++) {
            differentMd5Sum = digest[i] != lastDigest[i];
        }

        if (!differentMd5Sum) {
            return;
        }

        // Checks whether every payload byte equals the first one.
        boolean onlyCa = true;
        int off = 5;
        while (off < 4 + length) {
            onlyCa &= array[off] == array[4];
            off += 1;
        }

        // The listener must be the player's own listener type, through which the error reaches the
        // player; lastDigest stays unchanged.
        if(onlyCa && (array[4] == (byte) 0xCA || array[4] == (byte) 0x00)) {
            ((RashPlayer.PsshListener)listener).player.logError("Invalid PSSH "+HexUtil.toHex(array));
            ((RashPlayer.PsshListener)listener).player.postError(new RashPlayer.RashPlayerException("Invalid PSSH", 28), false);
            return;
        }

        byte[] copy = Arrays.copyOfRange(array, 4, 4 + length);
        Log.i(tag, "processPssh: "+HexUtil.toHex(array));
        Log.i(tag, "pssh       : "+HexUtil.toHex(copy));

        ((RashPlayer.PsshListener)listener).player.logInfo("New PSSH ["+HexUtil.toHex(copy)+"] for stream "+((RashPlayer.PsshListener)listener).player.url);
        // The digest is recorded after the callback, so an identical payload is not reported
        // again.
        listener.onDrm(copy);
        lastDigest = digest;
    }

    public interface Callback {
        void onDrm(byte[] data);
    }
}
