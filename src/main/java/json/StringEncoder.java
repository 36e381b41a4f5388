/*
 * Encodes a String by casting it and passing it to the context's addString; any other type fails
 * the cast.
 */
package json;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public final class StringEncoder implements ValueEncoder {
    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public final void encode(Object obj, Object context) {
        JsonConfig.DateEncoder dateEncoder = JsonConfig.DATE_ENCODER;
        ((ValueEncoderContext) context).addString((String) obj);
    }
}
