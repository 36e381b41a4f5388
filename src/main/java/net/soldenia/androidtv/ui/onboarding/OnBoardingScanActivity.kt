/*
 * Offers a TNT channel scan during onboarding, or a way to skip it. The scan button launches the
 * TV input's setup intent. On RESULT_OK, a ScanTntCoroutine runs in lifecycleScope and then
 * finishOnboarding runs; any other result returns focus to the scan button. The pass button goes
 * straight to finishOnboarding, and back just finishes. finishOnboarding picks the next screen
 * from hasProfiles, which is read from the launching intent.
 */
package net.soldenia.androidtv.ui.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.onboarding.ScanTntCoroutine
import app.provider.tv.TntChannelEpgProvider
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity
import net.soldenia.core.services.SharedPrefService

class OnBoardingScanActivity : FragmentActivity() {
    var hasProfiles = false
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Only found views are cached; an id that resolves to null is looked up again on the next
     * call.
     */
    fun findCachedView(id: Int): View? = viewCache[id] ?: findViewById<View>(id)?.also {
        viewCache[id] = it
    }

    fun finishOnboarding() {
        Log.d(TAG, "Scan passed or finish")
        // Only the profiles branch clears the first-launch flag and starts MainActivity as a fresh
        // task.
        if(hasProfiles){
            Log.d(TAG, "We have profiles, go home")
            SharedPrefService.writeFirstLaunch(false)
            Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }.also{
                startActivity(it)
            }
        }else{
            Log.d(TAG, "We haven't profiles, go create ones")
            startActivity(Intent(this, CreateProfileActivity::class.java))
        }
        // Both branches finish this screen, so going back from profile creation does not return
        // here.
        finish()
    }

    /**
     * When getSetupIntent returns null, the click does nothing and focus stays where it was.
     */
    private fun startDemoTest(){
        // The TNT scan is the setup screen of the DTVKit TV input; without that input there is nothing to scan.
        TntChannelEpgProvider.getSetupIntent(this)?.let { startActivityForResult.launch(it) }
    }

    /**
     * Registered as a field so the launcher exists before the activity starts.
     */
    val startActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch {
                    // finishOnboarding runs only after the scan call returns within this
                    // lifecycle-bound coroutine.
                    ScanTntCoroutine(this@OnBoardingScanActivity)(this)
                    finishOnboarding()
                }
            } else {
                findCachedView(R.id.buttonScan)?.requestFocus()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppLightTheme)
        setContentView(R.layout.activity_onboarding_scan)

        // A missing extra counts as no profiles, which leads to profile creation.
        hasProfiles = intent.getBooleanExtra(HAS_PROFILES_KEY, false)

        findCachedView(R.id.buttonPass)?.setOnClickListener {
            finishOnboarding()
        }

        findCachedView(R.id.buttonScan)?.setOnClickListener {
            startDemoTest()
        }

        findCachedView(R.id.buttonBack)?.setOnClickListener {
            finish()
        }

        findCachedView(R.id.buttonScan)?.requestFocus()
    }

    companion object {
        const val HAS_PROFILES_KEY = "HAS_PROFILES_KEY"
        private const val TAG = "OnBoardingScanActivity"
    }
}
