/*
 * Request body for challengeLogin: the challenge plus a code.
 */
package net.soldenia.core.repository.model

data class ChallengeLoginBody(val challenge: String, val code: String)
