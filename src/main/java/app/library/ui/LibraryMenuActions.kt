package app.library.ui

import androidx.fragment.app.Fragment

/** What a button of the library's dialogs asks its host activity to do. */
sealed class LibraryMenuAction

object ActionPlay : LibraryMenuAction()

object ActionMoreInfo : LibraryMenuAction()

object ActionDelete : LibraryMenuAction()

object ActionClose : LibraryMenuAction()

object ActionDeleteWatchedSuggestion : LibraryMenuAction()

/** Implemented by the activities that host those dialogs. */
interface LibraryMenuActionListener {
    fun onLibraryMenuAction(action: LibraryMenuAction)
}

/** Hands the action to the host activity; a detached fragment or another host ignores it. */
fun Fragment.callActionListener(action: LibraryMenuAction) {
    (activity as? LibraryMenuActionListener)?.onLibraryMenuAction(action)
}
