/*
 * Presenter wrapping a PurchaseCodeLauncher that the fragment's coroutine calls back.
 */
package app.ui.action

import presenter.BasePresenter

class PurchaseCodeLauncherHolder(val launcher: PurchaseCodeLauncher) : BasePresenter()
