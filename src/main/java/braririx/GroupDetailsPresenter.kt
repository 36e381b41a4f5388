package braririx

import app.presenter.BasePresenter

/**
 * Holds the view that VodItemsLoader reports results to.
 */
class GroupDetailsPresenter(val view: GroupDetailsView) : BasePresenter()
