/*
 * Hosts an ElmeVikFragment in the partner container and routes keys and back presses through it.
 * onCreate takes a provider id from the launch intent and passes it to the fragment as an
 * argument. Key presses go to the fragment first. Back presses move the fragment between rows by
 * its currentRow before falling back to the default activity behavior.
 */
package net.soldenia.androidtv.ui.vod.partner

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.fragment.app.commit
import androidx.leanback.widget.HorizontalGridView
import app.ui.base.BaseActivity
import app.ui.base.BaseViewFragment
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView
import elmevik.ElmeVikFragment

class ElmeVikHomeActivity : BaseActivity() {

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_vod_partner)
        // The intent's URI wins over the PORTAL_ID_KEY extra, for example path /partner/abc gives
        // "abc". With neither present, an empty string is passed on.
        val providerId = intent.data?.pathSegments?.getOrNull(1)
            ?: intent.getStringExtra("PORTAL_ID_KEY")
            ?: ""
        supportFragmentManager.commit {
            add(
                R.id.vod_partner_container,
                ElmeVikFragment().apply {
                    arguments = Bundle().apply { putString("PORTAL_ID_ARG", providerId) }
                }
            )
        }
        (findViewCached(R.id.vod_partner_back_button) as Button)
            .setOnClickListener { onBackPressed() }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.vod_partner_container) as? BaseViewFragment
        // A key counts as consumed only when the fragment returns 1. A missing fragment, a null
        // event or any other result goes to default handling.
        return if (fragment != null && event != null && fragment.resolveLayoutRes(keyCode) == 1) {
            // the key event was handled by the vod partner fragment
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.vod_partner_container) as? ElmeVikFragment
        // Null when the fragment is absent, which maps to false so the system back runs.
        val backIdentified = fragment?.let {
            when {
                // Back from the catalog list: focus promoted vods
                it.currentRow == 2 -> {
                    it.currentRow = 1
                    it.runSceneTransition(
                        R.id.scene_vod_partner_1_highlight,
                        it.findCachedView<HorizontalGridView>(R.id.vod_partner_promoted_grid_view)
                    )
                    true
                }
                // Back from the promoted vods: let the activity handle it
                it.currentRow < 2 -> {
                    false
                }
                // Back from deeper in the catalog: return to its first position
                else -> {
                    // For example, currentRow 3 becomes 2 and the catalog selection resets to 0,
                    // while back is consumed. A missing grid view skips the reset but the row
                    // still changes.
                    it.currentRow = 2
                    val catalogGridview =
                        it.findCachedView<FullPageVerticalGridView>(R.id.vod_partner_catalog_gridview)
                    catalogGridview?.setSelectedPosition(0)
                    true
                }
            }
        } ?: false

        if (!backIdentified)
            super.onBackPressed()
    }

    /**
     * Checks viewCache first and only stores non-null lookups, so an id missing from the layout is
     * searched again on every call.
     */
    fun findViewCached(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }
}
