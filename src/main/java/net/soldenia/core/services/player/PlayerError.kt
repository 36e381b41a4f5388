/*
 * Carries a player failure's tag, code, message resource, fatality and diagnostic-button flag.
 */
package net.soldenia.core.services.player

data class PlayerError(
    val tag: String,
    val isFatal: Boolean,
    val code: Int,
    val messageResId: Int,
    val showDiagnosticButton: Boolean
)
