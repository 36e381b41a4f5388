package util

import java.nio.ByteBuffer
import java.util.UUID

object ArrayUtils {
    private const val PSSH_TYPE = 0x70737368 // "pssh"

    /**
     * Key ids of a PSSH box whose system id is [systemId]. Null when [data] is not a PSSH box of
     * that system; a version 0 box carries no key ids and gives an empty list.
     */
    fun findUuids(data: ByteArray?, systemId: UUID): List<UUID>? {
        if (data == null || data.size < 32) return null
        val buffer = ByteBuffer.wrap(data)
        val size = buffer.int
        if (size != data.size || buffer.int != PSSH_TYPE) return null
        val version = buffer.int ushr 24
        if (UUID(buffer.long, buffer.long) != systemId) return null
        if (version == 0) return emptyList()
        if (buffer.remaining() < 4) return null
        val count = buffer.int
        if (count < 0 || buffer.remaining() < count * 16L) return null
        return List(count) { UUID(buffer.long, buffer.long) }
    }
}
