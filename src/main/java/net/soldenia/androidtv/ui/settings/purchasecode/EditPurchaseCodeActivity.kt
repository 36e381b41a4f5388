/*
 * Changes the purchase code in two steps. Step 0 takes the current code and step 1 takes the new
 * one, and both are then sent to PurchaseCodePresenter.updatePurchaseCode. A "bad_purchase_code"
 * error uses up one of three attempts. At zero it stores a ban date, disables the field and
 * schedules recreate after 15 minutes. onStart rechecks that stored date, so the ban still applies
 * when the screen is opened again within the window. The forgot button, shown only at step 0,
 * opens CreatePurchaseCodeActivity.
 */
package net.soldenia.androidtv.ui.settings.purchasecode

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import app.ui.base.BasePresenterActivity
import errors.getErrorResId
import app.navigation.Route
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.NumericCodeView
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.SharedPrefService
import purchase.PurchaseCodePresenter
import purchase.PurchaseCodeView
import java.util.Date

class EditPurchaseCodeActivity : BasePresenterActivity<PurchaseCodePresenter>(), PurchaseCodeView {
    companion object {
        const val DEFAULT_STEP = 0
    }

    var step = DEFAULT_STEP
    var currentInput: String = ""
    var loading = false
    lateinit var presenter: PurchaseCodePresenter
    /**
     * Shown in the plural error text; the field is deactivated when it reaches 0.
     */
    var remainingAttempts = 3
    /**
     * Bound to the main looper so that the delayed recreate runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }
        setContentView(R.layout.activity_edit_purchase_code)
        presenter = PurchaseCodePresenter(this)

        val view: NumericCodeView = findViewById(R.id.editPurchaseCode)
        val button: Button = findViewById(R.id.editPurchaseCodeValidate)
        view.setNextFocus(button)

        findViewById<Button>(R.id.editPurchaseCodeForgot).setOnClickListener {
            startActivity(Intent(this, CreatePurchaseCodeActivity::class.java))
        }
        findViewById<Button>(R.id.editPurchaseCodeReturn).setOnClickListener {
            handleBack()
        }
        findViewById<Button>(R.id.editPurchaseCodeValidate).setOnClickListener {
            val purchaseCode = findViewById<NumericCodeView>(R.id.editPurchaseCode).code
            // Like CreatePurchaseCodeActivity, but there is no loading flag, and step 1 sends the
            // stored current code together with the new one.
            if (step == DEFAULT_STEP) {
                currentInput = purchaseCode
                step = 1
                updateUi()
                findViewById<NumericCodeView>(R.id.editPurchaseCode).setText("")
            } else {
                presenter.updatePurchaseCode(currentInput, purchaseCode)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs on every resume, using the screen name for the current step.
        logScreenView()
    }

    override fun onStart() {
        super.onStart()
        // block usage if the purchase code is currently banned
        SharedPrefService.readPurchaseCodeBanLiftDate()?.let {
            // Example: with a ban date 5 minutes old, elapsed is 300000, which is below 900000, so
            // attempts become 0, the field is disabled and recreate is posted after 600000 ms.
            // With a date older than 15 minutes, or none, nothing happens.
            Date().time.let { now ->
                (now - it.time).let { elapsed ->
                    if (elapsed < 15 * 60 * 1000) {
                        remainingAttempts = 0
                        val errorString = resources.getQuantityString(
                            R.plurals.edit_purchase_code_error_actual_code,
                            remainingAttempts,
                            remainingAttempts
                        )
                        showError(errorString)
                        handler.postDelayed(
                            {
                                remainingAttempts = 3
                                recreate()
                            },
                            15 * 60 * 1000 - elapsed
                        )
                    }
                }
            }
        }
    }

    /**
     * The screen name depends on step; updateUi also calls this on every step change.
     */
    fun logScreenView() {
        firebaseAnalytics.logEvent("screen_view", Bundle().apply {
            putString(
                "screen_name",
                when (step) {
                    DEFAULT_STEP -> Route.UPDATE_PURCHASED_CODE_1
                    else -> Route.UPDATE_PURCHASED_CODE_2
                }.key
            )
            putString("screen_class", EditPurchaseCodeActivity::class.java.simpleName)
        })
    }

    fun showError(s: String) {
        findViewById<TextView>(R.id.editPurchaseCodeError).visibility = View.VISIBLE
        findViewById<TextView>(R.id.editPurchaseCodeError).text = s
        findViewById<NumericCodeView>(R.id.editPurchaseCode).shakeError()
        // With attempts left, the field is cleared 600 ms later, after the shake; at zero it is
        // deactivated instead.
        if (remainingAttempts > 0) {
            findViewById<NumericCodeView>(R.id.editPurchaseCode).postDelayed(
                { findViewById<NumericCodeView>(R.id.editPurchaseCode).setText("") },
                600
            )
        } else {
            findViewById<NumericCodeView>(R.id.editPurchaseCode).deactivate()
        }
    }

    fun updateUi() {
        logScreenView()
        findViewById<TextView>(R.id.editPurchaseCodeInstructions).text =
            resources.getString(
                if (step == DEFAULT_STEP) {
                    R.string.edit_purchase_code_instruction_actual
                } else {
                    R.string.edit_purchase_code_instruction_new
                }
            )
        // INVISIBLE keeps the button's layout space at step 1.
        findViewById<Button>(R.id.editPurchaseCodeForgot).visibility =
            if (step == DEFAULT_STEP) View.VISIBLE else View.INVISIBLE
    }

    fun handleBack() {
        if (step == DEFAULT_STEP) {
            finish()
        } else {
            resetAttempts()
            // Refills the field with the current code entered at step 0.
            findViewById<NumericCodeView>(R.id.editPurchaseCode).setText(currentInput)
        }
    }

    /**
     * Returns to step 0 and refreshes the UI; remainingAttempts is not changed here.
     */
    fun resetAttempts() {
        step = DEFAULT_STEP
        updateUi()
    }

    override fun onSuccess() {
        Toast.makeText(
            this,
            resources.getString(R.string.edit_purchase_code_success),
            Toast.LENGTH_SHORT
        ).show()
        finish()
    }

    /**
     * Example: starting at 3, a bad code leaves 2, shows the plural text for 2 and clears the
     * field. The third failure reaches 0, so showError deactivates the field before the ban date
     * is written and recreate is scheduled after 900000 ms.
     */
    override fun onError(e: ApiException) {
        when (e.code) {
            "bad_purchase_code" -> {
                resetAttempts()
                remainingAttempts--
                val errorString = resources.getQuantityString(
                    R.plurals.edit_purchase_code_error_actual_code,
                    remainingAttempts,
                    remainingAttempts
                )
                showError(errorString)
                if (remainingAttempts == 0) {
                    // the purchase code is now banned for 15 minutes
                    SharedPrefService.writePurchaseCodeBanLiftDate(Date())
                    handler.postDelayed(
                        {
                            remainingAttempts = 3
                            recreate()
                        },
                        15 * 60 * 1000L
                    )
                }
            }
            else -> {
                // Other errors send the user back to step 0 without using up an attempt.
                resetAttempts()
                val errorString = resources.getString(e.getErrorResId())
                showError(errorString)
            }
        }
    }

    /**
     * Does not call super, so system back always goes through handleBack.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun createPresenter(): PurchaseCodePresenter {
        return presenter
    }
}
