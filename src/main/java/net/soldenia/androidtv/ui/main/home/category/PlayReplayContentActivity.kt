/*
 * Confirmation screen for a replay item: it reads PlayReplayContentData from the "DATA_KEY" extra
 * and shows its title, air date and image. The chosen button becomes the activity result:
 * RESULT_OK to play, RESULT_FIRST_USER to open the collection, or no result on cancel.
 */
package net.soldenia.androidtv.ui.main.home.category

import android.os.Bundle
import android.os.Parcelable
import common.ActionBarContainer.backgroundBitmap
import app.extensions.formatAirDate
import util.bitstream.loadImage
import app.navigation.Route
import app.replay.PlayReplayContentData
import app.ui.base.BaseActivity
import app.ui.base.ScreenTrackable
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.ActivityPlayContentBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.services.SharedPrefService
import playback.VideoHeight

class PlayReplayContentActivity : BaseActivity(), ScreenTrackable {

    override fun getScreenInfo(): Route = Route.HOME_REPLAY_COLLECTION_MENU

    var replayContentData: PlayReplayContentData? = null

    // View binding delegate for Activity class
    private val binding: ActivityPlayContentBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView, because the lazy binding inflates the views
        // there and they take the current theme.
        if (SharedPrefService.readIsDarkMode()) {
            setTheme(R.style.AppDarkTheme)
        } else {
            setTheme(R.style.AppLightTheme)
        }

        setContentView(binding.root)

        // The safe cast leaves replayContentData null and the views unfilled when the extra is
        // missing or of another type.
        replayContentData = (intent.getParcelableExtra<Parcelable>("DATA_KEY") as? PlayReplayContentData)?.also { replayData ->
            binding.programTitle.text = replayData.title
            binding.programDate.text = resources.getString(
                R.string.home_launch_replay_program_time,
                replayData.firstAirInfo?.formatAirDate()
            )

            replayData.img?.let { img ->
                binding.programImage.loadImage(
                    FormattedImgUrl(img, VideoHeight.H200),
                    10
                )
            }

            // The window title carries the program name for accessibility services.
            title = getString(R.string.accessibility_play_replay, replayData.title)
        }

        binding.programPlay.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        // Gives the Play button initial focus for D-pad navigation.
        binding.programPlay.requestFocus()

        binding.programPlayCollection.setOnClickListener {
            setResult(RESULT_FIRST_USER)
            finish()
        }
        // Finishing without setResult returns RESULT_CANCELED to the caller.
        binding.programCancel.setOnClickListener { finish() }

        // blurred background, if any
        backgroundBitmap?.let {
            // Only set when ActionBarContainer holds a bitmap; otherwise the layout's default
            // background stays.
            binding.replayBlurBackground.setImageBitmap(it)
        }
    }

    companion object
}
