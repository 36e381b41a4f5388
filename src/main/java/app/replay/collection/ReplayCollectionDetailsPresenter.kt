package app.replay.collection

import presenter.BasePresenter

/**
 * Only holds the listener that receives the loaded collection.
 */
class ReplayCollectionDetailsPresenter(
	val listener: CollectionDetailsListener,
) : BasePresenter()
