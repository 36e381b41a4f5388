package player.purchase

import presenter.BasePresenter

/**
 * Purchase selection presenter
 *
 * @param view      association with available view
 */
class PlayerPurchaseSelectionPresenter(
    val view: ChannelListView
) : BasePresenter()
