/*
 * Runs a local TCP server that receives framed MPEG-TS data and feeds it to the player's TS
 * parser. Mode 0 is the blocking server loop. It binds, posts a mode 2 task to announce the
 * server, then accepts one connection at a time into a 262144-byte buffer. It alternates between
 * parsing a 23-byte frame header and passing that frame's payload, in whole 188-byte packets, to
 * per-PID readers. Mode 2 tells the player the server started, and mode 1, posted on a
 * discontinuity, only logs. Parse state, sequence numbers and counters live on the shared
 * TcpStreamServer.
 */
package media.callbacks;

import android.util.Log;

import fr.evlevel.rashplayer.RashPlayer;
import fr.evlevel.rashplayer.TcpStreamServer;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

import mpegts.PayloadReader;
import mpegts.TsParser;

import tasks.EndOfStreamTask;

public final class TcpServerTask implements Runnable {
    public final int mode;
    public final TcpStreamServer player;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TcpStreamServer x = this.player;
                try {
                    // Binding to port 0 on the IPv4 wildcard address lets the system choose a free
                    // port, which is read back into serverPort below.
                    x.serverChannel = ServerSocketChannel.open();
                    byte[] address = new byte[4];
                    InetSocketAddress inetSocketAddress = new InetSocketAddress(Inet4Address.getByAddress(address), 0);
                    x.serverChannel = x.serverChannel.bind(inetSocketAddress);
                } catch (IOException e) {
                    // If the socket can't be opened or bound, the close is reported with the
                    // exception and the thread ends without accepting anything.
                    Log.e("AvpTcp", "failed to create server socket: " + e);
                    x.notifyServerClosed(e);
                    return;
                }
                try {
                    // serverPort is set before the start task is posted, so the port is known by
                    // the time the player is told.
                    x.serverPort = ((InetSocketAddress) x.serverChannel.getLocalAddress()).getPort();
                    Log.i("AvpTcp", "listening on " + x.serverChannel.getLocalAddress());
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                x.handler.post(new TcpServerTask(x, 2));
                // The rate checker is scheduled on the handler to run one second after listening
                // begins.
                x.handler.postDelayed(x.rateChecker, 1000L);
                connections:
                while (x.running) {
                    SocketChannel open;
                    try {
                        // serverState is updated around each blocking step: before and after
                        // accept, before each read, after a read returns, and around closing.
                        x.serverState = 2;
                        open = x.serverChannel.accept();
                        x.serverState = 3;
                        open.socket().setTrafficClass(160);
                        Log.i("AvpTcp", "incoming connection from: " + open.getRemoteAddress());
                    } catch (IOException e5) {
                        // An accept failure is logged only while running is still true; after
                        // running is cleared it just ends the loop.
                        if (x.running) {
                            Log.e("AvpTcp", "failed to accept connection: " + e5);
                        }
                        break;
                    }
                    if (x.paused) {
                        try {
                            Log.i("AvpTcp", "serverThread: close incoming connection while expecting close");
                            x.serverState = 7;
                            open.close();
                        } catch (IOException e6) {
                            // ignored
                        }
                        x.serverState = 8;
                    }
                    Log.i("AvpTcp", "sc: " + open);
                    // A new buffer for each connection, with header parsing and the payload count
                    // reset, so nothing from an earlier connection carries over.
                    ByteBuffer allocate = ByteBuffer.allocate(262144);
                    x.parseState = 1;
                    x.remainingPayload = 0;
                    boolean t = true;
                    while (x.running) {
                        try {
                            x.serverState = 4;
                            // A negative read means end of stream: an end-of-stream task is posted
                            // unless paused or no listener is set, the socket is closed and the
                            // loop returns to accept.
                            if (open.read(allocate) < 0) {
                                Log.e("AvpTcp", "end of stream");
                                x.serverState = 5;
                                TcpStreamServer.ServerListener l = x.listener;
                                if (l != null && !x.paused) {
                                    x.handler.post(new EndOfStreamTask(x, l, 4));
                                }
                                closeQuietly(open);
                                continue connections;
                            }
                        } catch (IOException e3) {
                            Log.e("AvpTcp", "failed to read");
                            closeQuietly(open);
                            continue connections;
                        }
                        x.serverState = 6;
                        if (t) {
                            Log.i("TIMING", "RTSP <-- first packet");
                            t = false;
                        }
                        // Flips the buffer for reading: the limit becomes the bytes held so far
                        // and parsing starts at 0.
                        allocate.limit(allocate.position());
                        allocate.position(0);
                        boolean more;
                        do {
                            more = false;
                            // parseState 1 means a header is expected and 2 means payload bytes
                            // remain, so state here is 0 or 1.
                            int state = x.parseState - 1;
                            boolean ready = state == 1;
                            // With fewer than 23 bytes nothing is parsed, and the partial header
                            // waits for the next read.
                            if (state == 0 && allocate.remaining() >= 23) {
                                // 23-byte frame header: delimiter, sequence number, payload length, forward discontinuity counter
                                byte[] data = allocate.array();
                                int remaining = allocate.remaining();
                                int pos = allocate.position();
                                while (remaining >= 23) {
                                    int delimiter = (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16
                                            | (data[pos + 2] & 0xff) << 8 | data[pos + 3] & 0xff;
                                    // On a mismatch the scan moves one byte and keeps the buffer
                                    // position in step, so skipped bytes are dropped when the
                                    // buffer is compacted.
                                    if (delimiter != 668710944) {
                                        Log.w("AvpTcp", String.format("not aligned with delimiter: 0x%08x", delimiter));
                                        allocate.position(pos + 1);
                                        remaining--;
                                        pos++;
                                        continue;
                                    }
                                    pos += 4;
                                    int sequence = (data[pos] & 0xff) << 8 | data[pos + 1] & 0xff;
                                    pos += 2;
                                    int expected = x.lastSequence;
                                    // lastSequence holds the next expected number, and a stored 0
                                    // skips the check, as happens after a frame numbered 65535.
                                    if (expected > 0 && sequence != expected) {
                                        Log.w("AvpTcp", "discontinuity sequence: " + sequence + " vs " + x.lastSequence);
                                    }
                                    // one header byte is not used here
                                    pos++;
                                    int payloadLength = (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16
                                            | (data[pos + 2] & 0xff) << 8 | data[pos + 3] & 0xff;
                                    // The 32-bit length is read as a signed int, so a set top bit
                                    // gives a negative value and the loop drops back to accept.
                                    if (payloadLength < 0) {
                                        Log.e("AvpTcp", "invalid payload length: " + payloadLength);
                                        continue connections;
                                    }
                                    x.remainingPayload = payloadLength;
                                    pos += 4;
                                    int fwdDiscont = (data[pos] & 0xff) << 24 | (data[pos + 1] & 0xff) << 16
                                            | (data[pos + 2] & 0xff) << 8 | data[pos + 3] & 0xff;
                                    pos += 4;
                                    // A changed forward discontinuity counter posts a mode 1 task
                                    // and stores the new value, so each change is reported once.
                                    if (fwdDiscont != x.fwdDiscontinuity) {
                                        Log.w("AvpTcp", "fwd_discont: " + fwdDiscont);
                                        x.handler.post(new TcpServerTask(x, 1));
                                        x.fwdDiscontinuity = fwdDiscont;
                                    }
                                    // Skips the last 8 header bytes: 4 delimiter + 2 sequence + 1
                                    // unused + 4 length + 4 counter + 8 = 23, the size checked
                                    // above.
                                    pos += 8;
                                    // Example: frame 65535 makes the next expected value 65536,
                                    // which wraps to 0.
                                    sequence++;
                                    x.lastSequence = sequence;
                                    if (sequence == 65536) {
                                        x.lastSequence = 0;
                                    }
                                    // Header done; payload handling starts in the same pass on the
                                    // bytes that follow it.
                                    x.parseState = 2;
                                    allocate.position(pos);
                                    ready = true;
                                    break;
                                }
                            }
                            if (ready) {
                                TsParser parser;
                                // The parser is fetched under the server's lock; when none is set,
                                // the payload is skipped there, across several reads if needed, by
                                // counting down remainingPayload.
                                synchronized (x) {
                                    parser = x.session;
                                    if (parser == null) {
                                        // no parser: skip the payload
                                        if (allocate.remaining() >= x.remainingPayload) {
                                            allocate.position(allocate.position() + x.remainingPayload);
                                            x.remainingPayload = 0;
                                        } else {
                                            x.remainingPayload = x.remainingPayload - allocate.remaining();
                                            allocate.position(allocate.limit());
                                        }
                                    }
                                }
                                if (parser != null) {
                                    // MPEG-TS packets of 188 bytes, each starting with the sync byte 0x47
                                    int size = Math.min(x.remainingPayload, allocate.remaining());
                                    byte[] data = allocate.array();
                                    int start = allocate.position();
                                    boolean logSync = true;
                                    int pos = start;
                                    TsParser.StreamState pidStream = null;
                                    int consumed;
                                    while (true) {
                                        consumed = pos - start;
                                        if (size - consumed < 188) {
                                            break;
                                        }
                                        // A byte that is not the sync byte is skipped and counted
                                        // as consumed; only the first of a run of such bytes is
                                        // logged.
                                        if ((data[pos] & 0xff) != 71) {
                                            if (logSync) {
                                                Log.w("TS", "wrong sync byte : " + (data[pos] & 0xff));
                                                logSync = false;
                                            }
                                            pos++;
                                            continue;
                                        }
                                        parser.packetCount += 1L;
                                        int end = pos + 188;
                                        pos++;
                                        // Header fields: bit 7 of byte 1 is the transport error
                                        // indicator, bit 6 marks a payload unit start, the low 13
                                        // bits of bytes 1–2 are the PID, and byte 3 holds
                                        // scrambling, adaptation field control and a 4-bit
                                        // continuity counter.
                                        boolean tei = (data[pos] & 0x80) != 0;
                                        boolean unitStart = (data[pos] & 0x40) != 0;
                                        int pid = (data[pos] << 8 | data[pos + 1] & 0xff) & 0x1fff;
                                        int flags = data[pos + 2];
                                        int scrambling = flags >> 6 & 3;
                                        int adaptation = flags >> 4 & 3;
                                        int counter = flags & 0xf;
                                        pos += 3;
                                        // While skipPackets is positive, packets are counted down
                                        // and otherwise ignored.
                                        int skip = parser.skipPackets;
                                        if (skip > 0) {
                                            skip--;
                                            parser.skipPackets = skip;
                                        } else if (pid != 8191) {
                                            // 8191 is the null packet PID
                                            if (tei) {
                                                Log.w("TS", "corrupted pkt " + parser.packetCount + ": tei set");
                                                parser.errorCount += 1L;
                                            } else {
                                                // The stream lookup is reused while consecutive
                                                // packets share a PID.
                                                if (pidStream == null || pidStream.pid != pid) {
                                                    pidStream = parser.getStream(pid);
                                                    if (pidStream.counter == 0) {
                                                        Log.i("TS", "first packet of pid " + pid);
                                                    }
                                                }
                                                pidStream.counter++;
                                                // Without the payload bit set, the rest of the
                                                // packet goes to parseAdaptationField as an
                                                // adaptation field.
                                                if ((adaptation & 1) == 0) {
                                                    parser.parseAdaptationField(pid, data, pos, end - pos);
                                                } else {
                                                    int previous = pidStream.lastContinuity;
                                                    // The stored value is the expected counter and 0
                                                    // disables the check, so a packet following counter
                                                    // 15 (stored as 16 % 16 = 0) is never flagged.
                                                    boolean discontinuity = previous > 0 && previous != counter;
                                                    if (discontinuity) {
                                                        Log.w("TS", "[PID: " + pid + "] discontinuity: " + counter
                                                                + " vs " + previous);
                                                        pidStream.discontinuities++;
                                                    }
                                                    counter++;
                                                    pidStream.lastContinuity = counter % 16;
                                                    boolean valid = true;
                                                    if ((adaptation & 2) != 0) {
                                                        int length = data[pos] & 0xff;
                                                        // Lengths above 183 would run past the packet's end;
                                                        // a rejected field is counted as an error and its
                                                        // payload is not passed on.
                                                        if (length > 183 || length == 183 && adaptation != 2) {
                                                            Log.e("TS", "invalid adaptation field length: " + length
                                                                    + " pkt " + parser.packetCount);
                                                            parser.errorCount += 1L;
                                                            valid = false;
                                                        } else {
                                                            parser.parseAdaptationField(pid, data, pos, length + 1);
                                                            pos += length + 1;
                                                        }
                                                    }
                                                    if (valid) {
                                                        PayloadReader sink;
                                                        // The reader is fetched under the stream's lock but
                                                        // called outside it, so decodeSegment never runs
                                                        // while that lock is held.
                                                        synchronized (pidStream) {
                                                            sink = pidStream.reader;
                                                        }
                                                        if (sink != null) {
                                                            sink.decodeSegment(data, pos, end - pos, unitStart, scrambling,
                                                                    discontinuity);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        pos = end;
                                        logSync = true;
                                    }
                                    // consumed counts whole packets plus skipped non-sync bytes;
                                    // it is taken off the frame's remaining payload, and the
                                    // buffer position moves forward by the same amount.
                                    x.bytesReceived += (long) consumed;
                                    x.remainingPayload -= consumed;
                                    allocate.position(allocate.position() + consumed);
                                }
                                // When the frame's payload is used up, header parsing resumes and
                                // the do loop runs again, so several frames in one read are
                                // handled before the next read.
                                if (x.remainingPayload == 0) {
                                    x.parseState = 1;
                                    more = true;
                                }
                            }
                        } while (more);
                        // compact moves unparsed bytes to the front; if they then fill the whole
                        // buffer, no progress is possible, so the loop goes back to accept.
                        allocate.compact();
                        if (allocate.position() != 0 && allocate.position() == allocate.limit()) {
                            Log.e("AvpTcp", "buffer is too small");
                            continue connections;
                        }
                    }
                    // Reached when running turns false between reads; the socket is closed before
                    // the outer loop checks running again.
                    if (open.isConnected()) {
                        try {
                            Log.i("AvpTcp", "rxData: closing socket");
                            x.serverState = 7;
                            open.close();
                        } catch (IOException e4) {
                            Log.e("AvpTcp", "failed to close socket channel", e4);
                        }
                        x.serverState = 8;
                    }
                }
                x.notifyServerClosed(null);
                return;
            case 2:
                // Posted once the server listens, so the player can set up RTSP with serverPort.
                TcpStreamServer.ServerListener startedListener = this.player.listener;
                if (startedListener != null) {
                    ((RashPlayer.RashPlayerServerListener) startedListener).player.onAvpServerStarted(this.player);
                }
                return;
            default:
                // Reached for mode 1, which is posted whenever the forward discontinuity counter
                // changes; it only logs under the player's tag.
                TcpStreamServer.ServerListener serverListener = this.player.listener;
                if (serverListener != null) {
                    RashPlayer.RashPlayerServerListener l = (RashPlayer.RashPlayerServerListener) serverListener;
                    Log.w(l.player.tag, "onFwdDiscont");
                    return;
                }
                return;
        }
    }

    /**
     * Closes a connection and ignores any IOException, since the caller moves on to the next
     * accept either way.
     */
    private static void closeQuietly(SocketChannel channel) {
        try {
            channel.close();
        } catch (IOException e) {
            // ignored
        }
    }

    public TcpServerTask(TcpStreamServer tcpStreamServer, int i) {
        this.mode = i;
        this.player = tcpStreamServer;
    }
}
