// Stand-in for androidx.tvprovider.media.tv.PreviewProgram and its Builder (androidx.tvprovider is
// not served here). Only what the app calls: the builder's column values and the record built from
// them, which the app writes through the ContentResolver.
package channels;

import android.content.ContentValues;

public final class ProgramRecord {
    public final ContentValues values;

    public ProgramRecord(Builder builder) {
        values = new ContentValues(builder.values);
    }

    public static final class Builder {
        public final ContentValues values = new ContentValues();
    }
}
