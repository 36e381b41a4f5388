/*
 * Asks the presenter for more data at the index given at construction.
 */
package app.player2

class LiveStartCall(
    private val presenter: LivePlayerPresenter,
    private val index: Int,
) {
    suspend fun run() {
        presenter.requestMoreData(index)
    }
}
