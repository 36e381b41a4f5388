/*
 * Screen that shows how to recover a forgotten code. createIntent stores a CydaZaType extra, and
 * onCreate reads it back to fill the title text, URL and QR image, then wires up the two buttons.
 * A missing or wrong-typed extra leaves those three views untouched instead of failing. Every view
 * lookup goes through findCachedView, which remembers findViewById results by id.
 */
package net.soldenia.androidtv.ui

import app.ui.action.ActionClickListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.ui.base.BaseActivity
import app.ui.click.ClickDispatcher
import net.soldenia.androidtv.storf.R
import app.state.CydaZaType

class CodeForgotActivity : BaseActivity() {
    companion object {
        const val defaultFlag = 0

        @JvmStatic
        fun createIntent(context: Context, codeType: CydaZaType) =
            Intent(context, CodeForgotActivity::class.java).apply {
                // CydaZaType travels as a Serializable extra, and onCreate reads it back
                // under this same key.
                putExtra("CODE_TYPE", codeType)
            }
    }

    private val cachedViews: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_code_forgot)

        (intent.getSerializableExtra("CODE_TYPE") as? CydaZaType)?.let { codeType ->
            (findCachedView(R.id.code_forgot_text) as TextView).setText(codeType.titleRes)
            (findCachedView(R.id.code_forgot_url) as TextView).text = codeType.url
            (findCachedView(R.id.code_forgot_qr_image) as ImageView).setImageResource(codeType.imageRes)
        }

        (findCachedView(R.id.code_forgot_found) as Button).apply {
            // Focus starts on the found button, so directional or keyboard input acts on it first.
            requestFocus()
            // The second argument differs between the two buttons: 0 here and 1 for the return
            // button.
            setOnClickListener(ActionClickListener(this@CodeForgotActivity, 0))
        }
        (findCachedView(R.id.code_forgot_return) as Button).setOnClickListener(ClickDispatcher(this, 1))
    }

    // Looks up a view by id and caches it for later lookups
    fun findCachedView(id: Int): View? {
        // On a hit the map answers directly, so repeated lookups of the same id skip findViewById.
        var view = cachedViews[id]
        if (view == null) {
            view = findViewById<View>(id)
            // Only non-null results are stored, so an id that is not found is searched again on
            // every call and the method returns null.
            if (view != null) {
                cachedViews[id] = view
            }
        }
        return view
    }
}
