package app.errorui

/**
 * Every action class here calls exactly one of these methods.
 */
interface ErrorScreenView {
    fun reload()
    fun dismiss()
    fun finish()
    fun scanTnt()
    fun showSettings()
    fun onBack()
    fun showError(error: ErrorPresenter.ErrorInfo)

    fun retryScan()
}
