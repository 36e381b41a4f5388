/*
 * Encodes a Boolean as a JSON boolean by unboxing it and passing the primitive to the context's
 * addBoolean; any other type fails the cast.
 */
package json;

import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public final class BooleanEncoder implements ValueEncoder {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public final void encode(Object obj, Object context) {
        JsonConfig.DateEncoder dateEncoder = JsonConfig.DATE_ENCODER;
        ((ValueEncoderContext) context).addBoolean(((Boolean) obj).booleanValue());
    }
}
