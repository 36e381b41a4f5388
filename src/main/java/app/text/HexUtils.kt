/*
 * Renders bytes as uppercase two-digit hex pairs joined by colons, so bytes 0x0A and -1 give
 * 0A:FF.
 */
package app.text

import java.util.Locale

private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

fun toHexString(data: ByteArray): String {
    val sb = StringBuilder(data.size * 2)
    var it = 0
    while (it < data.size) {
        var f = Integer.toHexString(data[it++].toInt())
        var len = f.length
        if (len == 1) {
            // Pad with a leading zero
            f = "0$f"
        }
        if (len > 2) {
            // Negative bytes sign-extend to eight hex digits, e.g. ffffffff for -1, so only the
            // last two are kept.
            f = f.substring(len - 2, len)
        }
        f = f.uppercase(Locale.getDefault())
        sb.append(f)
        if (it < data.size) {
            sb.append(':')
        }
    }
    return sb.toString()
}
