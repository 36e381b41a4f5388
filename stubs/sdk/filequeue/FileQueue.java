// Stand-in for the audience-measurement SDK's file-backed queue (the SDK is not served here).
// A FIFO of objects kept in one file: each entry is written as its length and its bytes.
package filequeue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileQueue<T> {
    private final File file;
    private final ObjectConverter<T> converter;
    private final List<byte[]> entries = new ArrayList<>();

    public FileQueue(File file, ObjectConverter<T> converter) throws IOException {
        this.file = file;
        this.converter = converter;
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                while (in.available() > 0) {
                    byte[] entry = new byte[in.readInt()];
                    in.readFully(entry);
                    entries.add(entry);
                }
            }
        } else {
            write();
        }
    }

    public synchronized void add(T object) throws IOException {
        entries.add(converter.toBytes(object));
        write();
    }

    /** The oldest entry, or null when the queue is empty. */
    public synchronized T peek() throws IOException {
        return entries.isEmpty() ? null : converter.from(entries.get(0));
    }

    public synchronized void remove() throws IOException {
        if (!entries.isEmpty()) {
            entries.remove(0);
            write();
        }
    }

    public synchronized int size() {
        return entries.size();
    }

    private void write() throws IOException {
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            for (byte[] entry : entries) {
                out.writeInt(entry.length);
                out.write(entry);
            }
        }
    }
}
