/*
 * Presenter that only holds the view that group results are pushed to.
 */
package braririx

import presenter.BasePresenter

class GroupDetailsPresenter(val view: GroupDetailsView) : BasePresenter()
