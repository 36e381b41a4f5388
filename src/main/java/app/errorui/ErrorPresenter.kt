/*
 * Holds the view that action callbacks call, plus ErrorInfo describing a screen: title, optional
 * description, optional Int-keyed buttons, back flag.
 */
package app.errorui

class ErrorPresenter(val view: ErrorScreenView) {

    data class ErrorInfo(
        val title: String,
        val description: String?,
        val buttons: List<Pair<Int, () -> Unit>>?,
        val canBack: Boolean
    )

}
