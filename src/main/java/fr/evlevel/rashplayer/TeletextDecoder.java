/*
 * Passes decoded text rows from the stream parser to the subtitle view through a queue.
 * onTeletextLine copies each row into lines and wakes a worker thread started in the constructor.
 * The worker moves rows one by one into the view's pendingLines and requests a redraw. stop
 * empties the queue and the view's rows, detaches the view and wakes the worker so it exits.
 */
package fr.evlevel.rashplayer;

import android.util.Log;

import mpegts.TsParser;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;

/**
 * Gère le décodage TeleTexte/Subtitle.
 */
public class TeletextDecoder implements TsParser.TeletextCallback {

	public boolean stopped = false;

	public class TeletextLine {
		public long timestamp;
        public byte[] data;
        public int lineNumber;
    	public boolean flagged;

		/**
		 * The bytes are copied, so the caller may reuse its buffer after onTeletextLine returns.
		 */
		public TeletextLine(long timestamp, int line, boolean flag, byte[] data) {
			this.timestamp = timestamp;
			this.flagged = flag;
            this.data = new byte[data.length];
            System.arraycopy(data, 0, this.data, 0, data.length);
            this.lineNumber = line;
		}

        @Override
        public String toString() {
        	String s;
			try {
				// Shows at most the first 40 bytes, decoded as Latin-1.
				s = new String(this.data, 0, Math.min(40, this.data.length), "latin1");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				s = "XXX";
			}
        	return "line["+this.lineNumber+"] "+s+" @"+this.timestamp;
        }
	}

	/**
	 * Guarded by its own monitor; wait and notify on it link the producer, the worker and stop.
	 */
	public final LinkedList<TeletextLine> lines = new LinkedList<>();
	public DecoderListener listener;
	public SubtitleView2 view = null;

	public interface DecoderListener {
    }

    public TeletextDecoder(DecoderListener listener) {
        this.listener = listener;

        // The worker takes one line at a time and stores it in the view by row number, replacing
        // any earlier line for that row.
        new Thread(new Runnable() {
			@Override
			public void run() {
		        	for (;;) { // until stopped becomes true
		        		TeletextLine line;
		        		synchronized (lines) {
        					try {
        						// stopped is read under the lock, so a notify from stop cannot
        						// slip in between this check and wait.
        						if (stopped) break;
								if (lines.isEmpty()) lines.wait();
							} catch (InterruptedException e) {
								continue;
							}
        					// poll returns null when the worker wakes to an empty queue, as after
        					// stop; the loop then sees stopped and ends.
        					line = lines.poll();
        				}
	        			if (line == null) {
	        				continue;
	        		}
	        		try {
                        // Rows of other lengths are only logged; they are still stored, and
                        // drawLine draws at most 40 cells.
                        if (line.data.length != 40) {
                            Log.i("TeletextDecoder", new String(line+" wrong line length("+line.data.length+")"));
                        }
                        // Rows taken off the queue while view is null are dropped.
                        if(TeletextDecoder.this.view != null) {
	                    	synchronized (TeletextDecoder.this.view.pendingLines) {
	                    		TeletextDecoder.this.view.pendingLines.append(line.lineNumber, line);
	                    	}
	                    	TeletextDecoder.this.view.postInvalidate();
                        }
                    } catch (Exception e) {
                        Log.w("TeletextDecoder", new String(line+" unhandled exception: "+e));
                        e.printStackTrace();
	        	   	}
	            }
	        }
       }, "teletext-decoder").start();
    }

    /**
     * A second call returns at once. Rows already shown are cleared and the view is redrawn empty.
     */
    public void stop() {
    	synchronized (this.lines) {
    		if (this.stopped) return;
			Log.i("TeletextDecoder", "stop");
	    	this.stopped = true;
	    	synchronized (this.view.pendingLines) {
	    		this.view.pendingLines.clear();
	    	}
	    	this.view.invalidate();
	    	this.view = null;
	    	this.lines.clear();
	    	this.lines.notify();
	        this.listener = null;
		}
    }

    @Override
    public void onTeletextLine(long timestamp, int line, boolean flagged, byte[] data) {
        synchronized (this.lines) {
            // Rows arriving after stop are ignored.
            if (this.stopped) return;
            this.lines.add(new TeletextLine(timestamp, line, flagged, data));
            this.lines.notify();
        }
    }

    @Override
    public void finalize() throws Throwable {
    	Log.i("TeletextDecoder", "finalize");
    	super.finalize();
    }

}
