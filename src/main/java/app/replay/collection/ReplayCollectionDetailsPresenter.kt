package app.replay.collection

import app.base.BasePresenter

/**
 * Only holds the listener that receives the loaded collection.
 */
class ReplayCollectionDetailsPresenter(
	val listener: CollectionDetailsListener,
) : BasePresenter()
