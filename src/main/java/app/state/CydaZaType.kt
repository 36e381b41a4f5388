/*
 * Pairs each code type with its title string, a help address and a QR image resource.
 */
package app.state

import net.soldenia.androidtv.storf.R

enum class CydaZaType(val titleRes: Int, val url: String, val imageRes: Int) {
    PARENTAL(R.string.edit_parental_code_title, "https://help.example/code", R.drawable.parental_code_lost_qr),
    PURCHASE(R.string.code_forgot_instruction, "https://help.example/code", R.drawable.purchase_code_lost_qr)
}
