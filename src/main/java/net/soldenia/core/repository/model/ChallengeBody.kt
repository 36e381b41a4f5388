/*
 * Request body carrying the challenge string for challengeAuth.
 */
package net.soldenia.core.repository.model

data class ChallengeBody(val challenge: String)
