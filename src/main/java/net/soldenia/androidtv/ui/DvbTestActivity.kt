/*
 * Plays channels from a DVB TV input in a TvView and lets the user switch channel, audio track and
 * subtitle track through three spinners. When the setup activity returns, loadChannels finds the
 * DVB input, reads its audio-video channels from the TV provider, fills the channel spinner and
 * tunes the first channel. The TvView callback turns each new track report into the audio and
 * subtitle lists, and picking an entry calls selectTrack. selectedTrackIds is cleared before every
 * tune, so the next track report always rebuilds the lists. The session is reset on pause, and the
 * selected channel is tuned again on resume.
 */
package net.soldenia.androidtv.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.tv.TvContentRating
import android.media.tv.TvContract
import android.media.tv.TvContract.Channels
import android.media.tv.TvInputManager
import android.media.tv.TvTrackInfo
import android.media.tv.TvTrackInfo.TYPE_AUDIO
import android.media.tv.TvTrackInfo.TYPE_SUBTITLE
import android.media.tv.TvTrackInfo.TYPE_VIDEO
import android.media.tv.TvView
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.accessibility.CaptioningManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.action.ActionClickListener
import app.ui.base.BaseActivity
import app.util2.AppUtils
import net.soldenia.androidtv.storf.R

/*
 * DVB Test activity that tune to a channel once one exist
 */
class DvbTestActivity : BaseActivity() {
    val tag = "DvbTestActivity"

    /*
     * Android.media/tv
     */
    var inputId = ""
    /**
     * Assigned by findDvbInputId each time channels are loaded.
     */
    var tvInputManager: TvInputManager? = null

    /*
     * Channels
     */
    @SuppressLint("MissingPermission")
    class DvbChannel(var name: String, var number: Int, id: Long) {
        /**
         * Built from the provider row id, so it addresses this channel in the TV provider, and
         * tune takes it directly.
         */
        var uri: Uri = TvContract.buildChannelUri(id)
        override fun toString(): String {
            // ArrayAdapter renders spinner rows through toString, so a channel numbered 5 called
            // "News" shows as "5) News".
            return "$number) $name"
        }
    }

    /**
     * Backs the channel spinner's adapter. It is cleared and refilled in place, and only when a
     * load finds at least one channel.
     */
    val channelList = mutableListOf<DvbChannel>()

    /*
     * Tracks
     */
    class Track(var info: TvTrackInfo?, var type: Int) {
        override fun toString(): String {
            if (info == null) {
                return "None"
            }
            val str = when (info!!.type) {
                TYPE_AUDIO -> info!!.language
                TYPE_VIDEO -> "${info!!.videoWidth} x ${info!!.videoHeight} @ ${info!!.videoFrameRate}"
                TYPE_SUBTITLE -> info!!.language
                else -> info.toString()
            }
            // Audio and subtitle tracks without a language also fall back to "None", so they look
            // the same as the off entry in the list.
            return str ?: "None"
        }
    }

    val audioTracks = mutableListOf<Track>()
    val subtitleTracks = mutableListOf<Track>()

    lateinit var tvView: TvView
    lateinit var channelSpinner: Spinner
    lateinit var audioSpinner: Spinner
    lateinit var srtSpinner: Spinner
    lateinit var captioningManager: CaptioningManager

    /**
     * Ids from the last accepted onTracksChanged report. They are compared with each new report to
     * drop repeated events that would otherwise rebuild the spinners and lose the user's choice.
     */
    var selectedTrackIds = hashSetOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dvb)
        captioningManager = getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
        val mainContainer: RelativeLayout = findViewById(R.id.main_container)
        tvView = findViewById(R.id.tv_view)
        channelSpinner = findViewById(R.id.channel_selector)
        channelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                parent ?: return
                val dvbChannel: DvbChannel = parent.getItemAtPosition(position) as DvbChannel
                Log.i(tag, "onItemSelected $dvbChannel / ${dvbChannel.uri}")
                // Clearing the ids makes the new channel's first track report rebuild the lists,
                // even when its track ids match the previous channel's.
                selectedTrackIds.clear()
                tvView.tune(inputId, dvbChannel.uri)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                Log.v(tag, "onNothingSelected")
            }
        }
        // Shared by the audio and subtitle spinners. The Track's own type tells which kind of
        // track to select.
        val onTrackSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                parent ?: return
                val track = parent.getItemAtPosition(position) as Track
                Log.i(tag, "on track selected $track")
                Log.i(tag, "mCaptioningManager isEnabled: ${captioningManager.isEnabled}")
                if (track.type == TYPE_SUBTITLE) {
                    // The "None" entry has null info, so choosing it disables captions. Any real
                    // subtitle track enables them before it is selected.
                    val captionEnabled = track.info != null
                    tvView.setCaptionEnabled(captionEnabled)
                    Log.i(tag, "set caption enabled: $captionEnabled")
                }
                // For "None", this passes a null id, which unselects the current subtitle track.
                tvView.selectTrack(track.type, track.info?.id)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        audioSpinner = findViewById(R.id.audio_selector)
        audioSpinner.onItemSelectedListener = onTrackSelectedListener
        srtSpinner = findViewById(R.id.subtitle_selector)
        srtSpinner.onItemSelectedListener = onTrackSelectedListener

        findViewById<Button>(R.id.main_btn).setOnClickListener { with(AppUtils) { restartToMainActivity() } }
        // Case 1 opens the DVB input's setup (channel scan); channels reload on its result.
        findViewById<Button>(R.id.scan_btn).setOnClickListener(ActionClickListener(this, 1))

        // Inside the anonymous callback, this refers to the callback, so the adapters need the
        // activity captured here as a Context.
        val instance = this
        tvView.setCallback(object : TvView.TvInputCallback() {
            override fun onConnectionFailed(inputId: String?) {
                Log.i(tag, "onConnectionFailed: $inputId")
                super.onConnectionFailed(inputId)
            }

            override fun onChannelRetuned(inputId: String?, channelUri: Uri?) {
                Log.i(tag, "onChannelRetuned $inputId / $channelUri")
                super.onChannelRetuned(inputId, channelUri)
            }

            override fun onTracksChanged(inputId: String?, tracks: MutableList<TvTrackInfo>?) {
                Log.i(tag, "onTracksChanged $tracks")
                val newTrackIds = hashSetOf<String>()
                tracks?.forEach { newTrackIds.add(it.id) }
                // Only the set of ids is compared, not their order. A report with the same ids,
                // for example after a track selection, is ignored.
                if (newTrackIds == selectedTrackIds) {
                    Log.i(tag, "ignore spurious track changed event")
                    return
                }

                selectedTrackIds = newTrackIds
                audioTracks.clear()
                subtitleTracks.clear()
                // The "None" entry goes first, so the subtitle spinner's default entry means no
                // subtitles.
                subtitleTracks.add(Track(null, TYPE_SUBTITLE))
                tracks?.forEach {
                    when (it.type) {
                        TYPE_AUDIO -> {
                            Log.i(tag, "- Audio Track: ${it.id} / lang: ${it.language} / channels ${it.audioChannelCount} / sample rate ${it.audioSampleRate} ")
                            it.extra?.let { extra -> extra.keySet().forEach { key ->
                                Log.i(tag, "   - extra $key -> ${extra.get(key)}")
                            } }
                            audioTracks.add(Track(it, it.type))
                        }
                        // Video tracks are only logged. They get no spinner because there is no
                        // video choice to offer.
                        TYPE_VIDEO -> {
                            Log.i(tag, "- Video Track: ${it.id} / ${it.videoWidth} x ${it.videoHeight} @ ${it.videoFrameRate}")
                            it.extra?.let { extra -> extra.keySet().forEach { key ->
                                Log.i(tag, "   - extra $key -> ${extra.get(key)}")
                            } }
                        }
                        TYPE_SUBTITLE -> {
                            Log.i(tag, "- Subtitle Track: ${it.id} / lang: ${it.language} extra: ${it.extra}")
                            it.extra?.let { extra -> extra.keySet().forEach { key ->
                                Log.i(tag, "   - extra $key -> ${extra.get(key)}")
                            } }
                            subtitleTracks.add(Track(it, it.type))
                        }
                    }
                }
                // Replacing the adapters resets both spinners to their first entries.
                audioSpinner.adapter = ArrayAdapter(instance, R.layout.dvb_spinner_entry, audioTracks)
                srtSpinner.adapter = ArrayAdapter(instance, R.layout.dvb_spinner_entry, subtitleTracks)
                super.onTracksChanged(inputId, tracks)
            }

            override fun onTrackSelected(inputId: String?, type: Int, trackId: String?) {
                when (type) {
                    TYPE_AUDIO -> Log.i(tag, "audio track selected $trackId")
                    TYPE_VIDEO -> Log.i(tag, "video track selected $trackId")
                    TYPE_SUBTITLE -> Log.i(tag, "subtitle track selected $trackId")
                }
                super.onTrackSelected(inputId, type, trackId)
            }

            override fun onVideoSizeChanged(inputId: String?, width: Int, height: Int) {
                Log.i(tag, "onVideoSizeChanged $width x $height")
                super.onVideoSizeChanged(inputId, width, height)
            }

            override fun onVideoAvailable(inputId: String?) {
                Log.i(tag, "onVideoAvailable $inputId")
                super.onVideoAvailable(inputId)
            }

            override fun onVideoUnavailable(inputId: String?, reason: Int) {
                Log.i(tag, "onVideoUnavailable reason $reason")
                super.onVideoUnavailable(inputId, reason)
            }

            override fun onContentAllowed(inputId: String?) {
                Log.i(tag, "onContentAllowed $inputId")
                super.onContentAllowed(inputId)
            }

            override fun onContentBlocked(inputId: String?, rating: TvContentRating?) {
                Log.i(tag, "onContentBlocked $rating")
                super.onContentBlocked(inputId, rating)
            }

            override fun onTimeShiftStatusChanged(inputId: String?, status: Int) {
                Log.i(tag, "onTimeShiftStatusChanged")
                super.onTimeShiftStatusChanged(inputId, status)
            }

            override fun onDisconnected(inputId: String?) {
                Log.i(tag, "onDisconnected $inputId")
                super.onDisconnected(inputId)
            }
        })
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        event ?: return super.onKeyUp(keyCode, event)
        // Channel up and page up move one entry forward, and channel down and page down move one
        // back. Both stop at the ends instead of wrapping around. For example, with 5 channels at
        // position 4, up gives 5, which is clamped back to 4.
        when (event.keyCode) {
            KeyEvent.KEYCODE_CHANNEL_UP,
            KeyEvent.KEYCODE_PAGE_UP -> {
                var pos = channelSpinner.selectedItemPosition + 1
                if (pos >= channelSpinner.count) {
                    pos = channelSpinner.count - 1
                }
                Log.d(tag, "set position to $pos")
                // setSelection fires the spinner's onItemSelected listener, which does the actual
                // tune.
                channelSpinner.setSelection(pos, true)
            }
            KeyEvent.KEYCODE_CHANNEL_DOWN,
            KeyEvent.KEYCODE_PAGE_DOWN -> {
                var pos = channelSpinner.selectedItemPosition - 1
                if (pos < 0) {
                    pos = 0
                }
                Log.d(tag, "set position to $pos")
                channelSpinner.setSelection(pos, true)
            }
            else -> {
                return super.onKeyUp(keyCode, event)
            }
        }

        // Returning true consumes the four handled keys. All other keys go to the superclass.
        return true
    }

    /**
     * Orders channels by numeric display number, rather than by text.
     */
    class ChannelComparator: Comparator<DvbChannel> {
        override fun compare(o1: DvbChannel, o2: DvbChannel): Int {
            return compareValues(o1.number, o2.number)
        }
    }

    @SuppressLint("MissingPermission")
    fun loadChannels() {
        // Without a matching input nothing is loaded. findDvbInputId has already shown the error.
        inputId = findDvbInputId() ?: return
        Log.i(tag, "enumerate channels")
        val projection = arrayOf(
            Channels._ID,
            Channels.COLUMN_INPUT_ID,
            Channels.COLUMN_SERVICE_ID,
            Channels.COLUMN_SERVICE_TYPE,
            Channels.COLUMN_DISPLAY_NAME,
            Channels.COLUMN_DISPLAY_NUMBER
        )

        // The provider sorts by the display number as text, so "10" comes before "2". The numeric
        // sort below fixes that order.
        val cursor: Cursor? = contentResolver.query(
            Channels.CONTENT_URI, projection, null, null, Channels.COLUMN_DISPLAY_NUMBER + " ASC"
        )
        val foundChannels = mutableListOf<DvbChannel>()
        while (cursor != null && cursor.moveToNext()) {
            // The column indexes follow the order of the projection array above.
            val id: Long = cursor.getLong(0)
            val thisInputId: String? = cursor.getString(1)
            val service_id: String? = cursor.getString(2)
            val type: String? = cursor.getString(3)
            val name: String? = cursor.getString(4)
            val num: String? = cursor.getString(5)
            // Keeps only rows that belong to the found input, are audio-video services and have
            // both a name and a number.
            if (inputId != thisInputId || "SERVICE_TYPE_AUDIO_VIDEO" != type
                || name == null || num == null
            ) continue
            // Display numbers must be plain integers. Rows with anything else, e.g. "1-1", are
            // skipped.
            val number: Int = num.toIntOrNull() ?: continue
            val item = DvbChannel(name, number, id)
            foundChannels.add(item)
            Log.i(
                tag, "channel id $id" +
                    " service: $service_id" +
                    " type: $type" +
                    " name: $name" +
                    " number: $num"
            )
        }
        cursor?.close()
        Log.i(tag, "channels: $foundChannels")
        // When nothing is found, the previous channel list and spinner stay as they were.
        if (foundChannels.isEmpty()) {
            Log.e(tag, "Unable to find any dvb channels, are channel searchable ?")
            Toast.makeText(
                this,
                "Unable to find any dvb channels, are channel searchable ?",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        channelList.clear()
        channelList.addAll(foundChannels)
        // sort channel per channel number
        if (channelList.size > 1) channelList.sortWith(ChannelComparator())

        channelSpinner.adapter = ArrayAdapter(this, R.layout.dvb_spinner_entry, channelList)

        // Start first channel
        val dvbChannel = channelList.first()
        Log.i(tag, "start tv view with: $dvbChannel / ${dvbChannel.uri}")
        // The first channel is tuned directly. The spinner's own selection event may tune it
        // again.
        tvView?.tune(inputId, dvbChannel.uri)
    }

    override fun onPause() {
        Log.i(tag, "onPause: $tvView")
        // Releases the TV input session while the activity is in the background.
        tvView.reset()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-tunes the selected channel after the session was released in onPause.
        (channelSpinner.selectedItem as? DvbChannel)?.let {
            selectedTrackIds.clear()
            tvView.tune(inputId, it.uri)
        }
    }

    /**
     * Logs every TV input and returns the id of one containing the DVB package followed by "/". If
     * several inputs match, the last one in the list wins. If none match, it shows a toast and
     * returns null.
     */
    fun findDvbInputId(): String? {
        tvInputManager = getSystemService(Context.TV_INPUT_SERVICE) as TvInputManager
        Log.i(tag, "============================================")
        Log.i(tag, "enumerate tv input")

        var inputId: String? = ""
        var found = false
        tvInputManager?.let { inputManager ->
            inputManager.tvInputList.forEach {
                Log.i(tag, "- input: ${it.id}")
                Log.i(tag, "  - label: ${it.loadLabel(this)}")
                Log.i(tag, "  - type: ${it.type}")
                Log.i(tag, "  - can record: ${it.canRecord()}")
                Log.i(tag, "  - hidden: ${it.isHidden(this)}")
                Log.i(tag, "  - tuner count: ${it.tunerCount}")
                Log.i(tag, "  - desc: ${it.describeContents()}")
                // Matching on "package/" limits the check to inputs in that package, since TV
                // input ids start with the service's package and class name.
                if (it.id.contains("$dvbInputPackage/")) {
                    inputId = it.id
                    found = true
                }
            }
        }
        Log.i(tag, "============================================")

        if (!found) {
            var errStr = "Failed to find dvb input with package name $dvbInputPackage"
            Log.e(tag, errStr)
            Toast.makeText(this, errStr, Toast.LENGTH_LONG).show()
            return null
        }

        return inputId
    }

    val dvbInputPackage = "org.dtvkit.inputsource"

    /**
     * Registered as a property initializer, so it is in place before the activity starts, as the
     * result API requires. Channels are reloaded for any result, whatever its result code.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { loadChannels() }
}
