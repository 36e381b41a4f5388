package app.player2

/**
 * Forwards all arguments unchanged to view.onProgramChanged and switches no dispatcher itself.
 */
internal suspend fun LivePlayerPresenter.applyCanalPlusChannels(
    isCanalPlusChannel: Boolean,
    promotionTitleId: Int,
    maxDurationMillis: Long,
    promotionActionSession: PlayerStreamData?,
    overlayEventSession: PlayerStreamData?,
) {
    view.onProgramChanged(

        isCanalPlusChannel,
        promotionTitleId,
        maxDurationMillis,
        promotionActionSession,
        overlayEventSession,
    )
}
