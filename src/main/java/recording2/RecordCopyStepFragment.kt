/*
 * Shows a recording quota step screen. When it is created with a target quota argument, it loads
 * the user's current record quota off the main thread. It then renders either activation
 * instructions or step-up instructions, and lets the validate button submit the new quota. The
 * fragment is its own RecordCopyStepView, so the presenter's view calls land back here. A
 * successful update runs onDone and then goes back.
 */
package recording2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.ui.base.BasePresenterFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.databinding.FragmentRecordCopyStepBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.UserRepository
import by.kirich1409.viewbindingdelegate.viewBinding

class RecordCopyStepFragment : BasePresenterFragment<RecordCopyStepPresenter>(), RecordCopyStepView {
    val binding by viewBinding(FragmentRecordCopyStepBinding::class.java)
    /**
     * Optional hook, run only after a successful quota update and before the back navigation.
     */
    var onDone: (() -> Unit)? = null
    /**
     * Assigned in onViewCreated, and createPresenter returns it, so as a lateinit it cannot be
     * read before the view exists.
     */
    lateinit var presenter: RecordCopyStepPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_record_copy_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = RecordCopyStepPresenter(this)
        // getInt gives 0 when the key is missing, so this block runs whenever arguments exist.
        // Without arguments no quota is loaded and the button gets no listener.
        arguments?.getInt("NEXT_QUOTA_ARG")?.let { newQuota ->
            presenter.launch {
                // A null quota from the repository leaves the instructions untouched.
                withContext(presenter.ioDispatcher) { UserRepository.getRecordQuota() }
                    ?.let { quota ->
                        if (quota.limit == 0) {
                            presenter.view.showActivateInstructions(
                                freeHours = quota.free / 3600,
                                pricePerHour = quota.pricePerHourCt.toFloat() / 100f
                            )
                        } else {
                            // Integer division truncates, so a periodMaxUsage of 5400 shows as 1
                            // hour.
                            val currentQuota = quota.periodMaxUsage / 3600
                            // The minimum step is the target hours minus the current hours. For
                            // example, newQuota 72000 and periodMaxUsage 36000 give 20 - 10 = 10.
                            // The step is zero or negative when the target is not above the
                            // current quota.
                            presenter.view.showStepInstructions(
                                periodMax = currentQuota,
                                minRequiredStep = (newQuota / 3600) - currentQuota,
                                pricePerHour = quota.pricePerHourCt.toFloat() / 100f,
                                freeHours = quota.free / 3600
                            )
                        }
                    }
            }
            // Each click launches its own update, so repeated clicks send repeated requests.
            binding.recordCopyStepValidate.setOnClickListener {
                presenter.launch {
                    newQuota.updateRecordQuota(presenter)
                }
            }
        }

        // Focus starts on the validate button, which also serves as the header view.
        getHeaderView().requestFocus()
    }

    override fun getHeaderView(): View = binding.recordCopyStepValidate

    override fun createPresenter() = presenter

    override fun resolveLayoutRes(type: Int): Int = if (type == 4) 2 else 3

    override fun showStepInstructions(
        periodMax: Int,
        minRequiredStep: Int,
        pricePerHour: Float,
        freeHours: Int,
    ) {
        binding.instructions.text = getString(
            R.string.record_copy_step_instructions,
            periodMax,
            minRequiredStep,
            pricePerHour,
            freeHours,
        )
    }

    override fun showActivateInstructions(freeHours: Int, pricePerHour: Float) {
        binding.instructions.text = getString(
            R.string.record_copy_activate_instructions,
            freeHours,
            pricePerHour,
        )
    }

    /**
     * On failure the screen stays open and only a generic error toast appears.
     */
    override fun showUpdateResult(success: Boolean) {
        if (success) {
            onDone?.invoke()
            activity?.onBackPressed()
        } else {
            Toast.makeText(context, getString(R.string.error_generic), Toast.LENGTH_SHORT).show()
        }
    }
}
