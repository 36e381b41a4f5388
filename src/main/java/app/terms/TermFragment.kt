/*
 * Shows one Term as a web page plus a list of toggle checks, with a continue button enabled only
 * while the term is complete. The term comes from the arguments under TERM_ARG and is fetched
 * again in each place that needs it. Toggles flow from TermCheckViewHolder through
 * TermCheckAdapter into checkListener, which updates the check and re-evaluates the button.
 * TermWebViewClient reveals the list and the button once the page has loaded, and
 * AnimatorEndListener clears the animator field.
 */
package app.terms

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.Term
import net.soldenia.core.repository.model.TermCheck

class TermFragment : Fragment() {

    var validationCallback: ((Term) -> Unit)? = null

    var animator: AnimatorSet? = null

    /**
     * A stored null counts as a miss in findCachedView, so ids that are absent are looked up
     * again. The cache is emptied in onDestroyView.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    fun findCachedView(id: Int) =
        viewCache[id] ?: view?.findViewById<View>(id).also { viewCache[id] = it }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_term, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.getParcelable<Term>("TERM_ARG")?.let { term ->
            /* setup texts */
            findCachedView(R.id.termTitle)!!
                .apply { (this as TextView).text = term.name }
            findCachedView(R.id.termDate)!!
                .apply { (this as TextView).text = term.date }

            /* setup webview */
            URLUtil.isValidUrl(term.url)
                .takeIf { it }
                ?.let { term.url }
                ?.also { url ->
                    (findCachedView(R.id.webview) as WebView).apply {
                        loadUrl(url)
                        webViewClient = TermWebViewClient(this@TermFragment)
                    }
                }

            /* setup recycler */
            (findCachedView(R.id.checksRecyler) as RecyclerView).apply {
                adapter =
                    TermCheckAdapter(
                        term.checks,
                        checkListener
                    )
            }
        }

        /* setup button */
        arguments?.getParcelable<Term>("TERM_ARG")?.let { term ->
            findCachedView(R.id.buttonContinue)!!.apply {
                (this as Button).isEnabled = term.isComplete()
                setOnClickListener {
                    validationCallback?.invoke(term)
                    // The callback is cleared after its first use, so later clicks validate
                    // nothing more.
                    validationCallback = null
                }
            }
        }
    }

    /**
     * Without a TERM_ARG argument a toggle changes nothing. Otherwise the first matching check
     * takes the value, and the button follows isComplete.
     */
    private val checkListener: (TermCheck, Boolean) -> Unit = { check, value ->
        arguments?.getParcelable<Term>("TERM_ARG")?.let { term ->
            term.checks.firstOrNull { it == check }?.value = value
            (findCachedView(R.id.buttonContinue) as Button).isEnabled = term.isComplete()
        }
    }
}
