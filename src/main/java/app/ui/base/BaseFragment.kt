/*
 * Base fragment that gets FirebaseAnalytics in onCreate and logs a screen_view on each resume when
 * the subclass is ScreenTrackable. When the view is destroyed, clearViews empties viewCache.
 * Subclasses override clearViews and call super, so every cache in the chain is emptied.
 */
package app.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * A fragment with built in support for views caching with [viewCache].
 */
abstract class BaseFragment : Fragment {

    constructor() : super()
    constructor(layoutId: Int) : super(layoutId)

    lateinit var firebaseAnalytics: FirebaseAnalytics

    open var viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext does not throw here because onCreate runs only after the fragment is
        // attached.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onResume() {
        super.onResume()
        if (this is ScreenTrackable) {
            getScreenInfo()?.let { route ->
                firebaseAnalytics.logEvent("screen_view", Bundle().apply {
                    putString("screen_name", route.key)
                    putString("screen_class", javaClass.simpleName)
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    open fun clearViews() {
        viewCache.clear()
    }
}
