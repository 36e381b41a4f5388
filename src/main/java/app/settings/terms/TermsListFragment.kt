/*
 * Lists terms as buttons built at run time and passes a clicked term to termClickListener. On each
 * resume it registers its rebuild callback as the hosting TermSettingsActivity's termsListener and
 * obtains a presenter. It then either shows the terms that presenter already caches or launches
 * requestTerms to load them. The callback replaces every button on each call and focuses the
 * first.
 */
package app.settings.terms

import android.animation.AnimatorInflater
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.core.content.res.ResourcesCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentTermsListBinding
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.settings.terms.TermSettingsActivity
import net.soldenia.core.repository.model.Term

class TermsListFragment : Fragment() {

    /**
     * Read at click time, so it may be set after the buttons exist; while null, clicks do nothing.
     */
    var termClickListener: ((Term) -> Unit)? = null
    private val binding by viewBinding(FragmentTermsListBinding::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_terms_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.backButton).setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("TermsListFragment", "Requesting last version of terms")

        (activity as? TermSettingsActivity)?.apply {
            // Set again on every resume, before any terms are shown or requested.
            termsListener = termsListCallback
            // Show the cached terms when available, otherwise fetch them
            createPresenter().also {
                it.terms?.let { terms ->
                    it.view.showTerms(terms)
                } ?: run {
                    // launch is called on the presenter, so the request runs in the presenter's
                    // coroutine scope.
                    it.launch {
                        it.requestTerms()
                    }
                }
            }
        }
    }

    /**
     * Removing all views first keeps repeated calls from stacking duplicate buttons; an empty list
     * leaves the container empty, getChildAt(0) returns null and nothing takes focus.
     */
    private val termsListCallback: (List<Term>) -> Unit = { terms: List<Term> ->
        binding.termsList.removeAllViews()
        terms.forEach { term ->
            binding.termsList.addView(Button(requireContext()).apply {
                text = term.name

                alpha = 0.4f
                background = null
                isAllCaps = false
                layoutParams = LinearLayout.LayoutParams(
                    MATCH_PARENT,
                    WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER }
                // Pixel units because getDimension already converts the dimension to pixels.
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.font_big_title)
                )
                typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)

                stateListAnimator =
                    AnimatorInflater.loadStateListAnimator(
                        context,
                        R.drawable.button_focus_animator
                    )
                setOnClickListener {
                    termClickListener?.invoke(term)
                }
            })
        }
        binding.termsList.getChildAt(0)?.requestFocus()
    }
}
