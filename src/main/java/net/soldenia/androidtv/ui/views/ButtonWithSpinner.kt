/*
 * A button whose title comes from the first ButtonWithSpinner styleable attribute, and whose
 * spinner takes the title's place while loading.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import net.soldenia.androidtv.databinding.ButtonWithSpinnerBinding
import net.soldenia.androidtv.storf.R

class ButtonWithSpinner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val binding: ButtonWithSpinnerBinding =
        ButtonWithSpinnerBinding.inflate(LayoutInflater.from(context), this)

    init {
        attrs?.let {
            // With no attrs nothing is read and the title keeps its layout text.
            val typedArray = context.obtainStyledAttributes(
                it, R.styleable.ButtonWithSpinner
            )
            // first attribute of the styleable holds the button text
            binding.title.text =
                typedArray.getString(0)
            // TypedArray must be recycled after use.
            typedArray.recycle()
        }
    }

    fun setLoading(isLoading: Boolean) {
        // Disabling while loading stops repeat clicks until setLoading(false) turns the button
        // back on.
        isEnabled = !isLoading
        binding.spinner.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.title.visibility = if (isLoading) View.GONE else View.VISIBLE
    }
}
