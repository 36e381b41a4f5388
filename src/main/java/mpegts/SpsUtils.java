/*
 * Helpers for H.264 parameter-set parsing with a BitStream: a routine that steps over a bit-coded
 * list and returns an entry count, and VideoSize, which AvcParser fills in.
 */
package mpegts;

import util.bitstream.BitStream;

public class SpsUtils {
    // skips a short-term reference picture set, returns the number of pictures it lists
    public static int skipRefFrameOffsets(BitStream bitStream, int pic_order_cnt_type, int lastIndex, int numDeltaPocs) {
        // The first branch runs only when pic_order_cnt_type is nonzero and the next bit is 1;
        // with type 0, no bit is read before the second branch.
        if (!(pic_order_cnt_type == 0 || bitStream.readBit() != 1)) {
            if (pic_order_cnt_type == lastIndex) {
                int exp_golomb_value = bitStream.readUnsignedExpGolomb();
            }
            boolean sign_bit = bitStream.readBit() == 1;
            int exp_golomb_value = bitStream.readUnsignedExpGolomb();

            int num_pics = 0;
            // Reads numDeltaPocs + 1 entries. An entry counts when its first bit is 1, or when the
            // first is 0 and a second bit is 1.
            for (int offset_for_ref_frame = 0; offset_for_ref_frame <= numDeltaPocs; ++offset_for_ref_frame) {
                boolean switchBit = bitStream.readBit() == 1;
                if (!switchBit) {
                    boolean bit = bitStream.readBit() == 1;
                    if (!bit) continue;
                }
                ++num_pics;
            }
            return num_pics;
        }
        // Reads two counts, skips one code and one flag per counted entry, and returns their sum.
        int num_ref_frames_in_pic_order_cnt_cycle = bitStream.readUnsignedExpGolomb();
        int num_non_ref_pic_list_set_gtr0 = bitStream.readUnsignedExpGolomb();
        int num_sets = num_non_ref_pic_list_set_gtr0 + num_ref_frames_in_pic_order_cnt_cycle;
        for (int config = 0; config < num_ref_frames_in_pic_order_cnt_cycle; ++config) {
            int exp_golomb_value = bitStream.readUnsignedExpGolomb();
            boolean bit2 = bitStream.readBit() == 1;
        }
        for (int config = 0; config < num_non_ref_pic_list_set_gtr0; ++config) {
            int exp_golomb_value = bitStream.readUnsignedExpGolomb();
            boolean bit2 = bitStream.readBit() == 1;
        }
        return num_sets;
    }

    /**
     * SAR defaults to 1:1, so without aspect data videoWidth equals sampleWidth.
     */
    public static class VideoSize {
        public int videoWidth = 0, videoHeight = 0,
                sampleWidth = 0, sampleHeight = 0,
                sarHeight = 1, sarWidth = 1;

        @Override
        public String toString() {
            return "VideoSize{" +
                    "videoW=" + videoWidth +
                    ", videoH=" + videoHeight +
                    ", sampleW=" + sampleWidth +
                    ", sampleH=" + sampleHeight +
                    ", sarH=" + sarHeight +
                    ", sarW=" + sarWidth +
                    '}';
        }
    }
}
