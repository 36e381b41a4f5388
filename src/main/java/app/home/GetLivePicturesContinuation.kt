/*
 * Forwards a suspended call to the presenter's picture resolution with both arguments null.
 */
package app.home

internal class GetLivePicturesContinuation(private val presenter: HomePresenter) {
  suspend fun invoke() =
    presenter.resolvePictures(null, null)
}
