// Stands in for the operator's RTSP streaming server that the RTSP player (fr.evlevel.rashplayer) plays live channels from.
/*
 * One loopback ServerSocket, started in-process. It answers what RtspClient sends: OPTIONS (the keep-alive),
 * SETUP with the reverse-TCP transport "FBXAVPTCP;client_port=N", PLAY and TEARDOWN. On PLAY it connects back
 * to the client's port and pushes an MPEG-TS that it builds itself (PAT, PMT, one H.264 video PES and one AAC
 * audio PES, in clear), in the frames TcpServerTask reads: a 23-byte header then whole 188-byte packets.
 * The video is marked protected as the operator's channels are: its CA descriptor names the PID of a Widevine
 * PSSH, whose data names the SETUP's service, so the player's key request tells the licence server which
 * channel it is for. PAT, PMT and PSSH are then repeated until TEARDOWN. Point channel URLs at it with the
 * system property rtsp.url (analytics.Analytics.rtspUrl) = url.
 */
package rtsp

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Collections
import kotlin.concurrent.thread
import kotlin.random.Random

class RtspServer(port: Int = 0) {
    private val server = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
    val port: Int get() = server.localPort
    val url: String get() = "rtsp://127.0.0.1:$port"

    /** Requests received, as "METHOD uri". */
    val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())

    fun start(): RtspServer = apply {
        thread(isDaemon = true, name = "rtsp-stand-in") {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: IOException) { break }
                thread(isDaemon = true, name = "rtsp-session") { serve(socket) }
            }
        }
    }

    fun stop() = server.close()

    private fun serve(socket: Socket) = socket.use {
        val input = socket.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        var session: String? = null
        var clientPort = -1
        var service = ""
        var push: Push? = null
        try {
            while (true) {
                val line = input.readLine() ?: break
                if (line.isEmpty()) continue
                val headers = generateSequence { input.readLine()?.takeIf { it.isNotEmpty() } }
                    .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
                val (method, uri) = line.split(' ')
                requests += "$method $uri"
                val reply = linkedMapOf("CSeq" to headers["cseq"].orEmpty())
                val known = session != null && headers["session"]?.substringBefore(';') == session
                val status = when (method) {
                    "OPTIONS" -> "200 OK".also { reply["Public"] = "OPTIONS, SETUP, PLAY, TEARDOWN" }
                    "SETUP" -> {
                        val transport = headers["transport"].orEmpty()
                        clientPort = Regex("client_port=(\\d+)").find(transport)?.groupValues?.get(1)?.toInt() ?: -1
                        service = Regex("service=(\\w+)").find(uri)?.groupValues?.get(1).orEmpty()
                        if (!transport.startsWith("FBXAVPTCP") || clientPort <= 0) "461 Unsupported Transport"
                        else {
                            session = "%08X".format(Random.nextInt())
                            reply["Transport"] = transport
                            reply["Session"] = "$session;timeout=60"
                            "200 OK"
                        }
                    }
                    "PLAY", "TEARDOWN" -> if (known) "200 OK" else "454 Session Not Found"
                    else -> "501 Not Implemented"
                }
                val text = "RTSP/1.0 $status\r\n" + reply.entries.joinToString("") { "${it.key}: ${it.value}\r\n" } + "\r\n"
                socket.getOutputStream().apply { write(text.toByteArray(Charsets.ISO_8859_1)); flush() }
                if (known && method == "PLAY" && push == null) push = Push(socket.inetAddress, clientPort, service).also { it.start() }
                if (known && method == "TEARDOWN") {
                    push?.finish()
                    push = null
                    session = null
                }
            }
        } catch (e: IOException) {
            // the client went away
        } finally {
            push?.finish()
        }
    }

    /** Connects to the client's stream port and pushes the transport stream. */
    private class Push(private val address: InetAddress, private val port: Int, private val service: String) : Thread("rtsp-push") {
        private val socket = Socket()
        @Volatile private var running = true
        private var sequence = 0

        override fun run() {
            try {
                socket.connect(InetSocketAddress(address, port))
                val out = socket.getOutputStream()
                val ts = TsMuxer(service)
                out.frame(ts.psi() + ts.video() + ts.audio())
                while (running) {
                    sleep(200)
                    out.frame(ts.psi())
                }
            } catch (e: IOException) {
                // the client closed the stream port
            } catch (e: InterruptedException) {
                // torn down
            } finally {
                socket.close()
            }
        }

        fun finish() {
            running = false
            interrupt()
            socket.close()
        }

        /** Header: delimiter, sequence, one unused byte, payload length, forward discontinuity, 8 unused bytes. */
        private fun OutputStream.frame(payload: ByteArray) {
            val header = ByteBuffer.allocate(23).putInt(0x27DBB820).putShort(sequence++.toShort()).put(0)
                .putInt(payload.size).putInt(0)
            write(header.array() + payload)
            flush()
        }
    }

    /** Builds the 188-byte packets of one program: PAT, PMT, the PSSH of [service], and PES on a video and an audio PID. */
    class TsMuxer(private val service: String = "") {
        private val continuity = IntArray(0x2000)
        private var pts = 90_000L

        fun psi(): ByteArray = section(0, 0x00, PROGRAM, byteArrayOf(0, PROGRAM.toByte()) + pid(PMT_PID)) +
            section(PMT_PID, 0x02, PROGRAM, pid(VIDEO_PID) + byteArrayOf(0xF0.toByte(), 0) +
                byteArrayOf(0x1B) + pid(VIDEO_PID) + byteArrayOf(0xF0.toByte(), 36) + caDescriptor() +
                byteArrayOf(0x0F) + pid(AUDIO_PID) + byteArrayOf(0xF0.toByte(), 6, 0x0A, 4) + "fra".toByteArray() + byteArrayOf(0)) +
            pssh()

        /** CA descriptor (ElementaryStream): system 206, the ECM PID, one key: the Widevine system id, whose category is the PSSH PID. */
        private fun caDescriptor(): ByteArray = bytes(0x09, 34, 0x00, 206, 0xE0 or (ECM_PID shr 8), ECM_PID and 0xFF) +
            ByteArray(8) + bytes(1, 0, 0, 0) + WIDEVINE + bytes((PSSH_PID shl 3) shr 8, (PSSH_PID shl 3) and 0xFF)

        /** What PsshParser reads: flags (an MD5 follows), a Widevine PSSH box whose data names the service, the box's MD5. */
        private fun pssh(): ByteArray {
            val data = "service=$service".toByteArray()
            val box = ByteBuffer.allocate(32 + data.size).putInt(32 + data.size).put("pssh".toByteArray()).putInt(0)
                .put(WIDEVINE).putInt(data.size).put(data).array()
            val unit = ByteBuffer.allocate(4 + box.size).putInt(Int.MIN_VALUE or box.size).put(box).array()
            return packets(PSSH_PID, unit + MessageDigest.getInstance("MD5").digest(box), pcr = null)
        }

        /** One access unit: access unit delimiter, SPS and PPS of a 320x240 baseline picture, IDR slice header. */
        fun video(): ByteArray = packets(VIDEO_PID, pes(0xE0, bytes(
            0, 0, 0, 1, 0x09, 0xF0,
            0, 0, 0, 1, 0x67, 0x42, 0xC0, 0x1E, 0xDA, 0x05, 0x07, 0xE4,
            0, 0, 0, 1, 0x68, 0xCE, 0x3C, 0x80,
            0, 0, 0, 1, 0x65, 0x88, 0x84, 0x21), bounded = false), pcr = pts - 9_000)

        /** One ADTS frame: AAC LC, 48 kHz, stereo, silence. */
        fun audio(): ByteArray {
            val raw = bytes(0x21, 0x00, 0x49, 0x90, 0x02, 0x19, 0x00, 0x23, 0x80)
            val length = 7 + raw.size
            val adts = bytes(0xFF, 0xF1, (1 shl 6) or (3 shl 2), (2 shl 6) or (length shr 11), (length shr 3) and 0xFF,
                ((length and 7) shl 5) or 0x1F, 0xFC)
            return packets(AUDIO_PID, pes(0xC0, adts + raw, bounded = true), pcr = null).also { pts += 1920 }
        }

        private fun section(pid: Int, tableId: Int, idExtension: Int, body: ByteArray): ByteArray {
            val length = 5 + body.size + 4
            val head = bytes(tableId, 0xB0 or (length shr 8), length and 0xFF, idExtension shr 8, idExtension and 0xFF, 0xC1, 0, 0)
            val crc = crc32(head + body)
            val section = head + body + ByteBuffer.allocate(4).putInt(crc).array()
            return packets(pid, (byteArrayOf(0) + section).copyOf(184).also { it.fill(0xFF.toByte(), section.size + 1) }, pcr = null)
        }

        private fun pes(streamId: Int, es: ByteArray, bounded: Boolean): ByteArray {
            val length = if (bounded) 8 + es.size else 0
            val p = pts
            return bytes(0, 0, 1, streamId, length shr 8, length and 0xFF, 0x80, 0x80, 5,
                0x21 or ((p shr 29) and 0x0E).toInt(), (p shr 22).toInt() and 0xFF, ((p shr 14).toInt() and 0xFE) or 1,
                (p shr 7).toInt() and 0xFF, ((p shl 1).toInt() and 0xFE) or 1) + es
        }

        /** Splits a unit into packets; the last one is filled up by an adaptation field, the first may carry a PCR. */
        private fun packets(pid: Int, unit: ByteArray, pcr: Long?): ByteArray {
            val out = ByteArrayOutputStream()
            var pos = 0
            while (pos < unit.size) {
                val first = pos == 0
                val pcrBytes = if (first && pcr != null) bytes((pcr shr 25).toInt() and 0xFF, (pcr shr 17).toInt() and 0xFF,
                    (pcr shr 9).toInt() and 0xFF, (pcr shr 1).toInt() and 0xFF, ((pcr.toInt() and 1) shl 7) or 0x7E, 0) else ByteArray(0)
                val minField = if (pcrBytes.isEmpty()) 0 else 2 + pcrBytes.size
                val n = minOf(unit.size - pos, 184 - minField)
                val field = 184 - n
                val packet = ByteArrayOutputStream(188)
                packet.write(bytes(0x47, (if (first) 0x40 else 0) or (pid shr 8), pid and 0xFF,
                    (if (field > 0) 0x30 else 0x10) or continuity[pid]))
                continuity[pid] = (continuity[pid] + 1) and 0x0F
                if (field > 0) {
                    packet.write(field - 1)
                    if (field > 1) {
                        packet.write(if (pcrBytes.isEmpty()) 0 else 0x10)
                        packet.write(pcrBytes)
                        repeat(field - 2 - pcrBytes.size) { packet.write(0xFF) }
                    }
                }
                packet.write(unit, pos, n)
                pos += n
                out.write(packet.toByteArray())
            }
            return out.toByteArray()
        }

        private fun pid(pid: Int) = bytes(0xE0 or (pid shr 8), pid and 0xFF)

        /** MPEG-2 CRC32: polynomial 0x04C11DB7, most significant bit first, no final xor. */
        private fun crc32(data: ByteArray): Int {
            var crc = -1
            for (b in data) {
                crc = crc xor ((b.toInt() and 0xFF) shl 24)
                repeat(8) { crc = if (crc < 0) (crc shl 1) xor 0x04C11DB7 else crc shl 1 }
            }
            return crc
        }

        private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }
    }

    companion object {
        const val PROGRAM = 1
        const val PMT_PID = 0x100
        const val VIDEO_PID = 0x101
        const val AUDIO_PID = 0x102
        const val PSSH_PID = 0x103
        const val ECM_PID = 0x104
        private val WIDEVINE = ByteArray(16) { "EDEF8BA979D64ACEA3C827DCD51D21ED".substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
