package player.purchase

import app.presenter.BasePresenter

/**
 * Purchase selection presenter
 *
 * @param view      association with available view
 */
class PlayerPurchaseSelectionPresenter(
    val view: ChannelListView
) : BasePresenter()
