/*
 * Holds the settings a JsonWriter reads when it builds an encoding context: per-class object and
 * value encoder maps, a fallback encoder, and a null-handling flag. The constructor registers
 * value encoders for String, Boolean and Date, and the nested encoder writes dates as UTC
 * timestamp strings.
 */
package json;

import config.EncoderConfig;

import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class JsonConfig implements EncoderConfig<JsonConfig> {
    public static final JsonConfig.DateEncoder DATE_ENCODER = new JsonConfig.DateEncoder();
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    public ObjectEncoder<Object> fallbackEncoder = UnknownTypeEncoder.INSTANCE;
    public boolean ignoreNullValues = false;

    public static final class DateEncoder implements ValueEncoder {
        public static final DateFormat ISO_DATE_FORMAT;

        static {
            // Example: the epoch instant formats as 1970-01-01T00:00:00.000Z; the Z is a quoted
            // literal, so it is only accurate because the next line forces the zone to UTC.
            ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            ISO_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        public DateEncoder() {
        }

        @Override
        public void encode(Object obj, Object context) {
            ((ValueEncoderContext) context).addString(DateEncoder.ISO_DATE_FORMAT.format((Date) obj));
        }
    }

    public JsonConfig() {
        this.valueEncoders.put(String.class, StringEncoder.INSTANCE);
        // Each type is removed from the object map after it is put in the value map, so it is
        // registered in only one of the two.
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, BooleanEncoder.INSTANCE);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, DATE_ENCODER);
        this.objectEncoders.remove(Date.class);
    }
}
