package search

import android.text.Editable
import android.text.TextWatcher

/**
 * Runs the search for each text typed in the search field, debounced by the presenter.
 */
class SearchTextWatcher(private val fragment: SearchFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        fragment.createPresenter().getSearch(s?.toString(), true)
    }
}
