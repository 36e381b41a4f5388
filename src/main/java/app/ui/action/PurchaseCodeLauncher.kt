/*
 * Lets a presenter ask its host to open purchase-code creation.
 */
package app.ui.action

interface PurchaseCodeLauncher {
    fun launchPurchaseCode()
}
