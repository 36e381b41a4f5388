package app.player2

/**
 * Forwards all arguments unchanged to view.showCanalPlusPromo and switches no dispatcher itself.
 */
internal suspend fun LivePlayerPresenter.applyCanalPlusChannels(
    isCanalPlusChannel: Boolean,
    promotionTitleId: Int,
    maxDurationMillis: Long,
    promotionActionSession: PromotionItem?,
    overlayEventSession: PromotionItem?,
) {
    view.showCanalPlusPromo(
        isCanalPlusChannel,
        promotionTitleId,
        maxDurationMillis,
        promotionActionSession,
        overlayEventSession,
    )
}
