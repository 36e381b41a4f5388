/*
 * Screen shown after a failed bandwidth check, offering to lower the live stream quality. The
 * low-quality button starts writing 480p on the presenter's IO dispatcher and finishes the
 * activity without waiting for that write; cancel finishes without any change.
 */
package speedtest

import android.os.Bundle
import android.view.View
import app.ui.base.BasePresenterFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.FragmentSpeedTestKoBinding
import net.soldenia.androidtv.storf.R

class SpeedTestKoFragment : BasePresenterFragment<SpeedTestKoPresenter>(R.layout.fragment_speed_test_ko) {

    private val binding by viewBinding(FragmentSpeedTestKoBinding::class.java)

    private val presenter = SpeedTestKoPresenter()

    override fun createPresenter(): SpeedTestKoPresenter = presenter

    override fun onResume() {
        super.onResume()
        // Focus goes to the low-quality button each time the screen resumes.
        binding.lowQualityButton.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.lowQualityButton.setOnClickListener {
            presenter.launch(presenter.ioDispatcher) {
                setLowQualitySettings()
            }
            activity?.finish()
        }
        binding.cancel.setOnClickListener {
            activity?.finish()
        }
    }

    override fun resolveLayoutRes(value: Int): Int = 3
}
