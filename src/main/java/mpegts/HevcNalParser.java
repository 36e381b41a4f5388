/*
 * Extracts HEVC parameter sets from the NAL units that NalParser cuts out of a PES payload and,
 * once a VPS, an SPS and a PPS have all been seen, reports the stream format to the sink a single
 * time. parseNal reads the two-byte NAL header after the three-byte start code, keeps a copy of
 * each parameter set and calls buildConfig after each one. buildConfig decodes the picture size,
 * cropping and sample aspect ratio from the stored SPS, packs the three sets into one
 * codec-specific-data buffer and hands it to the sink. It then clears configPending, so later
 * parameter sets are still stored but never reported again.
 */
package mpegts;

import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

import media.callbacks.VideoFormatListener;

import util.bitstream.BitStream;
import util.bitstream.HexUtil;

public class HevcNalParser extends NalParser {

    /**
     * Last VPS, SPS and PPS seen, each a copy of its whole NAL unit including the leading
     * three-byte start code; each is replaced whenever a newer one of the same type arrives, and
     * is null until the first one is parsed.
     */
    public byte[] vps;
    public byte[] sps;
    public byte[] pps;

    /**
     * True until buildConfig has reported a format; nothing here sets it back to true, so the sink
     * hears about the format only once per parser.
     */
    public boolean configPending;

    public HevcNalParser(int _pid, EcmHandler _ecm, VideoSink _sink) {
        super(_pid, _ecm, _sink);

        vps = null;
        sps = null;
        pps = null;
        configPending = true;

        // Replaces the tag set by NalParser; clear was already set there, from whether an ECM
        // handler was given.
        tag = String.format("[HEVC%s:%d]", clear ? "-clear" : "", _pid);
    }

    /**
     * Expects offset to point at a 00 00 01 start code and length to cover the start code plus the
     * NAL payload, as NalParser passes them; returns the NAL type, or -1 for an empty unit. It
     * moves the buffer position, which the caller restores afterwards.
     */
    @Override
    public int parseNal(ByteBuffer bb, int offset, int length) {

        if (length == 0) {
            Log.w(tag, "got an empty nalu :(");
            return -1;
        }

        HexUtil.toHex(bb.array(), bb.arrayOffset() + offset, length);

        // Skips the three start code bytes so the next two reads give the 16-bit NAL header.
        bb.position(offset + 3);

        int h = (bb.get() & 0xff) << 8;

        h |= bb.get() & 0xff;

        if ((h & 0x8000) != 0)
            Log.e(tag, "invalid forbidden_zero_bit");

        // nal_unit_type is the six bits after the forbidden bit; for example a header of 0x4201
        // gives (0x4201 >> 9) & 0x3f = 33, an SPS.
        int type = (h >> 9) & 0x3f;

        byte[] ba = bb.array();

        switch (type) {
            case 32: // VPS
                // The copy keeps the start code, which buildConfig skips when parsing the SPS and
                // relies on when building the CSD.
                vps = new byte[length];
                System.arraycopy(ba, bb.arrayOffset() + offset, vps, 0, length);
                buildConfig();
                break;
            case 33: // SPS
                sps = new byte[length];
                System.arraycopy(ba, bb.arrayOffset() + offset, sps, 0, length);
                buildConfig();
                break;
            case 34: // PPS
                pps = new byte[length];
                System.arraycopy(ba, bb.arrayOffset() + offset, pps, 0, length);
                buildConfig();
                break;

            default:
                break;
        }

        return type;
    }

    /**
     * Does nothing until all three parameter sets are present and a format is still pending, so it
     * can be called after every parameter set in any order; the first call that finds all three
     * does the work.
     */
    public final void buildConfig() {
        if (!configPending)
            return;

        if (pps == null || sps == null || vps == null)
            return;

        Log.i(tag, "build HEVC conf video tag");

        byte[] spsNal = sps;
        SpsUtils.VideoSize size;

        if (spsNal == null) {
            size = null;
        } else {
            size = new SpsUtils.VideoSize();

            Log.i("[HevcNal]", "SPS: extract video size from " + HexUtil.toHex(spsNal));

            // skip the 3 bytes start code and drop emulation prevention bytes
            byte[] rbsp = new byte[spsNal.length];
            int rbspLength = 0;
            // zeros counts consecutive zero bytes and any non-zero byte resets it; a 0x03 is
            // dropped only when the count is exactly two, so for example 00 00 03 01 becomes 00 00
            // 01.
            int zeros = 0;
            int src = 3;

            // The loop runs length - 3 times, so src, which starts at 3, ends on the last byte of
            // the SPS.
            for (int i = 0; i < spsNal.length - 3; i++, src++) {
                if (spsNal[src] == 0) {
                    zeros++;
                    rbsp[rbspLength++] = spsNal[src];
                } else if (spsNal[src] == 3 && zeros == 2) {
                    zeros = 0;
                } else {
                    zeros = 0;
                    rbsp[rbspLength++] = spsNal[src];
                }
            }

            Log.i("[HevcNal]", "SPS: parsed " + HexUtil.toHex(rbsp, 0, rbspLength));

            // From here the bit reader walks the SPS syntax field by field; every read, even of a
            // value that is thrown away, is needed to stay aligned with the fields that follow.
            BitStream bits = new BitStream();
            bits.append(rbsp, 0, rbspLength);

            bits.skipBytes(2); // nal unit header
            bits.readBits(4); // sps_video_parameter_set_id
            int maxSubLayersMinus1 = bits.readBits(3);
            bits.readBit(); // sps_temporal_id_nesting_flag
            // The 12 bytes are the 88 bits of general profile and tier fields plus the 8-bit
            // general_level_idc.
            bits.skipBytes(12); // general profile, tier and level

            Log.i("SPS", "max_sub_layers_minus1: " + maxSubLayersMinus1);

            // With more than one sub-layer the syntax always has eight two-bit slots: a profile
            // and a level present flag for each of the first maxSubLayersMinus1 sub-layers and
            // reserved bits for the rest, so 16 bits are read whatever the count.
            if (maxSubLayersMinus1 > 0) {
                boolean[] subLayerProfilePresent = new boolean[8];
                boolean[] subLayerLevelPresent = new boolean[8];

                for (int i = 0; i < 8; i++) {
                    if (i < maxSubLayersMinus1) {
                        subLayerProfilePresent[i] = bits.readBit() == 1;
                        subLayerLevelPresent[i] = bits.readBit() == 1;
                        Log.i("[HevcNal]", "sub_layer_profile_present_flag[" + i + "]: " + subLayerProfilePresent[i]);
                        Log.i("[HevcNal]", "sub_layer_level_present_flag[" + i + "]: " + subLayerLevelPresent[i]);
                    } else {
                        // reserved_zero_2bits
                        subLayerProfilePresent[i] = false;
                        subLayerLevelPresent[i] = false;
                        bits.readBit();
                        bits.readBit();
                    }
                }

                // A present sub-layer profile takes 88 bits, which is 11 bytes, and a present
                // sub-layer level takes one byte.
                for (int i = 0; i < maxSubLayersMinus1; i++) {
                    if (subLayerProfilePresent[i])
                        bits.skipBytes(11);
                    if (subLayerLevelPresent[i])
                        bits.skipBytes(1);
                }
            }

            bits.readUnsignedExpGolomb(); // sps_seq_parameter_set_id
            int chromaFormatIdc = bits.readUnsignedExpGolomb();

            if (chromaFormatIdc == 3)
                bits.readBit(); // separate_colour_plane_flag

            int subWidthC;
            int subHeightC;

            // Conformance window offsets are counted in chroma samples, so they are scaled by
            // these factors: 4:2:0 (idc 1) uses 2 and 2, 4:2:2 (idc 2) uses 2 and 1, and every
            // other value uses 1 and 1.
            if (chromaFormatIdc == 1) {
                subWidthC = 2;
                subHeightC = 2;
            } else if (chromaFormatIdc == 2) {
                subWidthC = 2;
                subHeightC = 1;
            } else {
                subWidthC = 1;
                subHeightC = 1;
            }

            int picWidth = bits.readUnsignedExpGolomb();
            int picHeight = bits.readUnsignedExpGolomb();

            Log.i("SPS", "chroma_format_idc: " + chromaFormatIdc);
            Log.i("SPS", "pic_width_in_luma_samples: " + picWidth);
            Log.i("SPS", "pic_height_in_luma_samples: " + picHeight);

            size.sampleWidth = picWidth;
            size.sampleHeight = picHeight;

            int conformanceWindowFlag = bits.readBit();
            Log.i("SPS", "conformance_window_flag: " + conformanceWindowFlag);

            if (conformanceWindowFlag != 0) {
                int left = bits.readUnsignedExpGolomb();
                int right = bits.readUnsignedExpGolomb();
                int top = bits.readUnsignedExpGolomb();
                int bottom = bits.readUnsignedExpGolomb();

                Log.i("SPS", "left: " + left + " right: " + right + " top: " + top + " bottom: " + bottom);

                // The long arithmetic keeps large offsets from overflowing before the range check;
                // for example 1920x1088 in 4:2:0 with bottom 4 gives cropHeight 8 and a height of
                // 1080.
                long cropWidth = ((long) left + right) * subWidthC;
                long cropHeight = ((long) top + bottom) * subHeightC;

                // A window with a negative offset, or one at least as large as the picture, is
                // logged and ignored, leaving the uncropped size.
                if (left < 0 || right < 0 || top < 0 || bottom < 0
                        || cropWidth >= size.sampleWidth || cropHeight >= size.sampleHeight) {
                    Log.e("SPS", "conformance window outside of picture");
                } else {
                    size.sampleWidth = size.sampleWidth - (int) cropWidth;
                    size.sampleHeight = size.sampleHeight - (int) cropHeight;
                }
            }

            bits.readUnsignedExpGolomb(); // bit_depth_luma_minus8
            bits.readUnsignedExpGolomb(); // bit_depth_chroma_minus8
            // Kept because it sets the width of the long-term reference fields read further down.
            int log2MaxPocLsbMinus4 = bits.readUnsignedExpGolomb();

            // sps_sub_layer_ordering_info_present_flag
            int subLayer;
            // If the flag is set, ordering info is present for every sub-layer from 0, otherwise
            // only for the highest one; each entry holds three exp-Golomb values.
            if (bits.readBit() == 1)
                subLayer = 0;
            else
                subLayer = maxSubLayersMinus1;

            for (; subLayer <= maxSubLayersMinus1; subLayer++) {
                bits.readUnsignedExpGolomb();
                bits.readUnsignedExpGolomb();
                bits.readUnsignedExpGolomb();
            }

            // coding block and transform block sizes, transform hierarchy depths
            bits.readUnsignedExpGolomb();
            bits.readUnsignedExpGolomb();
            bits.readUnsignedExpGolomb();
            bits.readUnsignedExpGolomb();
            bits.readUnsignedExpGolomb();
            bits.readUnsignedExpGolomb();

            // scaling_list_enabled_flag && sps_scaling_list_data_present_flag
            if (bits.readBit() == 1 && bits.readBit() == 1) {
                Log.w("SPS", "need to decode scaling_list_data");

                // The second flag is read only when the first is 1, through the short-circuit of
                // &&, which matches the syntax. The lists are then skipped: four size ids with six
                // matrices each, except two for the largest size.
                for (int sizeId = 0; sizeId < 4; sizeId++) {
                    for (int matrixId = 0; matrixId < (sizeId == 3 ? 2 : 6); matrixId++) {
                        // A pred_mode_flag of 0 means only a delta to a reference list follows;
                        // otherwise explicit coefficients follow.
                        if (bits.readBit() == 0) {
                            bits.readUnsignedExpGolomb();
                        } else {
                            // coefNum is 16 for sizeId 0 and 64 for every larger size, since 1 <<
                            // 6 already reaches the cap; sizes 2 and 3 carry a DC value first.
                            // Signed values are read as unsigned here, which consumes the same
                            // number of bits.
                            int coefNum = Math.min(64, 1 << (4 + (sizeId << 1)));

                            if (sizeId > 1)
                                bits.readUnsignedExpGolomb();

                            for (int i = 0; i < coefNum; i++)
                                bits.readUnsignedExpGolomb();
                        }
                    }
                }
            }

            bits.readBit(); // amp_enabled_flag
            bits.readBit(); // sample_adaptive_offset_enabled_flag

            if (bits.readBit() == 1) { // pcm_enabled_flag
                // Skips the two 4-bit PCM bit depths, two PCM block size values and the PCM loop
                // filter flag.
                bits.readBits(4);
                bits.readBits(4);
                bits.readUnsignedExpGolomb();
                bits.readUnsignedExpGolomb();
                bits.readBit();
            }

            int numShortTermRefPicSets = bits.readUnsignedExpGolomb();
            int previousRefPicSetResult = 0;

            // vuiReadable turns false when a value the later skipping depends on is outside its
            // allowed range (0 to 12 for the POC size, 0 to 64 for the set count); the reference
            // set, long-term and VUI parsing is then skipped, so misaligned bits are not taken as
            // an aspect ratio.
            boolean vuiReadable = true;

            if (log2MaxPocLsbMinus4 < 0 || log2MaxPocLsbMinus4 > 12) {
                Log.e("SPS", "invalid log2_max_pic_order_cnt_lsb_minus4: " + log2MaxPocLsbMinus4);
                vuiReadable = false;
            }

            if (numShortTermRefPicSets < 0 || numShortTermRefPicSets > 64) {
                Log.e("SPS", "invalid num_short_term_ref_pic_sets: " + numShortTermRefPicSets);
                vuiReadable = false;
            }

            // Each call is passed the result of the preceding set, 0 for the first one.
            for (int i = 0; vuiReadable && i < numShortTermRefPicSets; i++) {
                previousRefPicSetResult = SpsUtils.skipRefFrameOffsets(bits, i, numShortTermRefPicSets, previousRefPicSetResult);
            }

            if (vuiReadable && bits.readBit() == 1) {
                Log.w("SPS", "long_term_ref_pics_present_flag");

                int numLongTermRefPics = bits.readUnsignedExpGolomb();

                if (numLongTermRefPics < 0 || numLongTermRefPics > 32) {
                    Log.e("SPS", "invalid num_long_term_ref_pics_sps: " + numLongTermRefPics);
                    vuiReadable = false;
                } else {
                    for (int i = 0; i < numLongTermRefPics; i++) {
                        // Each long-term entry is a POC LSB of log2MaxPocLsbMinus4 + 4 bits, 8
                        // bits when the value is 4, followed by a used-by-current flag.
                        bits.readBits(log2MaxPocLsbMinus4 + 4);
                        bits.readBit();
                    }
                }
            }

            bits.readBit(); // sps_temporal_mvp_enabled_flag
            bits.readBit(); // strong_intra_smoothing_enabled_flag

            if (vuiReadable && bits.readBit() == 1) {
                Log.i("SPS", "vui_parameters_present_flag");

                if (bits.readBit() == 1) { // aspect_ratio_info_present_flag
                    int aspectRatioIdc = bits.readBits(8);

                    // Values 1 to 16 map to the fixed sample aspect ratios of the HEVC VUI table;
                    // a reserved value is logged and leaves sarWidth and sarHeight unchanged.
                    if (aspectRatioIdc != 255) {
                        switch (aspectRatioIdc) {
                            case 1:
                                size.sarWidth = 1;
                                size.sarHeight = 1;
                                break;
                            case 2:
                                size.sarWidth = 12;
                                size.sarHeight = 11;
                                break;
                            case 3:
                                size.sarWidth = 10;
                                size.sarHeight = 11;
                                break;
                            case 4:
                                size.sarWidth = 16;
                                size.sarHeight = 11;
                                break;
                            case 5:
                                size.sarWidth = 40;
                                size.sarHeight = 33;
                                break;
                            case 6:
                                size.sarWidth = 24;
                                size.sarHeight = 11;
                                break;
                            case 7:
                                size.sarWidth = 20;
                                size.sarHeight = 11;
                                break;
                            case 8:
                                size.sarWidth = 32;
                                size.sarHeight = 11;
                                break;
                            case 9:
                                size.sarWidth = 80;
                                size.sarHeight = 33;
                                break;
                            case 10:
                                size.sarWidth = 18;
                                size.sarHeight = 11;
                                break;
                            case 11:
                                size.sarWidth = 15;
                                size.sarHeight = 11;
                                break;
                            case 12:
                                size.sarWidth = 64;
                                size.sarHeight = 33;
                                break;
                            case 13:
                                size.sarWidth = 160;
                                size.sarHeight = 99;
                                break;
                            case 14:
                                size.sarWidth = 4;
                                size.sarHeight = 3;
                                break;
                            case 15:
                                size.sarWidth = 3;
                                size.sarHeight = 2;
                                break;
                            case 16:
                                size.sarWidth = 2;
                                size.sarHeight = 1;
                                break;
                            default:
                                Log.e("SPS", "reserved aspect_ratio_idc: " + aspectRatioIdc);
                                break;
                        }
                    } else {
                        // Extended_SAR: explicit 16 bits width and height
                        size.sarWidth = (bits.readByte() & 0xff) << 8 | bits.readByte() & 0xff;
                        size.sarHeight = (bits.readByte() & 0xff) << 8 | bits.readByte() & 0xff;
                    }

                    Log.i("SPS", "aspect_ratio_idc: " + aspectRatioIdc + " ==> " + size.sarWidth + ":" + size.sarHeight);
                }
            }

            // The display width stretches the cropped width by the SAR while the height is kept;
            // for example 1440x1080 with SAR 4:3 gives 1440 * 4 / 3 = 1920. A zero in either SAR
            // term leaves the width unchanged.
            size.videoHeight = size.sampleHeight;
            size.videoWidth = size.sampleWidth;

            if (size.sarHeight != 0 && size.sarWidth != 0)
                size.videoWidth = size.sampleWidth * size.sarWidth / size.sarHeight;

            Log.i("SPS", "Video sample size: " + size.sampleWidth + "x" + size.sampleHeight);
            Log.i("SPS", "Sample aspect ratio (SAR) " + size.sarWidth + ":" + size.sarHeight);
            Log.i("SPS", "Video size: " + size.videoWidth + "x" + size.videoHeight);
        }

        Log.i(tag, "video size: " + size);

        // A zero dimension means the SPS gave no usable size; 1920x1080 is then reported so the
        // sink still gets a format.
        if (size.sampleHeight == 0 || size.sampleWidth == 0) {
            // something went wrong
            Log.w(tag, "unknown video size");

            size.sampleWidth = 1920;
            size.sampleHeight = 1080;
        }

        // Each stored unit already starts with 00 00 01, so the extra zero byte written before it
        // makes a four-byte 00 00 00 01 start code; hence one byte per set is added to the size.
        // The buffer holds VPS, SPS and PPS in that order as csd-0.
        ByteBuffer conf = ByteBuffer.allocate(vps.length + 1 + sps.length + 1 + pps.length + 1);

        conf.put((byte) 0); // vps header
        conf.put(vps);

        conf.put((byte) 0); // sps header
        conf.put(sps);

        conf.put((byte) 0); // pps header
        conf.put(pps);

        // Rewinds so the receiver reads from the first byte; the buffer was filled exactly, so its
        // limit is already the end of the data.
        conf.position(0);

        Log.w(tag, "CSD-0: " + HexUtil.toHex(conf.array()));

        Log.w(tag, "VIDEO FORMAT CHANGED");
        // The sink must also be a VideoFormatListener, since it is cast here; csd1 is null because
        // all three sets go in csd-0.
        if (sink != null)
            ((VideoFormatListener) sink).onVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, size.sampleWidth, size.sampleHeight, conf, null, size.sarWidth, size.sarHeight);

        // Cleared only after reporting, so an early return above for a missing set leaves the
        // format pending for the next call.
        configPending = false;
    }
}
