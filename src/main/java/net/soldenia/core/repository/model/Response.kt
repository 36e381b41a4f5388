package net.soldenia.core.repository.model

/**
 * The envelope of every answer of the API: the result on success, the error otherwise.
 */
data class Response<T>(
    val success: Boolean,
    val result: T? = null,
    val error: ResponseError? = null,
)
