/*
 * Handles focus changes for several screens, with kind choosing how target is cast and what
 * happens. Kind 0 animates a profile avatar through the holder's shared animator field. Kind 1
 * swaps a library row's border. Kinds 2 and 3 hide the soft keyboard when focus is lost. Kind 4,
 * kind 5 and every other kind switch a focused Button to semibold and back to regular on focus
 * loss.
 */
package profiles

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.core.content.res.ResourcesCompat
import app.profile.ProfileNameFragment
import app.settings.menu.SettingsMenuFragment
import library.LibraryDeleteViewHolder
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.ExoPlayerControlView
import net.soldenia.androidtv.ui.views.SubMenuToolbar
import search.SearchFragment

/**
 * Focus change listener shared by several screens; [kind] selects which [target] type is handled.
 */
class FocusChangeListener(val target: Any, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The target is cast without a check, so a kind paired with the wrong target type throws
        // ClassCastException; any kind outside 0 to 5 is treated as a SubMenuToolbar.
        when (this.kind) {
            0 -> {
                with(target as ProfileViewHolder) {
                    // cancel() runs the old animator's listeners at once, and they null the field
                    // before the new animator is assigned, so a late callback cannot clear the new
                    // one.
                    animator?.cancel()

                    // Focused, the avatar animates to scale 1.0, Y 25 px and alpha 1.0; unfocused,
                    // it goes to scale 0.8, Y 40 px and alpha 0.6, over 250 ms.
                    animator = ObjectAnimator.ofPropertyValuesHolder(
                        binding.avatar,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, if (hasFocus) 1.0f else 0.8f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, if (hasFocus) 1.0f else 0.8f),
                        PropertyValuesHolder.ofFloat(View.Y, if (hasFocus) 25.0f else 40.0f),
                        PropertyValuesHolder.ofFloat(View.ALPHA, if (hasFocus) 1.0f else 0.6f),
                        PropertyValuesHolder.ofFloat(View.ALPHA, if (hasFocus) 1.0f else 0.6f)
                    ).apply {
                        duration = 250L
                        interpolator = DecelerateInterpolator()
                        addListener(ProfileAnimatorEndListener(this@with))
                        addListener(ProfileAnimatorCancelListener(this@with))
                        start()
                    }
                }
            }
            1 -> {
                with (target as LibraryDeleteViewHolder) {
                    // The row's border is its focus indicator.
                    binding.root.setBackgroundResource(if (hasFocus) R.drawable.library_item_corner_border else R.drawable.transparent_item_corner_border)
                }
            }
            2 -> {
                with (target as SearchFragment) {
                    // Only losing focus hides the keyboard; gaining focus leaves it alone.
                    if (!hasFocus) {
                        val imm =
                            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(v!!.windowToken, 0)
                    }
                }
            }
            3 -> {
                with (target as ProfileNameFragment) {
                    if (!hasFocus) {
                        // Both casts are nullable, so a fragment with no context skips the hide
                        // instead of throwing.
                        val imm =
                            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        imm?.hideSoftInputFromWindow(v!!.windowToken, 0)
                    }
                }
            }
            4 -> {
                with (target as SettingsMenuFragment) {
                    (v as? Button)?.run {
                        // The fragment's context is null while it is detached, and then the font
                        // stays as it was.
                        this@with.context?.also { context ->
                            typeface =
                                ResourcesCompat.getFont(context, if (!hasFocus) R.font.open_sans else R.font.open_sans_semibold)
                        }
                    }
                }
            }
            5 -> {
                with (target as ExoPlayerControlView) {
                    (v as? Button)?.run {
                        // The view's own context is used here, and it is never null.
                        typeface =
                            ResourcesCompat.getFont(this@with.context, if (!hasFocus) R.font.open_sans else R.font.open_sans_semibold)
                    }
                }
            }
            else -> {
                with (target as SubMenuToolbar) {
                    (v as? Button)?.run {
                        typeface =
                            ResourcesCompat.getFont(this@with.context, if (!hasFocus) R.font.open_sans else R.font.open_sans_semibold)
                    }
                }
            }
        }
    }
}
