/*
 * Describes one elementary stream from a program map entry. Its stream_type picks an initial kind
 * and description from the static tables. The descriptor loop can then replace the kind, append a
 * language, collect teletext pages, or record the conditional access pid, system id and key list.
 * Descriptors are handled in order, and later ones overwrite fields set by earlier ones, so the
 * final description depends on that order. All parsing happens in the constructor, and the results
 * are left in public fields.
 */
package mpegts;

import android.util.Log;
import android.util.SparseArray;


import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import media.callbacks.LogUtil;
import util.bitstream.HexUtil;

/**
 * DVB Elementary Stream.
 */
public class ElementaryStream {
    /**
     * pid of the elementary stream.
     */
    public int pid;
    /**
     * pid of the associated Conditional Access (DRM) if applicable, otherwise -1
     */
    public int ecmPid = -1;
    /**
     * id of the Conditional Access system if applicable or -1 otherwise.
     */
    public int caPid = -1;

    /**
     * map from string in hex (of 16 bytes) to int (from the CA_descriptor).
     */
    public HashMap<String, Integer> caKeys = new HashMap<>();
    /**
     * kind of the stream, one of the {@code EsTypes.ES_TYPE_*} values
     */
    public int kind;
    /**
     * stream type for this elementary stream
     */
    public int streamType;
    /**
     * summary of the kind of es, a debug / nice message.
     */
    public String description;
    /**
     * The list of teletext pages that this stream presents (if applicable).
     */
    public List<TeletextPage> teletextPages;
    /**
     * The language code, in ISO 639 3 chars convention
     */
    public String languageCode;

    /**
     * Descriptor tag (raw code)
     */
    public int descriptorTag;
    /**
     * logging tag
     */
    public final String tag;
    /**
     * audio type (for hearing or vision impaired people)
     */
    public int audioType = 0;

    /**
     * Audio Stream Types.
     */
    public static SparseArray<String> audioStreamTypes = new SparseArray<>();
    /**
     * Video Stream Types.
     */
    public static SparseArray<String> videoStreamTypes = new SparseArray<>();
    /**
     * Subtitle Stream Types.
     */
    public static SparseArray<String> subtitleStreamTypes = new SparseArray<>();
    /**
     * Language Codes.
     */
    public static HashMap<String, String> languageNames = new HashMap<>();

    // ISO 639-2 language codes
    static {
        // The bibliographic and terminology spellings of a language map to the same name, so
        // either form found in a descriptor is shown by name.
        languageNames.put("fra", "Fran\u00e7ais");
        languageNames.put("fre", "Fran\u00e7ais");
        languageNames.put("qaa", "Version originale");
        languageNames.put("qad", "Audio Description");
        // 639-2/T
        languageNames.put("deu", "Allemand");
        languageNames.put("eng", "Anglais");
        // 639-2/B
        languageNames.put("ger", "Allemand");
        languageNames.put("ita", "Italien");
        languageNames.put("por", "Portugais");
        languageNames.put("spa", "Espagnol");
    }

    static {
        // Keys are MPEG-TS stream_type values. Nothing in this class adds entries to
        // subtitleStreamTypes.
        videoStreamTypes.put(0x01, "MPEG-1 Video");
        videoStreamTypes.put(0x02, "MPEG-2 Vid\u00e9o");
        videoStreamTypes.put(0x1b, "MPEG-4/AVC");
        videoStreamTypes.put(0x24, "H.265");
        audioStreamTypes.put(0x03, "MPEG-1 Audio");
        audioStreamTypes.put(0x04, "MPEG-2 Audio");
        audioStreamTypes.put(0x81, "Dolby/AC-3");
        audioStreamTypes.put(0x87, "Dolby Digital Plus / e-ac3");
        audioStreamTypes.put(0x0f, "AAC ADTS");
    }

    /**
     * Constructor for ElementaryStream.
     *
     * @param pid                     pid of the elementary stream (audio, video, sub etc)
     * @param es_type                 type of the elementary stream
     * @param descriptor_info         array of possible descriptors (e.g. language descriptors)
     * @param descriptor_info_offset  offset of the descriptors
     * @param descriptor_info_length  length of the descriptors data
     */
    public ElementaryStream(
            int pid,
            int es_type,
            byte[] descriptor_info,
            int descriptor_info_offset,
            int descriptor_info_length
    ) {
        this.tag = String.format("[ES:%d]", pid);

        this.pid = pid;
        this.streamType = es_type;
        this.descriptorTag = -1;

        this.kind = EsTypes.ES_TYPE_UNKNOWN;

        // Lookup order is audio, then video, then subtitle. index holds the result of the last
        // lookup tried, so it is negative below only when every table missed. Example: 0x1b gives
        // "[VID] MPEG-4/AVC" and ES_TYPE_VIDEO.
        int index = audioStreamTypes.indexOfKey(es_type);
        if (index >= 0) {
            this.description = "[AUD] " + audioStreamTypes.valueAt(index);
            this.kind = EsTypes.ES_TYPE_AUDIO;
        } else {
            index = videoStreamTypes.indexOfKey(es_type);
            if (index >= 0) {
                this.description = "[VID] " + videoStreamTypes.valueAt(index);
                this.kind = EsTypes.ES_TYPE_VIDEO;
            } else {
                index = subtitleStreamTypes.indexOfKey(es_type);
                if (index >= 0) {
                    this.description = "[SUB] " + subtitleStreamTypes.valueAt(index);
                    this.kind = EsTypes.ES_TYPE_SUBTITLE;
                }
            }
        }

        if (index < 0) {
            this.description = "unknown (stream_type: " + es_type + ")";
        }

        if (descriptor_info_length > 0) {
            int offset = descriptor_info_offset;
            int len = descriptor_info_length;

            Log.i(tag, "process descriptors");
            // Each descriptor is a tag byte, a length byte and that many payload bytes. The loop
            // needs more than two bytes left, so a trailing fragment of one or two bytes is
            // ignored. The cases read with their own indices, so offset moves only at the end.
            while (len > 2) {
                // The tag is a signed byte, so tags 0x80 and above come out negative and reach the
                // default case.
                int desc_tag = descriptor_info[offset++];
                int desc_len = descriptor_info[offset++] & 0xFF;
                // A length running past the remaining data stops descriptor parsing; fields set by
                // earlier descriptors are kept.
                if (desc_len > len - 2) {
                    Log.w(tag, "descriptor longer than remaining data: " + desc_len);
                    break;
                }
                Log.v(tag, String.format(
                        "descriptor: 0x%02x (%d) len: %d %s",
                        desc_tag, desc_tag, desc_len,
                        HexUtil.toHex(descriptor_info, offset, desc_len)
                ));
                switch (desc_tag) {
                    // 89 is 0x59. This case replaces the description, dropping any language text
                    // appended by an earlier descriptor.
                    case 89: {
                        // DVB digital subtitling
                        this.descriptorTag = desc_tag;
                        this.kind = EsTypes.ES_TYPE_SUBTITLE;
                        this.description = String.format("[SRT] Sub (0x%02x)", desc_tag);
                        break;
                    }
                    case 0x56: {
                        // teletext
                        this.kind = EsTypes.ES_TYPE_SUBTITLE;
                        this.descriptorTag = desc_tag;
                        this.description = String.format("[SRT] Teletext (0x%02x)", desc_tag);
                        this.teletextPages = new LinkedList<>();
                        int i = offset;
                        int remaining = desc_len;
                        // Each teletext entry is 5 bytes: three language characters, a byte with
                        // the type in its top five bits and the magazine in its low three (0
                        // meaning 8), then the page. Example: 'f','r','a',0x11,0x88 gives type 2,
                        // magazine 1, page 0x88. languageCode ends as the last entry's code, and
                        // fewer than 5 leftover bytes are ignored.
                        while (remaining >= 5) {
                            // get 3chars code
                            String code = "" + (char) descriptor_info[i]
                                    + (char) descriptor_info[i + 1]
                                    + (char) descriptor_info[i + 2];

                            this.languageCode = code;

                            i += 3;
                            final int type = (descriptor_info[i] & 0xFF) >> 3;
                            int magazine = descriptor_info[i] & 0x7;
                            if (magazine == 0) {
                                magazine = 8;
                            }

                            i++;
                            int page = (descriptor_info[i++] & 0xFF);

                            remaining -= 5;

                            TeletextPage teletextPage = new TeletextPage(
                                    code, type, magazine, page
                            );

                            teletextPages.add(teletextPage);
                            Log.i(tag, "teletext variant: " + teletextPage);
                        }
                        break;
                    }
                    // These are 0x6A, 0x7A and 0x7B.
                    case 106:
                    case 122:
                    case 123: {
                        this.descriptorTag = desc_tag;
                        this.kind = EsTypes.ES_TYPE_AUDIO;
                        this.description = String.format("[AUD] AC3 or DTS (0x%02x)", desc_tag);
                        break;
                    }
                    case 82: {
                        // stream identifier descriptor
                        Log.i(tag, "stream identifier: " + HexUtil.toHex(descriptor_info, offset, desc_len));
                        break;
                    }
                    case 9: {
                        // Drm, CA descriptor
                        if (desc_len < 4) {
                            LogUtil.appendAndLog(new StringBuilder("too short ca_descriptor: "), desc_len, tag);
                            break;
                        }
                        // The payload starts with a 16-bit CA system id, then a 16-bit field whose
                        // low 13 bits are the ECM pid. Example: bytes 0xE1 0x00 give (0x01 << 8) |
                        // 0x00 = 256.
                        int caSystemId = ((descriptor_info[offset] & 0xFF) << 8) | (descriptor_info[offset + 1] & 0xFF);
                        // ecm pid: 3 bits of reserved data, then the pid on 13 bits
                        int ca_pid = ((descriptor_info[offset + 2] & (0xFF >> 3)) << 8) | (descriptor_info[offset + 3] & 0xFF);
                        // Once ecmPid is positive, later CA descriptors are only logged. The
                        // system id test below still uses the later descriptor's id, though, and
                        // can clear caKeys.
                        if (this.ecmPid > 0) {
                            Log.e(tag, String.format("es already has a ca pid defined: %d vs %d", this.ecmPid, ca_pid));
                        } else {
                            this.ecmPid = ca_pid;
                            this.caPid = caSystemId;
                        }

                        if (caSystemId == 206 || caSystemId == 207) {
                            // private data holds a list of keys
                            this.caKeys.clear();
                            // Counting the four CA bytes, 16 bytes are needed: a four-byte card
                            // id, four skipped bytes, a key count and three reserved bytes. left
                            // then counts the bytes available for keys.
                            if (desc_len >= 16) {
                                int pos = offset + 4;

                                int cardId = (int) (
                                        ((descriptor_info[pos++] & 0xFFL) << 24) |
                                                ((descriptor_info[pos++] & 0xFFL) << 16) |
                                                ((descriptor_info[pos++] & 0xFFL) << 8) |
                                                (descriptor_info[pos++] & 0xFFL)
                                );
                                pos += 4;
                                // The count is a signed byte, so 0x80 or more gives a negative
                                // count and no keys are read.
                                int numberOfKeys = descriptor_info[pos++];
                                // reserved bytes
                                pos += 3;
                                int left = desc_len - 16;
                                // 18 = 16 byte key + 2 byte key category
                                for (int k_i = 0; k_i < numberOfKeys; ++k_i) {
                                    // Each key takes 18 bytes: a 16-byte id stored as hex, then a
                                    // 16-bit field shifted right by 3 for its category, e.g. 0x00
                                    // 0x28 gives 40 >> 3 = 5. A repeated id keeps the later
                                    // category.
                                    if (left >= 18) {
                                        String key = HexUtil.toHex(descriptor_info, pos, 16);
                                        pos += 16;
                                        int keyCategory = ((((descriptor_info[pos] & 0xFF) << 8) | (descriptor_info[pos + 1] & 0xFF)) >> 3) & 0xFFFF;
                                        pos += 2;

                                        left -= 18;
                                        this.caKeys.put(key, keyCategory);
                                    } else {
                                        Log.e(tag, "> too short data left: " + left);
                                        break;
                                    }
                                }

                                // Bytes left after the announced keys are only logged.
                                if (left > 0) {
                                    LogUtil.appendAndLog(new StringBuilder("left over "), left, tag);
                                }
                            } else {
                                Log.w(tag, "too short ca_descriptor: " + desc_len + " for common encryption");
                            }
                        }

                        break;
                    }
                    case 10: {
                        // iso 639 language code
                        if (desc_len != 4) {
                            LogUtil.appendAndLog(new StringBuilder("unexpected language descriptor length: "), desc_len, tag);
                        } else {
                            // The four payload bytes are three language characters, then
                            // audio_type.
                            languageCode = ""
                                    + (char) descriptor_info[offset]
                                    + (char) descriptor_info[offset + 1]
                                    + (char) descriptor_info[offset + 2];
                            audioType = descriptor_info[offset + 3] & 0xff;
                            switch (audioType) {
                                case 0:
                                case 1:
                                    break;
                                case 2:
                                    Log.i(tag, "audio for hearing impaired");
                                    break;
                                case 3:
                                    Log.i(tag, "audio for visually impaired");
                                    break;
                                default:
                                    LogUtil.appendAndLog(new StringBuilder("unexpected audio_type: "), audioType, tag);
                            }

                            // The language text is appended, not replaced, so it builds on the
                            // current description, e.g. "[AUD] AC3 or DTS (0x6a) | Anglais (eng)".
                            // An unlisted code is appended as its raw three characters.
                            if (languageNames.containsKey(languageCode)) {
                                this.description += " | " + languageNames.get(languageCode) + " (" + languageCode + ")";
                            } else {
                                this.description += " | " + languageCode;
                            }
                        }
                        Log.v(tag, "name: " + this.description);
                        break;
                    }
                    default:
                        Log.i(tag, String.format(
                                "unknown descriptor: 0x%02x (%d) len: %d %s",
                                desc_tag, desc_tag, desc_len,
                                HexUtil.toHex(descriptor_info, offset, desc_len)
                        ));
                }


                // offset already sits past the tag and length bytes, so adding desc_len reaches
                // the next tag. len drops by the whole descriptor, including those two bytes.
                offset += desc_len;
                len -= desc_len + 2;
            }
        }
    }

    @Override
    public String toString() {
        // The ECM pid is shown only when positive, so both the -1 default and a descriptor pid of
        // 0 are left out.
        String str = String.format("[ES:%d] %s", pid, description);
        return ecmPid > 0 ? str + " | ECM pid: " + ecmPid : str;
    }

    /**
     * Represent a teletext page, decoded from the descriptor of an ES.
     */
    public class TeletextPage {
        public String language;
        public int type;
        public int page;
        public int magazine;

        public TeletextPage(String language, int type, int magazine, int page) {
            this.language = language;
            this.type = type;
            this.magazine = magazine;
            this.page = page;
        }

        /**
         * Packs magazine into bits 24-31, page into bits 16-23 and the enclosing stream's pid into
         * the low bits; pids up to 0xFFFF leave the upper fields intact. Example: magazine 1, page
         * 0x88, pid 256 gives 0x01880100.
         */
        public int computeKey() {
            return ((((magazine) & 0xff) << 24)
                    | (((page) & 0xff) << 16)
                    | pid);
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(), "%s | type: %s | mag: %d | page 0x%02x", language, type, magazine, page);
        }
    }
}
