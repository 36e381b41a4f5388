/*
 * Builds HTTP byte Range request values and reads the total size from Content-Range values.
 */
package app.stream;

import android.text.TextUtils;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpRanges {

    /**
     * Pattern matching the string representation of HTTP Ranges, assuming units are bytes.
     */
    public static final Pattern CONTENT_RANGE_PATTERN = Pattern.compile(
            "bytes (\\d+)-(\\d+)/(?:\\d+|\\*)");
    public static final Pattern TOTAL_LENGTH_PATTERN = Pattern.compile(
            "bytes (?:(?:\\d+-\\d+)|\\*)/(\\d+)");

    /**
     * Ranges are inclusive: position 100 with length 50 gives "bytes=100-149". Length -1 gives the
     * open-ended "bytes=100-", and position 0 with length -1 gives null, because the whole
     * resource needs no header.
     */
    public static String buildRangeHeader(long position, long length) {
        // A length of -1 means the range is unbounded.
        if (position == 0 && length == -1L) {
            return null;
        }
        StringBuilder rangeValue = new StringBuilder();
        rangeValue.append("bytes=");
        rangeValue.append(position).append("-");
        if (length != -1L) {
            rangeValue.append(position + length - 1);
        }
        return rangeValue.toString();
    }

    public static long parseTotalLength(String contentRangeField) {
        if (TextUtils.isEmpty(contentRangeField)) {
            return -1L;
        }
        Matcher rangeMatcher = TOTAL_LENGTH_PATTERN.matcher(contentRangeField);
        return rangeMatcher.matches() ? Long.parseLong(Objects.requireNonNull(rangeMatcher.group(1)))
                : -1L;
    }
}
