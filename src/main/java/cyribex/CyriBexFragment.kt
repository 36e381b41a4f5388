/*
 * Login screen for IP-based authentication. It builds two styled texts, each with bold parts, and
 * ends the welcome line with a bold red dot. It copies the subscribe text onto the QR code's
 * content description and starts login through a new CyriBexPresenter on each button click. The
 * login button keeps focus after creation and on every resume, and setLoading drives its loading
 * state.
 */
package cyribex

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.MetricAffectingSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.span.CustomTypefaceSpan
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentCyriBexBinding
import net.soldenia.androidtv.storf.R

internal class CyriBexFragment : Fragment(R.layout.fragment_auth_by_ip), LoadingView {

    private val binding by viewBinding(FragmentCyriBexBinding::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.title = resources.getText(R.string.accessibility_auth_by_ip_main_page_title)
        binding.introTitle.apply {
            val introStr = SpannableStringBuilder().apply {
                append(getString(R.string.auth_by_ip_welcome_part_a))
                // start records where part b begins, so only part b is bolded; with part a of 8
                // characters and part b of 5, the span covers 8 to 13.
                var start = length
                append(getString(R.string.auth_by_ip_welcome_part_b))
                setSpan(createBoldSpan(), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // Two distinct span objects are needed because setting the same span instance
                // again only moves it; both cover the single dot.
                val dotSpans = arrayOf(
                    createBoldSpan(),
                    ForegroundColorSpan(this@CyriBexFragment.resources.getColor(R.color.red_free, requireContext().theme)),
                )
                start = length
                append(".")
                dotSpans.forEach {
                    setSpan(it, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // Copies the builder into an immutable SpannedString before giving it to the view.
            text = SpannedString(introStr)
        }
        binding.labelSubscribeToFree.apply {
            val introStr = SpannableStringBuilder().apply {
                // The builder is empty here, so start is 0: part a becomes bold, part b stays
                // plain, and part c becomes bold.
                var start = length
                append(getString(R.string.auth_by_ip_not_subscribed_part_a))
                setSpan(createBoldSpan(), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                append(getString(R.string.auth_by_ip_not_subscribed_part_b))
                start = length
                append(getString(R.string.auth_by_ip_not_subscribed_part_c))
                setSpan(createBoldSpan(), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            text = SpannedString(introStr)
        }

        // Accessibility services then read the QR code with the same words as the subscribe label.
        binding.qrCode.contentDescription = binding.labelSubscribeToFree.text

        binding.loginButton.apply {
            setOnClickListener{
                // The hosting activity must implement CyriBexView, or this cast throws
                // ClassCastException. Each click builds a fresh presenter.
                CyriBexPresenter(requireActivity() as CyriBexView).login()
            }
            // Posting delays the focus request until the view is laid out; onResume requests focus
            // again when the screen returns.
            post { requestFocus() }
        }
    }

    override fun onResume() {
        super.onResume()

        binding.loginButton.requestFocus()
    }

    override fun setLoading(loading: Boolean) {
        binding.loginButton.setLoading(loading)
    }

    /**
     * Uses the bundled Open Sans Bold font when getFont returns it, and otherwise falls back to
     * the platform bold style.
     */
    private fun createBoldSpan(): MetricAffectingSpan {
        return ResourcesCompat.getFont(requireContext(), R.font.open_sans_bold)?.let {
            CustomTypefaceSpan(it)
        } ?: StyleSpan(Typeface.BOLD)
    }
}
