/*
 * Shows a web page in a WebView with JavaScript enabled, taking the page address from an intent
 * built by newIntent.
 */
package net.soldenia.androidtv.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import net.soldenia.androidtv.storf.R

class WebviewActivity : FragmentActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        val webview: WebView = findViewById(R.id.webview)
        webview.settings.javaScriptEnabled = true
        // If the extra is missing, the WebView stays empty.
        intent.getStringExtra(URL_KEY)?.let {
            webview.loadUrl(it)
        }
    }

    companion object {
        private const val URL_KEY = "URL"
        @JvmStatic
        fun newIntent(context: Context?, url: String?): Intent {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra(URL_KEY, url)
            return intent
        }
    }
}
