/*
 * Fallback object encoder that writes nothing and always throws an EncodingException naming the
 * object's class.
 */
package json;

import com.google.firebase.encoders.EncodingException;

import encoders.ObjectEncoder;

public final class UnknownTypeEncoder implements ObjectEncoder {
    public static final UnknownTypeEncoder INSTANCE = new UnknownTypeEncoder();

    @Override
    public final void encode(Object obj, Object context) {
        JsonConfig.DateEncoder dateEncoder = JsonConfig.DATE_ENCODER;
        // getCanonicalName returns null for anonymous and local classes, so the message then ends
        // in null.
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
