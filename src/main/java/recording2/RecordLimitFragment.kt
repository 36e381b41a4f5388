/*
 * Shows the recording quota screen. When the view is created it wires three buttons: two go back
 * and one finishes the activity. It then loads the quota off the main thread through the presenter
 * and draws used and free hours on a progress bar. The fragment is the presenter's callback, so
 * the fetched quota comes back to onQuotaReceived.
 */
package recording2

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.errorui.FontFocusListener
import app.ui.base.BasePresenterFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.androidtv.ui.views.NpvrProgressBar

/**
 * Screen to display when the user exceeds its recording limit
 */
class RecordLimitFragment : BasePresenterFragment<Any>(), RecordQuotaCallback {
    companion object {
        private const val ZERO_VALUE = 0
    }

    private val focusListener: View.OnFocusChangeListener = FontFocusListener.DEFAULT_BUTTON

    /**
     * Assigned in onViewCreated, and both createPresenter and the quota load read it, so touching
     * it before the view is created throws.
     */
    private lateinit var presenter: RecordLimitPresenter

    override fun createPresenter(): Any {
        return presenter
    }

    override fun resolveLayoutRes(keyCode: Int) =
        if (keyCode == KeyEvent.KEYCODE_BACK) 2 else 3

    override fun getHeaderView(): View? {
        return view?.findViewById<Button>(R.id.record_limit_cancel)
    }

    /**
     * Both quota values are divided by 3600 into hour counts and passed to the progress bar in the
     * order used, then free.
     */
    override fun onQuotaReceived(quota: RecordQuota) {
        val freeHours = quota.free / 3600
        val usedHours = quota.currentUse / 3600

        requireView().findViewById<NpvrProgressBar>(R.id.record_limit_progress_bar).updateProgress(usedHours, freeHours)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_record_limit, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The cancel button, returned by getHeaderView, takes focus each time the screen resumes.
        getHeaderView()?.requestFocus()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter = RecordLimitPresenter(this)

        requireView().findViewById<Button>(R.id.record_limit_back_button).apply {
            onFocusChangeListener = focusListener
            setOnClickListener { requireActivity().onBackPressed() }
        }

        requireView().findViewById<Button>(R.id.record_limit_cancel).apply {
            onFocusChangeListener = focusListener
            setOnClickListener { requireActivity().onBackPressed() }
        }

        requireView().findViewById<Button>(R.id.record_limit_go_to_records).apply {
            onFocusChangeListener = focusListener
            setOnClickListener { requireActivity().finish() }
        }

        // The repository call runs on the IO dispatcher inside the presenter's coroutine scope. A
        // null quota is dropped; otherwise it goes back through the presenter's view, which is
        // this fragment.
        presenter.launch {
            Log.d("RecordLimitPresenter", "getRecordQuota")
            withContext(Dispatchers.IO) { UserRepository.getRecordQuota() }?.let {
                presenter.view.onQuotaReceived(it)
            }
        }
    }
}
