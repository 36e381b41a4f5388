/*
 * Passes a fixed category list to the presenter's view, always on the presenter's main dispatcher.
 */
package app.home

import app.model.CategoryLineItem
import kotlinx.coroutines.withContext

class CategoryLinesUpdate(private val presenter: HomePresenter, private val categories: List<CategoryLineItem>) {
    suspend operator fun invoke() {
        withContext(presenter.mainDispatcher) { presenter.view.showCategories(categories) }
    }
}
