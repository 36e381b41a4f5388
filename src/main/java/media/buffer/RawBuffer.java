/*
 * Groups the PES sections of one track sample with their timestamp. When a section is scrambled,
 * it also builds the MediaCodec.CryptoInfo needed to decrypt them. The constructor scans the
 * sections for scrambling and, if exactly one is scrambled, fills AES-CTR subsample sizes with one
 * entry per section. release hands each section back through its own release method.
 */
package media.buffer;

import android.media.MediaCodec;
import android.util.Log;

import mpegts.EcmHandler;
import mpegts.PesParser.PesSection;

import java.util.ArrayList;

public class RawBuffer {
    public long timestampUs;
    public int trackType;

    public ArrayList<PesSection> samples;
    public boolean closed=false;

    public MediaCodec.CryptoInfo cryptoInfo;

    public RawBuffer(long timestampUs, ArrayList<PesSection> pack, int trackType) {
        this.timestampUs = timestampUs;
        this.trackType = trackType;
        this.samples = pack;

        EcmHandler.EcmKey scramblerKey = null;
        for (PesSection mSection : pack) {
            // A second scrambled section is refused even if it uses the same key, and cryptoInfo
            // stays null.
            if (mSection.scrambling == 0) continue;
            if (scramblerKey != null) {
                Log.e("RawBuffer", "unexpected pes with multiple scrambling pattern");
                this.cryptoInfo = null;
                return;
            }
            // The iv and keyId come from the scrambled section's sink.
            scramblerKey = mSection.sink;
        }
        if (scramblerKey == null) {
            this.cryptoInfo = null;
            return;
        }
        this.cryptoInfo = new MediaCodec.CryptoInfo();
        this.cryptoInfo.numSubSamples = pack.size();
        this.cryptoInfo.iv = scramblerKey.iv;
        this.cryptoInfo.key = scramblerKey.keyId;
        this.cryptoInfo.mode = MediaCodec.CRYPTO_MODE_AES_CTR;
        this.cryptoInfo.numBytesOfClearData = new int[cryptoInfo.numSubSamples];
        this.cryptoInfo.numBytesOfEncryptedData = new int[cryptoInfo.numSubSamples];

        int i = 0;
        // Example: three sections with limits 100, 1000 and 50, where only the second is
        // scrambled, give clear sizes [100, 0, 50] and encrypted sizes [0, 1000, 0].
        for (PesSection mSection : pack) {
            if (mSection.scrambling == 0) {
                this.cryptoInfo.numBytesOfClearData[i] = mSection.buffer.limit();
                this.cryptoInfo.numBytesOfEncryptedData[i] = 0;
            } else {
                this.cryptoInfo.numBytesOfClearData[i] = 0;
                this.cryptoInfo.numBytesOfEncryptedData[i] = mSection.buffer.limit();
            }
            i++;
        }
    }

    public void release() {
        if (samples != null) {
            for (PesSection p : samples) {
                if (p == null) continue;
                p.release();
            }
            // Clearing the list makes a later call, such as the one from finalize, do nothing.
            samples.clear();
        }
    }
    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }
    /**
     * Any trackType other than 1 is labeled Audio.
     */
    @Override
    public String toString() {
        // track type 1 is video
        return "[Raw" + (trackType == 1 ? "Video" : "Audio") + "] timestamp:" + timestampUs;
    }
}
