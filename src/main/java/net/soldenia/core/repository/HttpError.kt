package net.soldenia.core.repository

/**
 * Exception to throw when getting http error.
 * @param code The code status (200, 404, ...)
 * @param message The given message.
 */
class HttpError(
    val code: Int? = null,
    val statusMessage: String? = null,
    val urlCall: String? = null,
    val bodyMsg: String? = null,
    override val message: String? = null
) :
    Exception() {
    /**
     * statusMessage is left out of this text, and a null field shows as null.
     */
    override fun toString(): String =
        "HttpError: $message (url=$urlCall, code=$code, body=$bodyMsg)"


}
