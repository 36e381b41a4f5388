/*
 * Parses the first ADTS header of each completed AAC PES packet, turns it into a two-byte
 * AudioSpecificConfig, and passes the packet's sections whole to the player's audio decoder as a
 * RawBuffer. Whenever that config changes, a new MediaFormat is set on the decoder under the
 * player's lock before the sample is queued. Frames it cannot handle are logged and dropped.
 */
package mpegts;

import android.media.MediaFormat;
import android.util.Log;

import fr.evlevel.rashplayer.AudioDecoder;
import fr.evlevel.rashplayer.MediaDecoder;
import fr.evlevel.rashplayer.RashPlayer;

import media.buffer.RawBuffer;

import util.bitstream.HexUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AacTrack extends PesParser {

  /**
   * Indexed by the 4-bit sampling frequency index from the header, so index 4 gives 44100; indices
   * 13 to 15 have no entry and are rejected.
   */
  public static final int[] SAMPLE_RATES =
      {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
          16000, 12000, 11025, 8000, 7350};

  /**
   * Last config sent to the decoder; it starts at zero, and because the derived first byte is
   * never zero, the first valid header always publishes a format.
   */
  public byte[] audioSpecificConfig = new byte[2];
  public AudioListener listener;

  public boolean clear;

  public AacTrack(int pid, EcmHandler ecmHandler, AudioListener listener) {
    super(pid, ecmHandler);
    audioSpecificConfig[0] = audioSpecificConfig[1] = 0;
    this.listener = listener;
    // A track without an EcmHandler counts as clear, which onPesComplete rejects before parsing;
    // the tag then reads like [AAC-clear:256].
    this.clear = ecmHandler == null;
    this.tag = String.format("[AAC%s:%d]", (clear ? "-clear" : ""), pid);
  }

  @Override
  public void onPesComplete(ArrayList<PesSection> pesSections, long pts, long dts, boolean encrypted) {
    int adtsOffs = -1;
    int adtsLen = -1;

    PesSection first = pesSections.get(0);
    if (first.scrambling != 0) {
      Log.e(tag, "expecting first pkt of aac to be clear");
      return;
    }

    ByteBuffer buf = first.buffer;
    if (clear) {
      if (pesSections.size() != 1) {
        Log.e(tag, "clear content can only have one section, got: " + pesSections.size());
        return;
      }
      Log.e(tag, "clear stream not supported for now");
      return;
    }

    int pktLen = buf.remaining();
    buf.position(0);
    if (pktLen >= 2) {
      // Header is byte aligned, so we can just scan byte per byte
      int header = (buf.get() & 0xff);
      header = (header << 8) + (buf.get() & 0xff);
      pktLen -= 2;
      // Slides a 16-bit window one byte at a time until it holds the 12-bit sync pattern with both
      // layer bits zero; for bytes FF F1 at the start it matches at once and adtsOffs is 0. At
      // least five bytes must remain past the window.
      while (pktLen >= 5 && ((0xfff0 & header) != 0xfff0 || (0x0006 & header) != 0x0)) {
        header = (0xffff & header);
        header = (header << 8) + (buf.get() & 0xff);
        pktLen--;
      }
      if (pktLen >= 5) {
        // found, offset of its first byte
        adtsOffs = buf.position() - 2 - 0;
      }
    }
    if (adtsOffs < 0) {
      Log.w(tag, "header not found");
      return;
    }
    // move
    buf.position(adtsOffs);

    // read
    buf.position(adtsOffs);
    int adtsRem = buf.remaining();
    if (adtsRem < 7) {
      Log.e(tag, "truncated adts header: " + adtsRem);
      Log.e(tag, "failed to process adts frame");
      return;
    }
    // ADTS
    int data0 = (buf.get() & 0xff);
    if (data0 != 0xff) {
      Log.e(tag, "wrong sync word: " + data0 + " offset : " + adtsOffs);
      Log.v(tag, "RAW: " + HexUtil.toHex(buf.array()));
      Log.v(tag, "FRAME: " + HexUtil.toHex(buf.array(), adtsOffs, adtsRem));
      Log.e(tag, "failed to process adts frame");
      return;
    }

    int data1 = (buf.get() & 0xff);
    // The low bit is protection_absent: when set the header is 7 bytes, otherwise a 2-byte CRC
    // follows, making 9.
    boolean noProtection = (data1 & 1) != 0;

    int data2 = (buf.get() & 0xff);
    // The top two bits hold the object type minus one, so 01 gives profile 2; the channel
    // configuration is split, its high bit here and its low two bits in the next byte.
    int profile = (data2 >> 6) + 1;
    int sampleRate = (data2 >> 2) & 0xf;
    int channelConf = (data2 & 1) != 0 ? 4 : 0;
    int data3 = (buf.get() & 0xff);
    channelConf += (data3 >> 6) & 3;

    buf.get(); // data4 drop
    buf.get(); // data5 drop

    int data6 = (buf.get() & 0xff);
    // The low two bits count raw data blocks minus one, so only single-block frames are accepted.
    int nFrames = (data6 & 3);
    if (nFrames != 0) {
      Log.w(tag, "unexpected ADTS frame count : " + (1 + nFrames));
      Log.e(tag, "failed to process adts frame");
      return;
    }

    // skip crc
    if (noProtection) {
      //skip 7
    } else {
      // skip 9
      buf.position(Math.min(buf.position() + 2, buf.limit())); // SKIP
    }

    if (sampleRate >= SAMPLE_RATES.length) {
      Log.e(tag, "unsupported sampling frequency index: " + sampleRate);
      Log.e(tag, "failed to process adts frame");
      return;
    }
    int audioSamplingRate = SAMPLE_RATES[sampleRate];
    int frameLen = noProtection ? 7 : 9;
    if (adtsRem < frameLen) {
      Log.e(tag, String.format("truncated adts header %d vs %d", adtsRem, frameLen));
      Log.e(tag, "failed to process adts frame");
      return;
    }
    adtsLen = frameLen;

    if (profile != 2 && profile != 5) {
      Log.w(tag, "[ADTS] audio type " + profile + " may not be supported !");
    }
    byte[] adifHdr = new byte[2];
    // Packs 5 bits of object type, 4 of frequency index and 4 of channel configuration: profile 2,
    // index 4, channels 2 give 0x12 and 0x10.
    adifHdr[0] = (byte) (((profile & 0x1f) << 3) | (sampleRate >> 1 & 7));
    adifHdr[1] = (byte) (((sampleRate & 1) << 7) | ((channelConf & 0xf) << 3));
    if (adifHdr[0] != audioSpecificConfig[0] || adifHdr[1] != audioSpecificConfig[1]) {
      Log.i(tag, String.format("adif header changed: 0x%02x%02x => 0x%02x%02x",
          audioSpecificConfig[0], audioSpecificConfig[1], adifHdr[0], adifHdr[1]));
      // adif stored here as byte stream (like it would be stored in .aac / adts file)
      ByteBuffer bb = ByteBuffer.allocate(2);
      bb.put(adifHdr[0]);
      bb.put(adifHdr[1]);
      // Rewinding leaves the two config bytes as the buffer's remaining content instead of none.
      bb.rewind();

      System.arraycopy(adifHdr, 0, audioSpecificConfig, 0, adifHdr.length);
      if (listener != null) {
        RashPlayer.AudioCallback callback = (RashPlayer.AudioCallback) listener;
        Log.i("TIMING", "AV Audio format available");
        MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", audioSamplingRate, channelConf);
        format.setByteBuffer("csd-0", bb);
        // Tells the decoder each input still begins with its ADTS header, matching the whole
        // sections queued below.
        format.setInteger("is-adts", 1);
        Log.i(callback.player.tag, "audio format: " + format);
        synchronized (callback.player) {
          RashPlayer player = callback.player;
          MediaDecoder decoder = player.audioDecoder;
          if (decoder != null) {
            decoder.setFormat(format, player.drm);
          }
        }
      }
    }

    if (adtsLen < 0) {
      Log.e(tag, "failed to process adts frame");
      return;
    }
    // Move to the actual data
    buf.position(0);
    // The first section is rewound first so its bytes are read from the start; the timestamp is
    // the PES pts multiplied by 1000.
    RawBuffer buffer = new RawBuffer(1000L * pts, pesSections, 2);
    if (encrypted) {
      buffer.closed = true;
    }
    // Unlike the format step, this needs listener to be a non-null RashPlayer.AudioCallback, or
    // the cast or field access throws.
    RashPlayer.AudioCallback callback = (RashPlayer.AudioCallback) listener;
    if (callback.firstAudioPacket) {
      Log.i("TIMING", "AV audio first pkt");
      callback.firstAudioPacket = false;
    }
    RashPlayer player = callback.player;
    AudioDecoder decoder = player.audioDecoder;
    if (decoder == null) {
      Log.w(player.tag, "got buffer, but audio decoder is null");
      // With no decoder the buffer is released instead of queued, so the sample is dropped.
      buffer.release();
    } else {
      decoder.enqueueSample(buffer);
    }
  }

  public interface AudioListener {
  }

}
