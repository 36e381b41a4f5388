/*
 * Creates a purchase code in two steps. Step 0 takes the new code, and step 1 asks for the same
 * code again. Validating at step 0 stores the code in currentInput and clears the field; at step 1
 * a mismatch returns to step 0 with an error, while a match sends the code to
 * PurchaseCodePresenter. The presenter replies through onSuccess or onError, and both clear
 * loading. The activity result stays RESULT_CANCELED unless onSuccess runs.
 */
package net.soldenia.androidtv.ui.settings.purchasecode

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import app.ui.base.BasePresenterActivity
import errors.getErrorResId
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.NumericCodeView
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.SharedPrefService
import purchase.PurchaseCodePresenter
import purchase.PurchaseCodeView
import util.bitstream.logError

class CreatePurchaseCodeActivity : BasePresenterActivity<PurchaseCodePresenter>(), PurchaseCodeView {
    companion object {
        private const val DEFAULT_STEP = 0

    }

    /**
     * Either DEFAULT_STEP (entry) or 1 (confirmation).
     */
    var step = DEFAULT_STEP
    /**
     * Holds the code typed at step 0, compared at step 1 and put back into the field when going
     * back.
     */
    var currentInput: String = ""
    /**
     * Set while a create request is pending so that repeated validate clicks are ignored.
     */
    var loading = false
    lateinit var presenter: PurchaseCodePresenter

    fun updateInstructions() {
        findViewById<TextView>(R.id.create_purchase_code_instructions).text =
            resources.getString(
                if (step == DEFAULT_STEP) {
                    R.string.create_purchase_code_instruction_new
                } else {
                    R.string.create_purchase_code_instruction_confirm
                }
            )
    }

    /**
     * At step 1, back returns to step 0 with the first code refilled so it can be edited; at step
     * 0 it closes with the current result.
     */
    fun handleBack() {
        if (step == DEFAULT_STEP) {
            finish()
        } else {
            step = DEFAULT_STEP
            updateInstructions()
            findViewById<NumericCodeView>(R.id.create_purchase_code).setText(currentInput)
        }
    }

    override fun onSuccess() {
        loading = false
        Toast.makeText(
            this,
            resources.getString(R.string.create_purchase_code_success),
            Toast.LENGTH_SHORT
        ).show()
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onError(e: ApiException) {
        loading = false
        // Returns to entry after a server error; currentInput and the field text are left as they
        // are.
        step = DEFAULT_STEP
        updateInstructions()
        val errorString = resources.getString(e.getErrorResId())
        showError(errorString)

        logError("CreatePurchaseCodeActivity", "onError", e)
    }

    /**
     * Does not call super, so system back only ever goes through handleBack.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }
        // Set before anything else, so every exit except onSuccess reports RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED)
        setContentView(R.layout.activity_create_purchase_code)
        presenter = PurchaseCodePresenter(this)

        val view: NumericCodeView = findViewById(R.id.create_purchase_code)
        val button: Button = findViewById(R.id.create_purchase_code_validate)
        view.setNextFocus(button)

        findViewById<Button>(R.id.create_purchase_code_validate).setOnClickListener {
            if (loading) return@setOnClickListener

            val purchaseCode = findViewById<NumericCodeView>(R.id.create_purchase_code).code
            if (step == DEFAULT_STEP) {
                currentInput = purchaseCode
                step = 1
                updateInstructions()
                findViewById<NumericCodeView>(R.id.create_purchase_code).setText("")
            } else if (purchaseCode != currentInput) {
                step = DEFAULT_STEP
                updateInstructions()
                showError(resources.getString(R.string.purchase_code_not_matching_error))
            } else {
                loading = true
                presenter.createPurchaseCode(purchaseCode)
            }
        }
        findViewById<Button>(R.id.create_purchase_code_return).setOnClickListener {
            handleBack()
        }
    }

    override fun createPresenter(): PurchaseCodePresenter {
        return presenter
    }

    /**
     * Reveals the error text and shakes the code field; the field is not cleared.
     */
    fun showError(s: String) {
        findViewById<TextView>(R.id.create_purchase_code_error).visibility = View.VISIBLE
        findViewById<TextView>(R.id.create_purchase_code_error).text = s
        findViewById<NumericCodeView>(R.id.create_purchase_code).shakeError()
    }
}
