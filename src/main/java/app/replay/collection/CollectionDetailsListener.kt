/*
 * Callback through which a loaded replay collection reaches its consumer.
 */
package app.replay.collection

import app.ui2.UIPortalCategory

interface CollectionDetailsListener {
	fun onCollectionLoaded(category: UIPortalCategory)
}
