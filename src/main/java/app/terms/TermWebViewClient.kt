/*
 * Reveals TermFragment's check list and continue button when the page finishes loading. For tall
 * pages it also shows a scroll hint that hides while the user scrolls down and reappears while
 * they scroll up.
 */
package app.terms

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.storf.R

class TermWebViewClient(private val fragment: TermFragment) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // display buttons after web content has been lazy loaded
        (fragment.findCachedView(R.id.checksRecyler) as? RecyclerView)?.visibility =
            View.VISIBLE
        (fragment.findCachedView(R.id.buttonContinue) as? Button)?.visibility =
            View.VISIBLE
        // The elvis operator binds tighter than the comparison, so a null view counts as height 0.
        // A web view 1600 px high shows the hint, while one 1500 px high does not.
        if (view?.height ?: 0 > 1500) {
            (fragment.findCachedView(R.id.scrollText) as? LinearLayout)?.visibility =
                View.VISIBLE
            (fragment.findCachedView(R.id.scrollBlock) as? ScrollView)
                ?.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                    if (scrollY > oldScrollY) {
                        (fragment.findCachedView(R.id.scrollText) as? LinearLayout?)?.visibility =
                            View.GONE
                    } else if (scrollY < oldScrollY) {
                        (fragment.findCachedView(R.id.scrollText) as? LinearLayout?)?.visibility =
                            View.VISIBLE
                    }
                }
        }
    }
}
