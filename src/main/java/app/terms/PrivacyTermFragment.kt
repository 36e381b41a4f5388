/*
 * Shows one Term as a consent screen with a title, a description, one TermCheckView per check, an
 * optional "all" row and a continue or confirm button. The term and the terms-loop flag travel in
 * the fragment arguments, while the validation callback is kept only in a field. Each toggle goes
 * through checkListener, which writes the value into the term's check and then re-evaluates
 * isComplete for the button and isAllChecked for the "all" row. Views are reached through
 * findCachedView, whose cache is emptied in onDestroyView so ids never point at views from a
 * destroyed layout.
 */
package app.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.TermCheckView
import net.soldenia.core.repository.model.Term
import net.soldenia.core.repository.model.TermCheck

class PrivacyTermFragment() : Fragment() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * A stored null counts as a miss in findCachedView, so an id that is absent from the layout is
     * looked up again on every call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    var validationCallback: ((Term) -> Unit)? = null

    /**
     * The keys written here are the ones read by the lazy term property and by onViewCreated.
     */
    constructor(term: Term, validationCallBack: (Term) -> Unit, inTermsLoop: Boolean) : this() {
        arguments = Bundle().apply {
            putParcelable("TERM_ARG", term)
            putBoolean("IN_TERMS_LOOP_ARG", inTermsLoop)
        }

        validationCallback = validationCallBack
    }

    fun findCachedView(id: Int) =
        viewCache[id] ?: view?.findViewById<View>(id).also { viewCache[id] = it }

    /**
     * Read from the arguments once, so this one instance is what checkListener mutates and what
     * isComplete and isAllChecked inspect afterwards.
     */
    val term: Term? by lazy { arguments?.getParcelable<Term>("TERM_ARG") }

    private var checkViews: List<TermCheckView>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_privacy_term, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        /* setup back button */
        findCachedView(R.id.backButton)!!.apply {
            setOnClickListener { activity?.onBackPressed() }
        }
        /* set listeners */
        findCachedView(R.id.buttonPolicy)!!.apply {
            // A missing term or missing fields are passed on as empty strings rather than null.
            setOnClickListener {
                (activity as? TermsListener)?.onLinkOpened(term?.name.orEmpty(), term?.url.orEmpty())
            }
        }

        /* setup confirm button */
        findCachedView(R.id.buttonContinue)!!.apply {
            (this as Button).text = getString(
                if (arguments?.getBoolean("IN_TERMS_LOOP_ARG") == true) {
                    // A missing flag reads as false and gives the confirm label; only a true flag
                    // gives the continue label.
                    R.string.term_continue
                } else {
                    R.string.term_confirm
                }
            )
        }

        /* setup texts */
        findCachedView(R.id.termTitle)!!
            .apply { (this as TextView).text = term?.name }
        findCachedView(R.id.termDescription)!!
            .apply { (this as TextView).text = term?.description }

        // Without a context no check rows are built, and checkViews stays null, so the "all"
        // setter and the initial focus below do nothing.
        context?.let { ctx ->
            // prepare views for each check item
            checkViews = term?.checks?.map { check ->
                TermCheckView(ctx)
                    .apply {
                        termCheck = check
                        title.text = check.display
                        checkBox.isChecked = check.value
                        // The divider is hidden on each check row and shown only on the "all" row.
                        divider.visibility = View.GONE
                        setOnClickListener { checkBox.toggle() }
                        // Both listeners are property initializers, so they already exist by the
                        // time onViewCreated runs and are never null here.
                        checkFocusListener = this@PrivacyTermFragment.checkFocusListener
                        checkListener = this@PrivacyTermFragment.checkListener
                        (findCachedView(R.id.checksContainer) as LinearLayout).addView(this)
                    }
            }
        }

        /* setup all button */
        if (term?.displayAllBtn == true) {
            (findCachedView(R.id.checkAll) as TermCheckView).apply {
                val allCheck = term?.isAllChecked() == true
                // Pushes one state to every check row, so toggling "all" to true ticks each check
                // box in checkViews.
                val checkAllSetter: (Boolean) -> Unit =
                    { state -> checkViews?.forEach { it.checkBox.isChecked = state } }
                title.text = resources.getString(R.string.term_all)
                checkBox.isChecked = allCheck
                divider.visibility = View.VISIBLE
                setOnClickListener {
                    checkBox.toggle()
                    checkAllSetter(checkBox.isChecked)
                }
                visibility = View.VISIBLE
                // Focus starts on the "all" row when it is shown, and on the first check row
                // otherwise.
                this.requestFocus()
            }
        } else {
            checkViews?.getOrNull(0)?.requestFocus()
            findCachedView(R.id.checkAll)!!.apply {
                (this as TermCheckView).visibility = View.GONE
            }
        }

        (findCachedView(R.id.buttonContinue)!!.layoutParams as? LinearLayout.LayoutParams)
            ?.apply {
                // These margins are in raw pixels, because LayoutParams margins are pixel values:
                // 60 with the "all" row and 200 without it.
                topMargin = if (term?.displayAllBtn == true) 60 else 200
            }

        findCachedView(R.id.buttonContinue)!!.apply {
            (this as Button).isEnabled = term?.isComplete() == true
            // The callback stays set after a click, so each click while the button is enabled
            // invokes it again.
            setOnClickListener { term?.let { validationCallback?.invoke(it) } }
        }

        // Posting defers the scroll until after the pending layout pass, so the scroll block
        // starts at the top whatever the focus requests above did.
        findCachedView(R.id.termContent)!!.post {
            (findCachedView(R.id.scrollBlock) as ScrollView).scrollTo(0, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // No event is logged when the term has no name. For a term named "cookies", screen_name
        // becomes "legals_cookies". firebaseAnalytics is ready because onCreate runs before
        // onResume.
        term?.name?.let { termName ->
            Bundle().apply {
                this.putString("screen_name", "legals_$termName")
                this.putString("screen_class", PrivacyTermFragment::class.java.simpleName)
                firebaseAnalytics.logEvent("screen_view", this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    /**
     * The check is matched by equality, and only the first match is updated. The "all" check box
     * is refreshed even when that row is hidden.
     */
    private val checkListener: (TermCheck, Boolean) -> Unit = { check, value ->
        term?.checks?.firstOrNull { it == check }?.value = value
        (findCachedView(R.id.buttonContinue) as Button).isEnabled =
            term?.isComplete() == true
        (findCachedView(R.id.checkAll) as TermCheckView).checkBox.isChecked =
            term?.isAllChecked() == true
    }

    /**
     * Scrolls the scroll block vertically to the y position of the row that gained focus.
     */
    private val checkFocusListener: (View) -> Unit = {
        (findCachedView(R.id.scrollBlock) as ScrollView).smoothScrollTo(
            0,
            it.y.toInt()
        )
    }
}
