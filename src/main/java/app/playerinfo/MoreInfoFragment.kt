/*
 * Shows a program's details on a single screen: title, description, timing, genre, year, producer,
 * casting, flags and a parental rating thumbnail. Data can arrive in two ways. A PlayerInfoData
 * stored in the arguments is bound in onStart, and the presenter then loads by diffusion or
 * channel id and calls onInfoLoaded, which rebinds through the same two bind methods. The call
 * order matters: onCreateView creates the presenter, onViewCreated installs the FlagAdapter that
 * bindFlagsAndThumbnail casts to, and onStart reads the argument keys written by the secondary
 * constructor.
 */
package app.playerinfo

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.res.ResourcesCompat
import app.navigation.Route
import app.player.SubMenuToolbarData
import app.span.CustomTypefaceSpan
import app.tabs.NavigationItemDecoration
import app.ui.base.BasePresenterFragment
import app.ui.base.ScreenTrackable
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.views.SubMenuToolbar
import util.bitstream.Logger

class MoreInfoFragment() : BasePresenterFragment<PlayerInfoPresenter>(), PlayerInfoListener, ScreenTrackable {
    /**
     * Returned by getScreenInfo as this screen's identifier.
     */
    val tabType = Route.MORE_INFOS

    /**
     * The toolbar's back button serves as the header, and onStart gives it focus; view!! throws if
     * this is called before the view exists or after it is destroyed.
     */
    override fun getHeaderView(): View? {
        return view!!.findViewById<SubMenuToolbar>(R.id.subMenuToolbar)
                .findViewById<Button>(R.id.toolbar_back_button)
    }

    /**
     * Assigned in onCreateView; reading it earlier, including through createPresenter, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: PlayerInfoPresenter


    /**
     * Presenter callback; it replaces whatever onStart bound from the arguments.
     */
    override final fun onInfoLoaded(info: PlayerInfoData) {
        bindDetails(info)
        bindFlagsAndThumbnail(info)
    }

    override final fun createPresenter(): PlayerInfoPresenter {
        return presenter
    }


    /**
     * A null flag list hides the row; otherwise all adapter items are replaced and fully
     * refreshed, which needs the FlagAdapter set in onViewCreated or the cast fails.
     */
    fun bindFlagsAndThumbnail(info: PlayerInfoData) {
        val flags = view!!.findViewById<RecyclerView>(R.id.moreInfoFlags)
        val flagsOrResId = info.flagsOrResId
        if (flagsOrResId == null) {
            flags.visibility = View.GONE
        } else {
            flags.visibility = View.VISIBLE
            val adapter = flags.adapter as FlagAdapter
            adapter.items = flagsOrResId
            adapter.notifyDataSetChanged()
        }
        // The rating thumbnail is updated whether or not flags exist.
        Logger.showParentalRating(view!!.findViewById<ImageView>(R.id.moreInfoYouthThumbnail), info.parentalRating)
    }


    /**
     * Optional fields are only switched to VISIBLE here, never back, so a field shown by one call
     * stays shown after later calls.
     */
    fun bindDetails(info: PlayerInfoData) {
        val description = info.description

        val descriptionView = view!!.findViewById<TextView>(R.id.moreInfoDescription)
        if (description != null) {
            descriptionView.text = description
        } else {
            // A null description falls back to a fixed string resource.
            descriptionView.setText(R.string.player_more_info_no_resume)
        }

        view!!.findViewById<TextView>(R.id.moreInfoTitle).text = info.title
        val timingInfo = info.timingInfo
        if (timingInfo != null) {
            view!!.findViewById<TextView>(R.id.separator).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.moreInfoTiming).visibility = View.VISIBLE
            // Timing is inserted as the argument of the label_to format string.
            view!!.findViewById<TextView>(R.id.moreInfoTiming).setText(resources.getString(R.string.label_to, timingInfo))
        } else {
            view!!.findViewById<TextView>(R.id.moreInfoType).setText("")
        }
        val genre = info.genre
        if (genre != null) {
            view!!.findViewById<TextView>(R.id.moreInfoGenre).text = genre
            view!!.findViewById<TextView>(R.id.moreInfoGenre).visibility = View.VISIBLE
        }

        val year = info.year
        if (year != null) {
            val yearValue = year.toInt()
            // With a genre present, the year goes through the same label_to format as the timing;
            // without one it is the bare number.
            val yearString = if (info.genre != null) {
                resources.getString(R.string.label_to, yearValue.toString())
            } else {
                yearValue.toString()
            }
            view!!.findViewById<TextView>(R.id.moreInfoYear).setText(yearString)
            view!!.findViewById<TextView>(R.id.moreInfoYear).visibility = View.VISIBLE
        }

        val producer = info.producer
        if (producer != null) {
            view!!.findViewById<TextView>(R.id.moreInfoProducerLabel).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.moreInfoProducer).text = producer
            view!!.findViewById<TextView>(R.id.moreInfoProducer).visibility = View.VISIBLE
        }

        if (info.casting != null) {
            view!!.findViewById<TextView>(R.id.moreInfoCasting).visibility = View.VISIBLE
            val castingTextView = view!!.findViewById<TextView>(R.id.moreInfoCasting)
            // The casting value is formatted into player_more_info_casting, whose result must
            // start with the label text for the span below.
            val castingText = resources.getString(R.string.player_more_info_casting, info.casting)
            val castingTextLabel = resources.getString(R.string.player_more_info_casting_label)
            val ss = SpannableString(castingText)
            // Show the casting label part in semibold
            context?.let { ctx ->
                val font = ResourcesCompat.getFont(ctx, R.font.open_sans_semibold)
                // NORMAL style is applied to the semibold font, so the weight comes from the font
                // file itself.
                val typefaceSpan = CustomTypefaceSpan(Typeface.create(font, Typeface.NORMAL))
                // The span starts at index 0, so the formatted casting text must begin with the
                // label. setSpan throws if the label is longer than that text.
                ss.setSpan(typefaceSpan, 0, castingTextLabel.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            // If context is null the span is skipped and the text shows without the semibold
            // label.
            castingTextView.setText(ss)
        }
    }

    override fun getScreenInfo() = tabType

    /**
     * Packs the values under the keys onStart reads; ids are stored only when non-null, while info
     * and toolbarData are stored even as null. Arguments survive recreation, which uses the no-arg
     * primary constructor.
     */
    constructor(channelId: String? = null, diffusionId: String? = null, info: PlayerInfoData? = null, toolbarData: SubMenuToolbarData?): this() {
        val args = Bundle()
        if (channelId != null) {
            args.putString("CHANNEL_ID_ARG", channelId)
        }
        if (diffusionId != null) {
            args.putString("DIFFUSION_ID_ARG", diffusionId)
        }
        args.putSerializable("PLAYER_INFO_DATA_ARG", info)
        args.putParcelable("SUB_MENU_TOOLBAR_DATA_ARG", toolbarData)
        arguments = args
    }

    override final fun resolveLayoutRes(screenType: Int) = 3

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is created before any onStart, with this fragment as its listener.
        presenter = PlayerInfoPresenter(this, context)
        return inflater.inflate(R.layout.fragment_player_more_info, container, false)
    }

    /**
     * This runs on every start, so binding and loading repeat each time the fragment becomes
     * visible again.
     */
    override fun onStart() {
        super.onStart()
        val toolbarData = arguments?.getParcelable<SubMenuToolbarData>("SUB_MENU_TOOLBAR_DATA_ARG")
        toolbarData.let {
            if (it != null) {
                // The toolbar gets data and a back action only when toolbar data was passed.
                view!!.findViewById<SubMenuToolbar>(R.id.subMenuToolbar).setData(it, ActivityBackAction(this))
            }
        }

        val backButton = getHeaderView()
        if (backButton != null) {
            backButton.requestFocus()
        }

        val diffusionId = arguments?.getString("DIFFUSION_ID_ARG")
        val channelId = arguments?.getString("CHANNEL_ID_ARG")
        val info = arguments?.getSerializable("PLAYER_INFO_DATA_ARG") as? PlayerInfoData

        // Bound first so the screen has content before the presenter's load returns.
        if (info != null) {
            bindDetails(info);
            bindFlagsAndThumbnail(info);
        }

        // A diffusion id takes precedence over a channel id; with neither, nothing is loaded.
        if (diffusionId != null) {
            presenter.loadDiffusion(diffusionId)
        } else if (channelId != null) {
            presenter.requestChannelProgram(channelId)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val flags = requireView().findViewById<RecyclerView>(R.id.moreInfoFlags)

        // A horizontal, non-reversed list for the flags.
        flags.layoutManager = LinearLayoutManager(flags.context, LinearLayoutManager.HORIZONTAL, false)
        flags.adapter = FlagAdapter()
        flags.addItemDecoration(NavigationItemDecoration(0, 1))
    }
}
