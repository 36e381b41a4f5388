/*
 * Finishes each PES section for its parser: for a scrambled section it records the number of bytes
 * written in the parser's dataCounters ring, and it then makes the buffer readable from index 0 up
 * to that byte count.
 */
package mpegts;

import java.nio.ByteBuffer;
import java.util.function.Consumer;

public final /* synthetic */ class PesPacketConsumer implements Consumer {
    public final PesParser parser;

    public /* synthetic */ PesPacketConsumer(PesParser pesParser) {
        this.parser = pesParser;
    }

    @Override
    public final void accept(Object obj) {
        PesParser parser = this.parser;
        PesParser.PesSection section = (PesParser.PesSection) obj;

        // remember the size of scrambled sections in a ring buffer
        if (section.scrambling > 0) {
            // sectionCount wraps to 0 at the array length, so the oldest entries get overwritten.
            parser.dataCounters[parser.sectionCount++] = section.buffer.position();
            if (parser.sectionCount == parser.dataCounters.length)
                parser.sectionCount = 0;
        }

        ByteBuffer bb = section.buffer;
        bb.limit(bb.position());
        section.buffer.position(0);
    }
}
