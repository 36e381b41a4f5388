/*
 * Displays a screen with a title, legal text and a QR code with instructions. onCreate inflates
 * the view and starts AppleTvPlusLoader inside the presenter's coroutine scope. Results come back
 * through the AppleTvPlusView callbacks: showData fills the views and reveals the content, and
 * onError closes the screen. onStop is forwarded to the presenter.
 */
package net.soldenia.androidtv.ui.appletvplus

import kotlinx.coroutines.launch
import com.bumptech.glide.Glide
import android.os.Bundle
import android.text.Html
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.ActivityAppleTvPlusBinding
import net.soldenia.core.repository.model.AppleTvPlusData

class AppleTvPlusActivity : FragmentActivity(), AppleTvPlusView {
    private val bindingProperty = viewBinding(ActivityAppleTvPlusBinding::class.java, CreateMethod.INFLATE)
    private val binding by bindingProperty

    private var presenter = AppleTvPlusPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Load the data in the presenter's scope
        presenter.launch { AppleTvPlusLoader(presenter)() }

        binding.backButton.setOnClickListener {
            finish()
        }
    }

    override fun showData(data: AppleTvPlusData) {
        binding.title.text = Html.fromHtml(data.title, Html.FROM_HTML_MODE_COMPACT)
        binding.legal.text = Html.fromHtml(data.legal, Html.FROM_HTML_MODE_COMPACT)
        // The QR code arrives as Base64 text and is decoded to raw image bytes before Glide loads
        // it into the view.
        Glide.with(this)
            .asDrawable()
            .load(Base64.decode(data.qrCode, Base64.DEFAULT))
            .into(binding.qrCode)
        binding.qrCodeTitle.text = data.qrCodeInfos.title
        binding.qrCodeDesc.text = Html.fromHtml(data.qrCodeInfos.instructions, Html.FROM_HTML_MODE_COMPACT)
        // The loader stays visible until every field is filled. Then the content replaces it, and
        // the back button takes focus for remote navigation.
        binding.loader.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
        binding.backButton.requestFocus()
    }

    override fun onError() {
        Log.e(TAG, "onError, finish activity")
        finish()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }


    companion object {
        private val TAG = AppleTvPlusActivity::class.java.simpleName
    }
}
