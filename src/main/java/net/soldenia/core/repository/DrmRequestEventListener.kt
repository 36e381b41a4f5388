/*
 * Builds a timing trace of the network events of one OkHttp call and writes it to the error log
 * when the call, a connect attempt, the request or the response fails. The factory gives each call
 * its own listener, holding a sequential id and the clock reading at creation. Each event callback
 * appends its name and the milliseconds elapsed since that reading to the listener's buffer.
 * Nothing is logged when a call succeeds.
 */
package net.soldenia.core.repository

import util.bitstream.Logger
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Protocol
import okhttp3.Request
import net.soldenia.core.services.providers.TimeProvider
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.atomic.AtomicLong

class DrmRequestEventListener(val callId: Long, val callStart: Long) :
    EventListener() {
    /**
     * Holds one call's trace, since the factory creates a new listener per call; it is never
     * cleared, so it grows until the listener is dropped.
     */
    val sb = StringBuilder()

    override fun callFailed(call: Call, ioe: IOException) {
        // Elapsed time is the current clock minus the creation time, e.g. created at 1000 and
        // failing at 1350 gives "callFailed at 350 ms".
        sb.append("\ncallFailed at ${TimeProvider.currentTimeMillis - callStart} ms")
        // Logs every line gathered so far together with the exception.
        Logger.error("DrmRequestEventListener", sb.toString(), ioe)
    }

    override fun callStart(call: Call) {
        // Has no leading newline because it is meant to open the trace; it embeds the request's
        // string form.
        sb.append("callStart for request : " + call.request())
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        sb.append("\nconnectEnd at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        sb.append("\nconnectFailed at ${TimeProvider.currentTimeMillis - callStart} ms")
        // The buffer is not reset after logging, so a later failure on the same call logs these
        // lines again.
        Logger.error("DrmRequestEventListener", sb.toString(), ioe)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        sb.append("\nconnectStart at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        sb.append("\nconnectionAcquired at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        sb.append("\nconnectionReleased at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        sb.append("\ndnsEnd at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun dnsStart(call: Call, domainName: String) {
        sb.append("\ndnsStart at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        sb.append("\nrequestBodyEnd at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun requestBodyStart(call: Call) {
        sb.append("\nrequestBodyStart at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        sb.append("\nrequestFailed at ${TimeProvider.currentTimeMillis - callStart} ms")
        Logger.error("DrmRequestEventListener", sb.toString(), ioe)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        sb.append("\nrequestHeadersEnd at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun requestHeadersStart(call: Call) {
        sb.append("\nrequestHeadersStart at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        sb.append("\nresponseFailed at ${TimeProvider.currentTimeMillis - callStart} ms")
        Logger.error("DrmRequestEventListener", sb.toString(), ioe)
    }

    override fun responseHeadersStart(call: Call) {
        sb.append("\nresponseHeadersStart at ${TimeProvider.currentTimeMillis - callStart} ms")
    }

    companion object {
        val FACTORY = object : EventListener.Factory {
            // Shared by every create call; the atomic counter gives concurrent calls distinct ids,
            // starting at 1.
            val nextCallId = AtomicLong(1L)
            override fun create(call: Call): EventListener {
                // getAndIncrement returns the old value, so the first call gets id 1 and the next
                // gets 2.
                val callId = nextCallId.getAndIncrement()
                // Elapsed times in the trace are measured from this moment, when the listener is
                // created.
                return DrmRequestEventListener(callId, TimeProvider.currentTimeMillis)
            }
        }
    }
}
