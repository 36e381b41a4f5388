/*
 * Shows a menu for a channel's next program with more-info, record and cancel buttons, driven by
 * the channel data stored in the fragment arguments. That data supplies the title shown in onStart
 * and the toolbar data built by getChannelInfo. onStart wires the buttons, makes them share one
 * focus listener, and gives focus to the record button, which is also the header view.
 * replaceContent swaps another fragment into the container holding this menu and adds a back stack
 * entry.
 */
package app.player.menus

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.player.PlayerChannelData
import app.player.SubMenuToolbarData
import app.ui.base.BaseViewFragment
import app.ui.click.ClickDispatcher
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentNextProgramMenuBinding

class NextProgramMenuFragment : BaseViewFragment() {

    /**
     * Only a Button gets selected when it gains focus, and any view that loses focus is
     * deselected, so selection follows focus across the three buttons.
     */
    private val focusListener = View.OnFocusChangeListener { view, hasFocus ->
        when {
            !hasFocus -> view.isSelected = false
            view is Button -> {
                view.isSelected = true
            }
        }
    }

    override fun getHeaderView(): View = binding.nextProgramRecord

    private val binding by viewBinding(FragmentNextProgramMenuBinding::class.java, CreateMethod.INFLATE)

    /**
     * Read from the arguments on every access; it is null when there are no arguments or nothing
     * is stored under the key.
     */
    val channelData: PlayerChannelData?
        get() = arguments?.getParcelable("PLAYER_CHANNEL_DATA_ARG")

    fun getChannelInfo() = SubMenuToolbarData(channelData?.title, channelData?.liveProgressRingData)

    fun replaceContent(fragment: Fragment) {
        (binding.root.parent as? ViewGroup)?.id?.let {
            parentFragmentManager.commit {
                replace(it, fragment)
                addToBackStack(null)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun resolveLayoutRes(keyCode: Int) = if (keyCode == KeyEvent.KEYCODE_BACK) {
        // For the back key the activity's back handling runs before the value is returned.
        activity?.onBackPressed()
        1
    } else {
        3
    }

    override fun onStart() {
        super.onStart()

        // Listeners and title are set again on every start, replacing whatever an earlier start
        // set.
        binding.nextProgramTitle.text = channelData?.title

        binding.nextProgramMoreInfo.apply {
            onFocusChangeListener = focusListener
            setOnClickListener(ClickDispatcher(this@NextProgramMenuFragment, 13))
        }

        binding.nextProgramRecord.apply {
            onFocusChangeListener = focusListener
            setOnClickListener {}
        }

        binding.nextProgramCancel.apply {
            onFocusChangeListener = focusListener
            setOnClickListener { (requireActivity() as? ComponentActivity)?.onBackPressed() }
        }

        getHeaderView().requestFocus()
    }
}
