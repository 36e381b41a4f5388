package net.soldenia.core.repository.model.free

import p8.p_2

/**
 * The property is called value, but its p_2 name is token.
 */
data class Token(
    @p_2(name = "token")
    val value: String,
    val expire: Long
)
