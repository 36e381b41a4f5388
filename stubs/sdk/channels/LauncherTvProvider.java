// Stand-in for the TV launcher's system provider (authority android.media.tv), which is not on this
// host. It keeps what is written to its channel and preview_program tables in memory, so that the
// app's preview channel and programs can be read back. Tests register it with
// Robolectric.setupContentProvider(LauncherTvProvider.class, "android.media.tv").
package channels;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LauncherTvProvider extends ContentProvider {
    private final Map<String, LinkedHashMap<Long, ContentValues>> tables = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private LinkedHashMap<Long, ContentValues> table(Uri uri) {
        String name = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        LinkedHashMap<Long, ContentValues> rows = tables.get(name);
        if (rows == null) {
            rows = new LinkedHashMap<>();
            tables.put(name, rows);
        }
        return rows;
    }

    private static Long rowId(Uri uri) {
        return uri.getPathSegments().size() > 1 ? ContentUris.parseId(uri) : null;
    }

    /**
     * Selection, selectionArgs and sortOrder are ignored, so the whole table, or the one row named
     * by an id, comes back in insertion order; the platform TV provider filters and sorts them in
     * SQLite.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        LinkedHashMap<Long, ContentValues> rows = table(uri);
        Long id = rowId(uri);
        String[] columns = projection;
        if (columns == null) {
            List<String> names = new ArrayList<>();
            names.add(BaseColumns._ID);
            for (ContentValues values : rows.values()) {
                for (String key : values.keySet()) {
                    if (!names.contains(key)) names.add(key);
                }
            }
            columns = names.toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map.Entry<Long, ContentValues> row : rows.entrySet()) {
            if (id != null && !id.equals(row.getKey())) continue;
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = BaseColumns._ID.equals(columns[i]) ? row.getKey() : row.getValue().get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * Gives null for every URI, whereas the platform TV provider answers its channel and program
     * URIs with their MIME types.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        table(uri).put(id, new ContentValues(values));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        LinkedHashMap<Long, ContentValues> rows = table(uri);
        Long id = rowId(uri);
        if (id == null) {
            int count = rows.size();
            rows.clear();
            return count;
        }
        return rows.remove(id) != null ? 1 : 0;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        LinkedHashMap<Long, ContentValues> rows = table(uri);
        Long id = rowId(uri);
        int count = 0;
        for (Iterator<Map.Entry<Long, ContentValues>> it = rows.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Long, ContentValues> row = it.next();
            if (id != null && !id.equals(row.getKey())) continue;
            row.getValue().putAll(values);
            count++;
        }
        return count;
    }
}
