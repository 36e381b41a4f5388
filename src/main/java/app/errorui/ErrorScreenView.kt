/*
 * Contract for the error screen: finish, show an ErrorInfo, open settings, start login, or close
 * the app.
 */
package app.errorui

interface ErrorScreenView {
    fun finish()
    fun showError(error: ErrorPresenter.ErrorInfo)

    fun openWifiSettings()
    fun openInactivitySettings()
    fun openCyriBex()
    fun openAppSettings()
    fun launchLoginFlow()
    fun closeApp()
}
