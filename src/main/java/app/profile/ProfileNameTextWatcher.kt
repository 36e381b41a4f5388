/*
 * Enables the fragment's validate button only while the name field holds text; onTextChanged runs
 * on every change, including setText, so the button follows each edit.
 */
package app.profile

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import net.soldenia.androidtv.storf.R

class ProfileNameTextWatcher(private val fragment: ProfileNameFragment) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        (fragment.findViewById<Button>(R.id.buttonValidateName)).isEnabled = !s.isNullOrEmpty()
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
}
