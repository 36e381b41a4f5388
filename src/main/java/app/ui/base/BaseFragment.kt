package app.ui.base

import analytics.AnalyticsFactory
import android.os.Bundle
import android.view.View
import androidx.emoji2.text.l_2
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

    override fun i1(savedInstanceState: Bundle?) {
        super.i1(savedInstanceState)
        firebaseAnalytics = AnalyticsFactory.getAnalytics(l_2.r)
    }

    /**
     * Logs a screen_view for ScreenTrackable fragments with the route's screen name and the
     * concrete class name; a null route logs nothing.
     */
    override fun q1() {
        super.q1()
        if (this is ScreenTrackable) {
            getScreenInfo()?.let { route ->
                firebaseAnalytics.logEvent("screen_view", Bundle().apply {
                    putString("screen_name", route.screenName)
                    putString("screen_class", javaClass.simpleName)
                })
            }
        }
    }

    override fun l1() {
        super.l1()
        // clearViews is open, so a subclass override decides which cache is emptied here.
        clearViews()
    }

    open fun clearViews() {
        viewCache.clear()
    }
}
