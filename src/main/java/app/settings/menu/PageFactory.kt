/*
 * Singleton supplier that returns a new assistance fragment on every call.
 */
package app.settings.menu

import ui.assistance.AssistanceFragment

object PageFactory : () -> AssistanceFragment {
    override fun invoke(): AssistanceFragment = AssistanceFragment()
}
