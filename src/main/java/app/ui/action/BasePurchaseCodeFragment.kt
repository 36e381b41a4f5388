/*
 * Fragment base that, once created, checks in the background whether the account has a purchase
 * code and opens the creation screen if it does not. A true flag in the rights token payload ends
 * the check early. Otherwise the user repository is asked on the IO dispatcher. If the repository
 * reports a code that the token did not show, the token is invalidated. The screen is opened on
 * the main dispatcher through a presenter that holds this fragment as its launcher.
 */
package app.ui.action

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.base.BasePresenterFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.ui.settings.purchasecode.CreatePurchaseCodeActivity
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.TokenService

/**
 * Base fragment that prompts the user to create a purchase code when the account has none.
 */
abstract class BasePurchaseCodeFragment<T> : BasePresenterFragment<T>(), PurchaseCodeLauncher {
    private val viewsById: MutableMap<Int, View> = mutableMapOf()
    /**
     * Registered as a field initializer, so registration happens before the fragment starts; the
     * result callback does nothing.
     */
    private val purchaseCodeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun launchPurchaseCode() {
        // Nothing is launched while the fragment has no context.
        context?.let {
            purchaseCodeLauncher.launch(Intent(it, CreatePurchaseCodeActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val presenter = PurchaseCodeLauncherHolder(this)
        presenter.launch(Dispatchers.Default) {
            // Nothing to do when the rights token already reports a purchase code
            if (TokenService.rightsToken.payload?.getBoolean("has_purchase_code") == true) return@launch
            // Ask the user repository whether a purchase code exists
            if (!withContext(Dispatchers.IO) { UserRepository.getHasPurchaseCode() }) {
                withContext(Dispatchers.Main) { presenter.launcher.launchPurchaseCode() }
            } else {
                Log.i("PurchaseCodePresenter", "Inconsistency in right token, invalide it")
                TokenService.rightsToken.invalidate()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        super.clearViews()
        // Empties the view cache along with the base class's views.
        viewsById.clear()
    }
}
