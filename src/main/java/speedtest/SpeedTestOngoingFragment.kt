/*
 * Screen shown while the local bandwidth check runs; it acts as its own navigator. Each resume
 * launches SpeedTestService.checkLocalBandwidth in the presenter's scope, then switches to the
 * main dispatcher to either finish the activity on success or swap in SpeedTestKoFragment on
 * failure.
 */
package speedtest

import app.ui.base.BasePresenterFragment
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.settings.test.SpeedTestActivity
import net.soldenia.core.services.SpeedTestService

class SpeedTestOngoingFragment : BasePresenterFragment<SpeedTestOngoingPresenter>(R.layout.fragment_speed_test_ongoing),
    SpeedTestNavigator {
    private val presenter = SpeedTestOngoingPresenter(this)

    override fun createPresenter(): SpeedTestOngoingPresenter = presenter

    override fun onResume() {
        super.onResume()
        presenter.launch {
            if (SpeedTestService.checkLocalBandwidth()) {
                // Finishing the activity and committing fragment transactions have to happen on
                // the main thread, hence the switch.
                withContext(presenter.mainDispatcher) {
                    presenter.navigator.finishHost()
                }
            } else {
                withContext(presenter.mainDispatcher) {
                    presenter.navigator.showKoScreen()
                }
            }
        }
    }

    /**
     * Does nothing unless hosted by SpeedTestActivity.
     */
    override fun finishHost() {
        (activity as? SpeedTestActivity)?.finish()
    }

    override fun showKoScreen() {
        (activity as? SpeedTestActivity)?.let {
            it.supportFragmentManager.beginTransaction().replace(
                R.id.container, SpeedTestKoFragment(), null
            ).commit()
        }
    }

    override fun resolveLayoutRes(value: Int): Int = 3
}
