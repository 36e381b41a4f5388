/*
 * Watches H.264 NAL units on one pid and keeps the latest SPS and PPS, each copied with its
 * three-byte start code. Once both are present, it builds the decoder configuration one time.
 * parseNal classifies each unit by its header byte, stores SPS and PPS bytes, and calls
 * buildAvcConfig after each. buildAvcConfig parses the SPS bit by bit for the coded size, cropping
 * and sample aspect ratio, then hands the size, both parameter sets as csd buffers and the ratio
 * to the sink. The configPending flag keeps that hand-off to a single time.
 */
package mpegts;

import android.media.MediaFormat;
import android.util.Log;

import media.callbacks.LogUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import media.callbacks.VideoFormatListener;
import util.bitstream.BitStream;
import util.bitstream.HexUtil;

public class AvcParser extends NalParser {

    // avc config
    public byte[] sps = null, pps = null;
    /**
     * Stays true until a format has been sent, and nothing in this class sets it back. SPS or PPS
     * units that arrive later still replace the stored arrays but send no new format.
     */
    public boolean configPending = true;

    public AvcParser(int pid, EcmHandler ecmHandler, VideoSink sink) {
        super(pid, ecmHandler, sink);
        // The tag gains a "-clear" marker when the inherited clear flag is set, e.g.
        // "[AVC-clear:256]" for pid 256.
        this.tag = String.format("[AVC%s:%d]", clear ? "-clear" : "", pid);
    }

    /**
     * The nalu region begins with a three-byte start code, so the header byte sits at naluOffset +
     * 3 and naluLength counts the start code too. Returns the nal_unit_type, or -1 for an empty
     * unit.
     */
    @Override
    public int parseNal(ByteBuffer nalu, int naluOffset, int naluLength) {
        if (naluLength == 0) {
            Log.w(tag, "got an empty nalu :(");
            return -1;
        }

        ((Buffer) nalu).position(naluOffset + 3);

        byte b = nalu.get();

        // nalTypeMinusOneMask is ~(-1 << 5), i.e. 0x1F, the five low bits that hold nal_unit_type.
        // For example, header 0x67 gives type 7 (SPS) and 0x68 gives type 8 (PPS).
        final int forbiddenZeroBitOffset = 7,
                forbiddenZeroBitMask = 1 << forbiddenZeroBitOffset,
                nalRefIdcOffset = 5,
                nalTypeMinusOneMask = ~(-1 << nalRefIdcOffset);

        // forbidden_zero_bit
        int forbidden_zero_bit = (b & forbiddenZeroBitMask) >> forbiddenZeroBitOffset;
        // A set forbidden bit is only logged; the unit is still classified and stored.
        if (forbidden_zero_bit != 0) {
            Log.e(tag, "invalid forbidden_zero_bit");
        }

        int nal_unit_type = b & nalTypeMinusOneMask;

        // array() needs a buffer with an accessible backing array, otherwise ByteBuffer throws.
        // arrayOffset() is added so the copy starts at the right byte when the buffer is a view
        // into a larger array.
        byte[] array = nalu.array();
        switch (nal_unit_type) {
            case 7: // SPS
                sps = new byte[naluLength];
                System.arraycopy(array, naluOffset + nalu.arrayOffset(), sps, 0, naluLength);
                buildAvcConfig();
                break;
            case 8: // PPS
                pps = new byte[naluLength];
                System.arraycopy(array, naluOffset + nalu.arrayOffset(), pps, 0, naluLength);
                buildAvcConfig();
                break;
        }

        return nal_unit_type;
    }

    public final void buildAvcConfig() {
        // The first of SPS and PPS to arrive returns here; the second one triggers the build,
        // whichever order they come in.
        if (!configPending) return;

        if (null == pps || null == sps) return;
        Log.i(tag, "build AVC conf video tag");

        // Fixed offsets into the stored SPS: bytes 0-2 are the start code, 3 is the NAL header, 4
        // is profile_idc, 5 holds the constraint flags and 6 is level_idc.
        int profile_idc = sps[4] & 0xFF;
        int level_idc = sps[6] & 0xFF;
        Log.i(tag, "profile: (" + profile_idc + ") " + AvcProfiles.PROFILE_NAMES.get(profile_idc) + " level " + level_idc);

        // parse the SPS (after the start code) to get the picture dimensions
        final SpsUtils.VideoSize vs;
        if (sps == null) {
            vs = null;
        } else {
            vs = new SpsUtils.VideoSize();
            BitStream stream_s = new BitStream();
            stream_s.append(sps, 3, sps.length - 3);
            synchronized (stream_s) {
                String debug = "";
                for (BitStream.Segment segment : stream_s.buffers) {
                    debug += "\n" + HexUtil.toHex(segment.data, segment.offset, segment.length);
                }
            }
            // nal header
            stream_s.readUnsignedByte();
            int sps_profile_idc = stream_s.readUnsignedByte();
            // constraint flags and level_idc
            stream_s.skipBytes(2);
            // seq_parameter_set_id
            stream_s.readUnsignedExpGolomb();
            // Profiles outside the list below carry no chroma_format_idc and keep 1 (4:2:0), which
            // later doubles the vertical crop unit.
            int chroma_format_idc = 1;
            if (sps_profile_idc == 100 ||
                    sps_profile_idc == 110 ||
                    sps_profile_idc == 122 ||
                    sps_profile_idc == 244 ||
                    sps_profile_idc == 44 ||
                    sps_profile_idc == 83 ||
                    sps_profile_idc == 86) {
                chroma_format_idc = stream_s.readUnsignedExpGolomb();
                if (chroma_format_idc == 3) {
                    // separate_colour_plane_flag
                    stream_s.readBit();
                }
                // bit_depth_luma_minus8, bit_depth_chroma_minus8
                stream_s.readUnsignedExpGolomb();
                stream_s.readUnsignedExpGolomb();
                // qpprime_y_zero_transform_bypass_flag
                stream_s.readBit();
                // seq_scaling_matrix_present_flag
                if (stream_s.readBit() != 0) {
                    // With 4:4:4 (chroma_format_idc 3) there are 12 lists instead of 8. The first
                    // six are 4x4 lists of 16 coefficients and the rest are 8x8 lists of 64.
                    int scalingListCount = (chroma_format_idc != 3) ? 8 : 12;
                    for (int i = 0; i < scalingListCount; ++i) {
                        // seq_scaling_list_present_flag
                        if (stream_s.readBit() != 0) {
                            skipScalingList(stream_s, i < 6 ? 16 : 64);
                        }
                    }
                }
            }

            // log2_max_frame_num_minus4
            stream_s.readUnsignedExpGolomb();

            // Only types 0 and 1 carry extra fields; type 2 reads nothing more. Signed fields are
            // stepped over with the unsigned reader, which consumes the same number of bits.
            int pic_order_cnt_type = stream_s.readUnsignedExpGolomb();
            if (pic_order_cnt_type == 0) {
                // log2_max_pic_order_cnt_lsb_minus4
                stream_s.readUnsignedExpGolomb();
            } else if (pic_order_cnt_type == 1) {
                // delta_pic_order_always_zero_flag, offset_for_non_ref_pic, offset_for_top_to_bottom_field
                stream_s.readBit();
                stream_s.readUnsignedExpGolomb();
                stream_s.readUnsignedExpGolomb();
                int num_ref_frames_in_pic_order_cnt_cycle = stream_s.readUnsignedExpGolomb();
                for (int i = 0; i < num_ref_frames_in_pic_order_cnt_cycle; ++i) {
                    // offset_for_ref_frame
                    stream_s.readUnsignedExpGolomb();
                }
            }
            // num_ref_frames
            stream_s.readUnsignedExpGolomb();
            // gaps_in_frame_num_value_allowed_flag
            stream_s.readBit();

            int pic_width_in_mbs_minus1 = stream_s.readUnsignedExpGolomb();
            int pic_height_in_map_units_minus1 = stream_s.readUnsignedExpGolomb();

            int frame_mbs_only_flag = stream_s.readBit();

            // Example: pic_width_in_mbs_minus1 = 119 gives 120 * 16 = 1920, and
            // pic_height_in_map_units_minus1 = 67 with frame_mbs_only_flag 1 gives 68 * 16 * 1 =
            // 1088 before cropping.
            vs.sampleWidth = pic_width_in_mbs_minus1 * 16 + 16;
            // CropUnitY is 1 for frame-only streams and 2 otherwise. In the second case it doubles
            // the height here, and it is reused below as the vertical crop step.
            int CropUnitY = 2 - frame_mbs_only_flag;
            vs.sampleHeight = (pic_height_in_map_units_minus1 * 16 + 16) * CropUnitY;
            if (frame_mbs_only_flag == 0) {
                // mb_adaptive_frame_field_flag
                stream_s.readBit();
            }
            // direct_8x8_inference_flag
            stream_s.readBit();

            // frame cropping
            if (stream_s.readBit() == 1) {
                int frame_crop_left_offset = stream_s.readUnsignedExpGolomb();
                int frame_crop_right_offset = stream_s.readUnsignedExpGolomb();
                int frame_crop_top_offset = stream_s.readUnsignedExpGolomb();
                int frame_crop_bottom_offset = stream_s.readUnsignedExpGolomb();
                int CropUnitX;
                // Crop offsets count in chroma units. Monochrome and 4:4:4 step 1 pixel
                // horizontally, 4:2:0 and 4:2:2 step 2, and 4:2:0 also doubles the vertical step.
                // Example: 1088 rows, 4:2:0, frame-only, frame_crop_bottom_offset 4 gives
                // CropUnitY 2 and 1088 - 4 * 2 = 1080.
                if (chroma_format_idc == 0) {
                    CropUnitX = 1;
                } else {
                    CropUnitY *= (chroma_format_idc == 1) ? 2 : 1;
                    CropUnitX = (chroma_format_idc == 3) ? 1 : 2;
                }

                Log.v("[AvcNal]", String.format("frame_crop = (%d, %d, %d, %d), cropUnitX = %d, cropUnitY = %d",
                        frame_crop_left_offset, frame_crop_right_offset,
                        frame_crop_top_offset, frame_crop_bottom_offset,
                        CropUnitX, CropUnitY
                ));
                vs.sampleWidth = vs.sampleWidth
                        - (frame_crop_left_offset + frame_crop_right_offset) * CropUnitX;
                vs.sampleHeight = vs.sampleHeight
                        - (frame_crop_top_offset + frame_crop_bottom_offset) * CropUnitY;
            }

            // vui_parameters_present_flag, then aspect_ratio_info_present_flag
            if (stream_s.readBit() == 1 && stream_s.readBit() == 1) {
                // Reached only when both flags are 1, because the && reads the aspect flag only
                // after the VUI flag. Otherwise the SAR keeps VideoSize's 1:1 default.
                int aspect_ratio_idc = stream_s.readBits(8);
                Log.v("[AvcNal]", "aspect_ratio_idc: " + aspect_ratio_idc);

                if (aspect_ratio_idc == 0xFF) {
                    // Extended_SAR: explicit sar_width and sar_height
                    vs.sarWidth = stream_s.readBits(16);
                    vs.sarHeight = stream_s.readBits(16);
                } else {
                    // Other idc values are looked up in AvcProfiles.LEVEL_LIMITS, whose first two
                    // numbers become SAR width and height. An idc with no entry is only logged and
                    // leaves 1:1.
                    ArrayList<Number> aspect_ratio = AvcProfiles.LEVEL_LIMITS.get(aspect_ratio_idc);
                    if (aspect_ratio == null) {
                        LogUtil.appendAndLog(new StringBuilder("unknown aspect_ratio_idc: "), aspect_ratio_idc, "[AvcNal]");

                    } else {
                        vs.sarWidth = aspect_ratio.get(0).intValue();
                        vs.sarHeight = aspect_ratio.get(1).intValue();
                    }
                }
            }

            vs.videoHeight = vs.sampleHeight;
            vs.videoWidth = vs.sampleWidth;
            // The zero check covers an Extended_SAR with a zero field. Example: 1440 samples wide
            // with SAR 4:3 gives 1440 * 4 / 3 = 1920. videoWidth and videoHeight are only logged;
            // the listener gets the sample size and SAR.
            if (vs.sarHeight != 0 && vs.sarWidth != 0) {
                vs.videoWidth = vs.videoWidth * vs.sarWidth / vs.sarHeight;
            }

            Log.i("[AvcNal]", "Video sample size: " + vs.sampleWidth + "x" + vs.sampleHeight);
            Log.i("[AvcNal]", "Sample aspect ratio (SAR) " + vs.sarWidth + ":" + vs.sarHeight);
            Log.i("[AvcNal]", "Video size: " + vs.videoWidth + "x" + vs.videoHeight);
        }
        Log.i(tag, "video size: " + vs);

        if (vs.sampleHeight == 0 || vs.sampleWidth == 0) {
            // fall back to 1920x1080
            Log.w(tag, "unknown video size");
            vs.sampleWidth = 1920;
            vs.sampleHeight = 1080;
        }

        // A leading zero byte turns the stored three-byte start code into a four-byte one, and
        // position 0 exposes the whole buffer. SPS becomes csd-0 and PPS csd-1, the order
        // MediaFormat uses for AVC.
        ByteBuffer csd1 = ByteBuffer.allocate(pps.length + 1);
        csd1.put((byte) 0x00);
        csd1.put(pps);
        ((Buffer) csd1).position(0);

        Log.w(tag, "CSD-1: " + HexUtil.toHex(csd1.array()));

        ByteBuffer csd0 = ByteBuffer.allocate(sps.length + 1);
        csd0.put((byte) 0x00);
        csd0.put(sps);
        ((Buffer) csd0).position(0);
        Log.w(tag, "CSD-0: " + HexUtil.toHex(csd0.array()));

        Log.w(tag, "VIDEO FORMAT CHANGED");

        // A null sink skips the notification but still clears configPending. A non-null sink must
        // implement VideoFormatListener, or the cast throws before configPending is cleared, so
        // the next SPS or PPS retries.
        if (null != sink) ((VideoFormatListener) sink).onVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                vs.sampleWidth, vs.sampleHeight, csd0, csd1, vs.sarWidth, vs.sarHeight);

        configPending = false;
    }

    /**
     * delta_scale maps the unsigned code to a signed value: 1 becomes +1, 2 becomes -1, 3 becomes
     * +2. Once nextScale hits 0, no further codes are read for that list. Example: lastScale 8 and
     * codeNum 16 give delta -8, so nextScale is 0 and reading stops.
     */
    private static void skipScalingList(BitStream stream, int size) {
        int lastScale = 8, nextScale = 8;
        for (int j = 0; j < size; ++j) {
            if (nextScale != 0) {
                int codeNum = stream.readUnsignedExpGolomb();
                int delta_scale = (codeNum & 1) != 0 ? (codeNum + 1) / 2 : -(codeNum / 2);
                nextScale = (lastScale + delta_scale + 256) % 256;
            }
            lastScale = (nextScale == 0) ? lastScale : nextScale;
        }
    }
}
