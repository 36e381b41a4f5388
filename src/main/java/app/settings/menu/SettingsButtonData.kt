/*
 * One settings button: resource or plain title, title format arguments, optional click action and
 * a selected flag.
 */
package app.settings.menu

import androidx.annotation.StringRes

data class SettingsButtonData(
    @StringRes val titleId: Int? = null,
    val title: String? = null,
    val titleParams: () -> Array<out String?> = { emptyArray() },
    val actionOnClick: (() -> Any?)? = null,
    val selected: Boolean = false,
)
