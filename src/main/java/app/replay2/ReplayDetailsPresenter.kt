/*
 * Starts a portal load for an id. A result reaches the listener held here only when one is found.
 */
package app.replay2

import presenter.BasePresenter

class ReplayDetailsPresenter(val listener: ReplayDetailsListener) : BasePresenter() {
    suspend fun loadPortal(portalId: String) = PortalIdLoader(portalId, this).load()
}
