/*
 * Keeps a process-wide pool of direct ByteBuffers grouped by power-of-two capacity. allocate
 * rounds the request up, then reuses a free pooled buffer of that capacity or allocates a new one.
 * release puts a buffer back on the list for its capacity. A timer started by the constructor
 * calls trim every second; trim drops idle buffers once that size's countdown in countsBySize
 * reaches zero, and requests a GC after enough bytes have been dropped. Listeners are told about
 * out-of-memory failures and about usage above 128 MiB.
 */
package media.buffer;

import android.util.Log;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ByteBufferAllocator {
    public interface AllocatorListener {
        void onUsageChanged(int bytes);
        void onMessage(String msg);
    }

    public static final ByteBufferAllocator INSTANCE = new ByteBufferAllocator();

    public final SparseArray<LinkedList<ByteBuffer>> buffersBySize = new SparseArray<>();
    /**
     * Per-size countdown of timer ticks during which pooled buffers of that size are left alone.
     * allocate sets it to 10 on each fresh allocation.
     */
    public final SparseArray<Integer> countsBySize = new SparseArray<>();
    /**
     * Counts buffers in use and pooled buffers alike. release leaves it unchanged; only trim and a
     * failed allocation lower it.
     */
    public int totalAllocated = 0;
    /**
     * Bytes dropped by trim that may not be reclaimed yet, because direct memory is freed only
     * when the buffer object is collected.
     */
    public int pendingGcBytes = 0;
    public final List<AllocatorListener> listeners = new ArrayList<>();

    public ByteBufferAllocator() {
        Timer timer = new Timer("allocator-cleanup");
        // The first run comes one second after construction and then every second after that, on
        // the Timer's own thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                trim(false);
                if (totalAllocated > 128 * 1024 * 1024) {
                    String msg = "high memory usage " + describe();
                    Log.w("Allocator", msg);
                    notifyListeners(totalAllocated, msg);
                }
            }
        }, 1000, 1000);
    }

    public static String formatBytes(int bytes) {
        return bytes + " B";
    }

    /**
     * The buffer goes on the list keyed by its capacity. Only capacities that match a rounded size
     * are ever handed out again by allocate.
     */
    public synchronized void release(ByteBuffer buffer) {
        int size = buffer.capacity();
        LinkedList<ByteBuffer> list = buffersBySize.get(size);
        if (list == null) {
            list = new LinkedList<>();
            buffersBySize.put(size, list);
        }
        // clear resets position and limit but not the contents, so a reused buffer can still hold
        // old bytes.
        buffer.clear();
        list.push(buffer);
    }

    public synchronized ByteBuffer allocate(int requestedSize) {
        // round up the size to the nearest power of two
        int size = 4 * 1024;
        // Example: a request for 5000 bytes goes 4096, then 8192. Any request up to 4096,
        // including zero, gets 4096.
        while (size < requestedSize) {
            size *= 2;
        }

        if (size > 1024 * 1024) {
            Log.w("Allocator", "Allocating big buffer: " + size);
        }

        LinkedList<ByteBuffer> list = buffersBySize.get(size);
        if (list == null || list.isEmpty()) {
            totalAllocated += size;
            describe();
            // Each fresh allocation gives its size ten idle ticks before trim may drop pooled
            // buffers of that size.
            countsBySize.put(size, 10); // guaranteed not to trim this buffer right now
            try {
                return ByteBuffer.allocateDirect(size);
            } catch (OutOfMemoryError e) {
                totalAllocated -= size;
                String msg = "OOM failed to allocate buffer of size " + size + " total: " + describe();
                Log.e("Allocator", "OUT OF MEMORY: " + e);
                notifyListeners(totalAllocated, msg);
                // Callers must handle null. The failed size is taken back out of totalAllocated.
                return null;
            }

        } else {
            // push and pop both work at the list head, so the most recently released buffer is
            // reused first.
            ByteBuffer poppedBuffer = list.pop();
            poppedBuffer.clear();
            return poppedBuffer;
        }
    }

    public final String describe() {
        return formatBytes(totalAllocated);
    }

    public synchronized int getTotalAllocated() {
        return totalAllocated;
    }

    public final void notifyListeners(int totalAllocated, String msg) {
        ArrayList<AllocatorListener> listeners;
        synchronized (this) {
            // The listener list is copied while holding the lock, and the callbacks run after the
            // lock is released.
            listeners = new ArrayList<AllocatorListener>(this.listeners);
        }

        for (AllocatorListener listener : listeners) {
            listener.onMessage(msg);
            listener.onUsageChanged(totalAllocated);
        }
    }

    public void trim(boolean releaseAll) {
        synchronized (this) {
            // Sizes whose pool is empty are skipped, and their countdown is left unchanged.
            for (int i = 0; i < buffersBySize.size(); i++) {
                int size = buffersBySize.keyAt(i);

                LinkedList<ByteBuffer> buffers = buffersBySize.get(size);
                if (buffers.isEmpty()) {
                    continue;
                }

                int allocated = buffers.size() * size;
                // releaseAll treats every size as idle, so buffers are dropped at once and the
                // countdown is stored as zero.
                Integer timesUnused = releaseAll ? 0 : countsBySize.get(size, 0);

                if (timesUnused == 0) {
                    buffers.size();
                    formatBytes(allocated);
                    // Example: 600 pooled 16 KiB buffers hold 9600 KiB. Removal stops at 512
                    // buffers (8 MiB), then the next step removes one more because 16 KiB is over
                    // 8 KiB.
                    while (allocated > 8 * 1024 * 1024) {
                        buffers.remove();
                        allocated -= size;
                        totalAllocated -= size;
                        pendingGcBytes += size;
                    }
                    // An idle size above 8 KiB loses one buffer per tick, so its pool drains over
                    // time. The 4 KiB and 8 KiB pools only lose the part above 8 MiB.
                    if (size > 8 * 1024 && !buffers.isEmpty()) {
                        totalAllocated -= size;
                        pendingGcBytes += size;
                        buffers.remove();
                    }
                } else if (timesUnused > 0) {
                    timesUnused -= 1;
                    buffers.size();
                    formatBytes(allocated);
                }
                countsBySize.put(size, timesUnused);
            }
        }

        // once enough buffers have been released, run the GC
        if (pendingGcBytes > 4 * 1024 * 1024) {
            // This check runs outside the lock. It fires once more than 4 MiB have been dropped
            // since the last GC request.
            System.gc();
            pendingGcBytes = 0;
        }
    }

}
