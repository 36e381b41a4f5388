/*
 * Serializes one value as JSON to a Writer by building a fresh encoding context from the config's
 * maps, fallback and null flag, adding the value, finishing, and flushing the writer.
 */
package json;

import encoders.DataEncoder;

import java.io.Writer;

public class JsonWriter implements DataEncoder {
    public final JsonConfig config;

    public JsonWriter(JsonConfig config) {
        this.config = config;
    }

    public void encode(Object value, Writer writer) {
        try {
            JsonEncoderContext objectEncoderContext = new JsonEncoderContext(writer, this.config.objectEncoders, this.config.valueEncoders, this.config.fallbackEncoder, this.config.ignoreNullValues);
            objectEncoderContext.add(value, false);
            objectEncoderContext.finish();
            objectEncoderContext.writer.flush();
        } catch (Throwable thrown) {
            // T is inferred as RuntimeException here and the cast is erased, so a checked
            // exception such as an IOException from the writer leaves this method unchanged.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
