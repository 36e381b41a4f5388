/*
 * Static lookup tables for H.264 parameters: profile names keyed by profile number, and
 * width/height pairs keyed by index 1 to 16, plus a mutable holder for decoded frame size and
 * sample aspect ratio. Both maps are filled once in static initializers and stay public and
 * mutable.
 */
package mpegts;

import java.util.ArrayList;
import java.util.HashMap;

public class AvcProfiles {

  /**
   * Keys are profile numbers as carried in the stream, e.g. 0x42 (66) for Baseline and 0x64 (100)
   * for High; they are boxed as Integer, so a lookup with a Long or Short key misses.
   */
  public static HashMap<Number, String> PROFILE_NAMES = new HashMap<>();

  // aspect ratio index -> {sample aspect width, sample aspect height}
  public static HashMap<Number, ArrayList<Number>> LEVEL_LIMITS = new HashMap<>();

  static {
    PROFILE_NAMES.put(0x2c, "CAVLC 4:4:4 Intra");
    PROFILE_NAMES.put(0x42, "Baseline");
    PROFILE_NAMES.put(0x4D, "Main");
    PROFILE_NAMES.put(0x58, "Extended");
    PROFILE_NAMES.put(0x64, "High");
    PROFILE_NAMES.put(0x6E, "High 10");
    PROFILE_NAMES.put(0x76, "Multiview");
    PROFILE_NAMES.put(0x7A, "High 4:2:2");
    PROFILE_NAMES.put(0xF4, "High 4:4:4");
  }

  static {
    {
      // Each entry is a two-element list, width first then height; index 2 gives 12 and 11, a
      // 12:11 ratio, and an index outside 1 to 16 returns null.
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(1);
      limits.add(1);
      LEVEL_LIMITS.put(1, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(12);
      limits.add(11);
      LEVEL_LIMITS.put(2, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(10);
      limits.add(11);
      LEVEL_LIMITS.put(3, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(16);
      limits.add(11);
      LEVEL_LIMITS.put(4, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(16);
      limits.add(11);
      LEVEL_LIMITS.put(4, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(40);
      limits.add(33);
      LEVEL_LIMITS.put(5, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(24);
      limits.add(11);
      LEVEL_LIMITS.put(6, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(20);
      limits.add(11);
      LEVEL_LIMITS.put(7, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(32);
      limits.add(11);
      LEVEL_LIMITS.put(8, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(80);
      limits.add(33);
      LEVEL_LIMITS.put(9, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(18);
      limits.add(11);
      LEVEL_LIMITS.put(10, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(15);
      limits.add(11);
      LEVEL_LIMITS.put(11, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(64);
      limits.add(33);
      LEVEL_LIMITS.put(12, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(160);
      limits.add(99);
      LEVEL_LIMITS.put(13, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(4);
      limits.add(3);
      LEVEL_LIMITS.put(14, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(3);
      limits.add(2);
      LEVEL_LIMITS.put(15, limits);
    }
    {
      ArrayList<Number> limits = new ArrayList<>();
      limits.add(2);
      limits.add(1);
      LEVEL_LIMITS.put(16, limits);
    }
  }


  /**
   * Holds the frame size, the sample size and the sample aspect ratio; the ratio defaults to 1:1,
   * so its denominator is never zero unless a caller sets it.
   */
  public static class VideoSize {
    public int videoW = 0, videoH = 0;
    public int sampleW = 0, sampleH = 0;
    public int sarW = 1, sarH = 1;

    @Override
    public String toString() {
      // Prints sarH before sarW, so read the output by field name rather than position.
      return "VideoSize{" +
          "videoW=" + videoW +
          ", videoH=" + videoH +
          ", sampleW=" + sampleW +
          ", sampleH=" + sampleH +
          ", sarH=" + sarH +
          ", sarW=" + sarW +
          '}';
    }
  }
}
