/*
 * Visitor for the key id and status pairs from MediaDrm.queryKeyStatus; accept only checks that
 * its WidevineDrm is non-null and otherwise ignores each pair.
 */
package app.drm;

import java.util.Objects;
import java.util.function.BiConsumer;

public final class KeyStatusConsumer implements BiConsumer<String, String> {
		public final WidevineDrm drm;

        @Override
        public final void accept(String key, String value) {
            WidevineDrm widevine = this.drm;
            Objects.requireNonNull(widevine);
        }

        public KeyStatusConsumer(WidevineDrm drm)
        {
	        this.drm = drm;
        }
}
