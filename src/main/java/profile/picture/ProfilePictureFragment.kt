/*
 * Runs a two-stage avatar picker inside CreateProfileActivity, with all inputs kept in the
 * fragment's arguments. Without an initial shape and tone, it shows a row of tone swatches and a
 * grid of the age range's shapes in the chosen tone. Picking a shape replaces this fragment with a
 * new instance that carries only the colours and the shape/tone pair. That instance shows a colour
 * grid and, on a pick, writes shape, tone and colour to the activity's presenter. It then either
 * sends an avatar edition or reports updated profile fields, depending on the presenter's mode.
 */
package profile.picture

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.leanback.widget.VerticalGridView
import app.navigation.Route
import app.onboarding.profile.CreateProfileMode
import app.onboarding.profile.sendAvatarEdition
import app.ui.base.BaseFragment
import app.ui.base.ScreenTrackable
import kotlinx.coroutines.launch
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity
import net.soldenia.core.repository.model.AgeRange
import net.soldenia.core.repository.model.AvatarShape

class ProfilePictureFragment() : BaseFragment(), ScreenTrackable {

    /**
     * Writes every input into the arguments Bundle rather than into fields, since the framework
     * re-creates fragments through the no-argument constructor and restores only their arguments.
     */
    constructor(
        ageRange: AgeRange? = null,
        colors: List<String>? = null,
        tones: List<String>? = null,
        avatar: Pair<AvatarShape, String>? = null
    ) : this() {
        arguments = Bundle().apply {
            putParcelable(AGE_RANGE_ARG, ageRange)
            putStringArray(COLORS_ARG, colors?.toTypedArray())
            putStringArray(TONES_ARG, tones?.toTypedArray())
            putParcelable(AVATAR_SHAPE_ARG, avatar?.first)
            putString(AVATAR_TONE_ARG, avatar?.second)
        }
    }

    private lateinit var avatarAdapter: AvatarAdapter
    /**
     * Computed once, on first read: a fragment opened without an initial avatar reports
     * PROFILE_AVATAR, and the colour stage reports PROFILE_BACKGROUND_COLOR.
     */
    private val avatarTypeLazy = lazy {
        if (initialAvatar == null) {
            Route.PROFILE_AVATAR
        } else {
            Route.PROFILE_BACKGROUND_COLOR
        }
    }

    var toneSelectedView: View? = null
    /**
     * Non-null only when both shape and tone are present; a shape saved with a null tone yields
     * null and sends the fragment to the tone/shape stage.
     */
    private val initialAvatar: Pair<AvatarShape, String>?
        get() = arguments?.getParcelable<AvatarShape>(AVATAR_SHAPE_ARG)
            ?.let { shape -> arguments?.getString(AVATAR_TONE_ARG)?.let { tone -> shape to tone } }

    private val colors: List<String>?
        get() = arguments?.getStringArray(COLORS_ARG)?.toList()

    companion object {
        private const val AGE_RANGE_ARG = "AGE_RANGE_ARG"
        private const val COLORS_ARG = "COLORS_ARG"
        private const val TONES_ARG = "TONES_ARG"
        private const val AVATAR_SHAPE_ARG = "AVATAR_SHAPE_ARG"
        private const val AVATAR_TONE_ARG = "AVATAR_TONE_ARG"
    }

    override fun getScreenInfo(): Route = avatarTypeLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_profile_picture, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presence of an initial avatar alone selects which stage is built.
        val selectedAvatar = initialAvatar
        if (selectedAvatar != null) {
            setupColorPicker(selectedAvatar.first, selectedAvatar.second)
        } else {
            setupNamePicker()
        }
    }

    /**
     * Opens the colour stage with the chosen shape and tone, without animation. Nothing
     * happens if no colours were passed. The middle value is ignored.
     */
    private val onPictureSelected: (Triple<AvatarShape, String, String>) -> Unit = { (avatarShape, _, tone) ->
        colors?.let { c ->
            (activity as? CreateProfileActivity)?.replaceFragment(
                ProfilePictureFragment(
                    colors = c,
                    avatar = avatarShape to tone
                ), animate = false
            )
        }
    }

    /**
     * Expects the Triple as (shape, colour, tone), matching the items built in setupColorPicker.
     * Nothing happens unless the host is a CreateProfileActivity with a non-null presenter.
     */
    private val onColorSelected: (Triple<AvatarShape, String, String>) -> Unit = { (avatarShape, color, tone) ->
        (activity as? CreateProfileActivity)?.presenter?.let { presenter ->
            Log.d(
                "CreateProfilePresenter",
                "Selected $avatarShape tone $tone and color $color"
            )
            presenter.avatarShape = avatarShape
            presenter.lastName = tone
            presenter.pin = color
            // In edit mode the avatar is sent from a coroutine launched on the presenter;
            // otherwise the fields are handed to the nested presenter at once.
            if (presenter.mode == CreateProfileMode.EDIT_AVATAR) {
                presenter.launch {
                    presenter.sendAvatarEdition(
                        avatarShape,
                        color,
                        tone
                    )
                }
            } else {
                presenter.presenter.onProfileFieldsUpdated(
                    avatarShape.picture,
                    color,
                    tone
                )
            }
        }
    }

    /**
     * Requires the host to be a CreateProfileActivity; the cast throws otherwise.
     */
    private fun setupColorPicker(pictureId: AvatarShape, tone: String) {
        val activity = this.activity as CreateProfileActivity
        // Clears the stored pin so it holds a value only after onColorSelected sets it.
        activity.presenter.pin = null
        view?.findViewById<LinearLayout?>(R.id.tonesContainer)?.isVisible = false
        view?.findViewById<TextView?>(R.id.avatarTitle)
            ?.text = getString(R.string.create_profile_color_title)
        view?.findViewById<VerticalGridView?>(R.id.pictureGridView)?.apply {
            // Width is 840 pixels, four columns of 210.
            layoutParams.width = 210 * 4
            setHasFixedSize(true)
            setNumColumns(4)
            // Without colours no adapter is set and the grid stays empty.
            colors?.let { c ->
                adapter =
                    AvatarAdapter(
                        items = c.map { Triple(pictureId, it, tone) },
                        clickListener = onColorSelected
                    )
            }
        }
    }

    private fun setupNamePicker() {
        val activity = this.activity as CreateProfileActivity
        // The tone stored on a previous pass is read before it is cleared below, so it can
        // preselect a swatch and fill the grid.
        val prevPreviousReturnedValue = activity.presenter.lastName
        activity.presenter.avatarShape = null
        activity.presenter.lastName = null
        // With no tones argument the whole block is skipped and the tone row is not shown or given
        // focus here.
        arguments?.getStringArray(TONES_ARG)?.toList()?.apply {
            forEach { t ->
                val view = LayoutInflater
                    .from(requireContext())
                    .inflate(
                        R.layout.profile_picture_tone_item,
                        requireView().findViewById<LinearLayout?>(R.id.tonesContainer),
                        false
                    ) as ImageView
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                view.imageTintList = ColorStateList.valueOf(Color.parseColor(t))
                // A tone that gains focus refills the grid with every shape in that tone, unless it is the tone shown
                // already (the grid's own layout hands focus back here when it replaces its focused item).
                view.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus && view != toneSelectedView) {
                        onToneChanged(view, t)
                    }
                }

                // A click refills the grid like a focus change and then moves focus into the grid.
                view.setOnClickListener {
                    onToneFocusChanged(view, t)
                }
                requireView().findViewById<LinearLayout?>(R.id.tonesContainer).addView(view)

                // Marks the swatch of the remembered tone as current, so focusing it does not
                // rebuild a grid that already shows that tone.
                if (t == prevPreviousReturnedValue) {
                    toneSelectedView = view
                }
            }
            view?.findViewById<LinearLayout?>(R.id.tonesContainer)?.let { layout ->
                layout.isVisible = true
                // No tone picked yet: move focus to the tone row
                if (prevPreviousReturnedValue == null) {
                    // Posting defers the focus request until the newly added swatches are attached
                    // and laid out.
                    layout.post {
                        layout.requestFocus()
                    }
                }
            }
        }

        // The grid is empty unless both an age range and a remembered tone exist; each item
        // carries an empty middle value.
        avatarAdapter =
            AvatarAdapter(
                items = arguments?.getParcelable<AgeRange>(AGE_RANGE_ARG)?.let { rangeInfo ->
                    prevPreviousReturnedValue?.let { tone ->
                        rangeInfo.avatarShapes.map { shape ->
                            Triple(shape, "", tone)
                        }
                    }
                } ?: emptyList(),
                clickListener = onPictureSelected
            )
        view?.findViewById<TextView?>(R.id.avatarTitle)
            ?.text = getString(R.string.create_profile_picture_title)
        view?.findViewById<VerticalGridView?>(R.id.pictureGridView)?.apply {
            // Scales 625 by screen density, e.g. density 2.0 gives 1250 pixels.
            layoutParams.width = (125 * 5 * resources.displayMetrics.density).toInt()
            setHasFixedSize(true)
            setNumColumns(6)
            adapter = avatarAdapter
        }
    }

    /**
     * Uses avatarAdapter, which only setupNamePicker initialises; the swatches that call this are
     * created there too. Without an age range argument the grid is left unchanged.
     */
    internal val onToneChanged: (View, String) -> Unit = { view: View, tone: String ->
        toneSelectedView = view
        arguments?.getParcelable<AgeRange>(AGE_RANGE_ARG)?.let { ageRange ->
            avatarAdapter.items = ageRange.avatarShapes.map {
                Triple(it, "", tone)
            }
            // Rebinds the whole grid, since every item's tone changes at once.
            avatarAdapter.notifyDataSetChanged()
        }
    }

    private val onToneFocusChanged: (View, String) -> Unit = { view: View, tone: String ->
        onToneChanged(view, tone)
        requireView().findViewById<VerticalGridView?>(R.id.pictureGridView).requestFocus()
    }
}
