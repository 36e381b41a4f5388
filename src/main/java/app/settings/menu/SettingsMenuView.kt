/*
 * Callbacks a settings screen exposes for messages, submenu navigation, change signals and
 * closing.
 */
package app.settings.menu

interface SettingsMenuView {
    fun showMessage(message: String)
    fun navigateTo(settingsMenuFragment: SettingsMenuFragment)
    fun notifyChanged()
    fun close()
}
