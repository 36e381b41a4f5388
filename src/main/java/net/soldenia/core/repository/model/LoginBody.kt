/*
 * The private constructor leaves two bodies: byIp, with no token, and oAuth, carrying the token.
 */
package net.soldenia.core.repository.model

class LoginBody private constructor(val token: String?, val type: String) {
    companion object {
        val byIp = LoginBody(null, "ip")
        fun oAuth(token: String) = LoginBody(token, "freeoa")
    }
}
