/*
 * Request body carrying a single token string under the key token.
 */
package net.soldenia.core.repository.model

data class TokenCat5Param(val token: String)
