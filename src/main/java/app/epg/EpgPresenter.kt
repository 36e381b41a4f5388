/*
 * Drives the programme guide: it builds one EpgLine per numbered channel on the IO dispatcher and
 * hands them to the EpgView on the main dispatcher. The selected day and moment set momentSeconds,
 * which each new line takes as its end; null stands for the current time. Day, moment and refresh
 * changes cancel the previous load job before starting a new one. Per-line paging goes through
 * requestSixHoursPrograms and the two request classes, which work on the line's mutable programme
 * list.
 */
package app.epg

import android.icu.util.Calendar
import android.util.Log
import app.epg.constants.EpgLabels
import app.text.capitalizeWords
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.ProgramData
import net.soldenia.core.services.ChannelEpgService
import presenter.BasePresenter

class EpgPresenter(
    val view: EpgView,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {

    /**
     * Null until the first load finishes; toMap keeps the order of getNumbersChannels, which
     * indexOfChannel relies on.
     */
    var linesByNumber: Map<Int, EpgLine>? = null

    /**
     * Epoch seconds of the selected moment, or null for now.
     */
    var momentSeconds: Long? = null

    // Save the current day
    var selectedDay: Calendar = Calendar.getInstance()

    // Save the current moments for the selectedDay
    var visibleMoments: ArrayList<Int> = arrayListOf<Int>().apply { addAll(EpgLabels.dayParts) }

    // Moments based on current time
    val momentsForToday = arrayListOf<Int>().apply { addAll(EpgLabels.dayParts) }

    // Current moment of the day => the transaction will be handlded with momentSeconds and selectedDay
    var selectedMoment = R.string.navigation_epg_now

    // For last moment
    private var savedMoment = 0

    // Current job for epg
    private var currentJob: Job? = null

    // Check and update EPG if day is now
    var endEpgRange = ChannelEpgService.endEpgRange

    /**
     * Inserts choose-day and now before the day part the current time falls in; both go in at the
     * same index, so choose-day ends up just before now. Example: at 15:30 the diff is 15.5 hours,
     * position 2, giving morning, afternoon, choose-day, now, end of afternoon, evening, night.
     * The ranges share their ends, so exactly 06:00 takes the first one.
     */
    init {
       Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            val diff = (Date().time - timeInMillis)
            // depends on current hour Add NOW and Choose Day position
            val position = when (diff) {
                in (0 * 1000L * 3600L)..(6 * 1000L * 3600L) -> 0
                in (6 * 1000L * 3600L)..(14 * 1000L * 3600L) -> 1
                in (14 * 1000L * 3600L)..(18 * 1000L * 3600L) -> 2
                in (18 * 1000L * 3600L)..(21 * 1000L * 3600L) -> 3
                in (21 * 1000L * 3600L)..(24 * 1000L * 3600L) -> 4
                else -> 0
            }
            momentsForToday.add(position, R.string.navigation_epg_now)
            momentsForToday.add(position, R.string.navigation_epg_choose_day)
        }
    }

    /**
     * Keeps only pairs where both number and channel are present; if two channels share a number,
     * toMap keeps the later one. Each line starts with one placeholder programme holding the
     * channel id and the channel's placeholder main value, which a replacing
     * requestSixHoursPrograms call clears.
     */
    private suspend fun buildEpgLines(): Map<Int, EpgLine> {
        val allChannelsWithNumber = ChannelEpgService.getNumbersChannels()
        return allChannelsWithNumber.mapNotNull { (number, channel) ->
            if (number == null || channel == null) {
                return@mapNotNull null
            }
            val placeholder = channel.placeholder?.main
            number to EpgLine(channel, number, momentSeconds, mutableListOf<ProgramData>(
                ProgramData("", "", "", channel.id,  live = null, rec = null, collection = null,
                    startWithChannel = placeholder, startWithVod = placeholder)
            ))
        }.toMap()
    }

    /**
     * Reloads only while viewing now and only when the service's endEpgRange has moved past the
     * value recorded at the last load.
     */
    fun checkAndUpdateEpg() {
        Log.d("EpgPresenter", "checkAndUpdateEPG")
        if (selectedMoment == R.string.navigation_epg_now) {
            Log.v("EpgPresenter", "checkAndUpdateEPG NOW")
            if (endEpgRange < ChannelEpgService.endEpgRange) {
                Log.v("EpgPresenter", "checkAndUpdateEPG endEpgRange $endEpgRange is before ${ChannelEpgService.endEpgRange}")
                view.clearEpg()
                momentSeconds = null
                currentJob?.cancel()
                currentJob = loadActualEpg()
            }
        }
    }

    /**
     * Records the service's endEpgRange after building, so checkAndUpdateEpg can compare against
     * it later.
     */
    private fun loadActualEpg(): Job = launch(ioDispatcher) {
        Log.v("EPGPresenter", "request actual EPG")
        linesByNumber = buildEpgLines()
        linesByNumber?.let { lines ->
            endEpgRange = ChannelEpgService.endEpgRange
            withContext(mainDispatcher) {
                view.showPrograms(lines.values.toList())
            }
        }
    }

    /** Shows the EPG of the selected moment again. */
    fun refresh() {
        currentJob?.cancel()
        currentJob = loadActualEpg()
    }

    /**
     * Each call builds a new request object around this presenter and runs it once.
     */
    suspend fun fetchProgramsAfter(line: EpgLine, startTime: Long, lineNumber: Int, onAdded: (Int, Int) -> Unit) =
        NewProgramsRequest(this, line, startTime, lineNumber, onAdded).run()

    suspend fun fetchProgramsBefore(line: EpgLine, onFirstLoaded: (Int) -> Unit, lineNumber: Int) =
        FirstProgramsRequest(this, line, onFirstLoaded, lineNumber).run()

    /**
     * Returns null only before any lines are loaded; a number missing from loaded lines gives -1
     * from indexOfFirst.
     */
    fun indexOfChannel(channelNumber: Int): Int? {
        val lines = linesByNumber ?: return null
        val index = lines.values.indexOfFirst { epgLineData -> epgLineData.channelNumber == channelNumber }
        return index
    }

    /**
     * Fetches a six-hour window for the channel from start, or from now in epoch seconds when
     * start is null. With ignoreTransaction the programmes are replaced by all returned entries;
     * otherwise matching entries are appended.
     */
    suspend fun requestSixHoursPrograms(epgLine: EpgLine, start: Long?, ignoreTransaction: Boolean): Int {
        Log.d("EPGPresenter", "requestSixHoursPrograms for channelId ${epgLine.channel.id}")
        val startSeconds = (start ?: (System.currentTimeMillis() / 1000))
        val sixHourEpge = ChannelEpgService.getSixHoursEPG(
            epgLine.channel.id,
            startSeconds,
        )
        // With no entries the line is left untouched and the result is 1 when replacing, 0 when
        // appending.
        val diffusions = sixHourEpge?.entries?.takeIf { it.isNotEmpty() }
        if (diffusions == null) {
            return if (ignoreTransaction) {
                1
            } else {
                0
            }
        }
        val diffusionsToAttach = if (ignoreTransaction) {
            epgLine.programs.clear()
            diffusions
        } else {
            // Keeps entries starting at or after the last programme's end and whose live id
            // differs from its diffusionId; null times count as 0. Example: last end 1000, starts
            // 950 and 1000 give only the 1000 entry. last() needs a non-empty list.
            diffusions.filter { diffusion ->
                val newLive = diffusion.live ?: return@filter false
                val liveFromEnd = epgLine.programs.last()
                ((newLive.start ?: 0L) >= (liveFromEnd.end ?: 0L)) && (newLive.id != liveFromEnd.diffusionId)
            }
        }
        // Entries without a live part are dropped here, so the returned count can exceed the
        // programmes added.
        epgLine.programs.addAll(
            diffusionsToAttach.mapNotNull {
                val live = it.live ?: return@mapNotNull null
                return@mapNotNull ProgramData(epgLine.channel.id, it, live)
            }
        )
        // Set even when the filter kept nothing; null when the response has no end.
        epgLine.end = sixHourEpge.end?.toLong()
        return diffusionsToAttach.size
    }

    /**
     * Now gives null; each day part sets selectedDay's hour (6, 14, 18, 21 or 23) in place and
     * zeroes minutes and below, e.g. evening yields 21:00:00 of that day in epoch seconds. Other
     * ids keep the current hour.
     */
    fun selectMoment(newMoment: Int) {
        val newMomentSecond = when (newMoment) {
            R.string.navigation_epg_now -> null
            else -> {
                when (newMoment) {
                    R.string.navigation_epg_morning -> {
                        selectedDay.set(Calendar.HOUR_OF_DAY, 6)
                    }
                    R.string.navigation_epg_afternoon -> {
                        selectedDay.set(Calendar.HOUR_OF_DAY, 14)
                    }
                    R.string.navigation_epg_end_afternoon -> {
                        selectedDay.set(Calendar.HOUR_OF_DAY, 18)
                    }
                    R.string.navigation_epg_evening -> {
                        selectedDay.set(Calendar.HOUR_OF_DAY, 21)
                    }
                    R.string.navigation_epg_night -> {
                        selectedDay.set(Calendar.HOUR_OF_DAY, 23)
                    }
                }
                selectedDay.set(Calendar.MINUTE, 0)
                selectedDay.set(Calendar.SECOND, 0)
                selectedDay.set(Calendar.MILLISECOND, 0)
                selectedDay.timeInMillis / 1000
            }
        }
        momentSeconds = newMomentSecond
        selectedMoment = newMoment
        currentJob?.cancel()
        currentJob = loadActualEpg()
    }

    /**
     * Runs only when the calendar differs by Calendar equality, which compares the exact instant,
     * not just the day. Today uses momentsForToday and selects now; other days use the day parts
     * plus choose-day and select morning.
     */
    fun updateDay(newCalendar: Calendar, showEpgGrid: Boolean) {
        Log.v("EPGPresenter", "Update day with showingEPG:" + showEpgGrid)
        if (selectedDay != newCalendar) {
            selectedDay = newCalendar

            val now = Calendar.getInstance()
            val tomorrow = (now.clone() as Calendar).apply {
                add(Calendar.DAY_OF_YEAR, 1)
            }

            val dayOfYearNewCalendar = selectedDay.get(Calendar.DAY_OF_YEAR)
            if (dayOfYearNewCalendar == now.get(Calendar.DAY_OF_YEAR)) {
                visibleMoments = momentsForToday
                view.setMoments(visibleMoments, R.string.navigation_epg_now)
                selectMoment(R.string.navigation_epg_now)
                view.setDayTitle(R.string.today)
            } else if (dayOfYearNewCalendar == tomorrow.get(Calendar.DAY_OF_YEAR)) {
                view.setDayTitle(R.string.tomorrow)
                visibleMoments = EpgLabels.dayPartsWithChoose
                view.setMoments(visibleMoments, R.string.navigation_epg_morning)
                selectMoment(R.string.navigation_epg_morning)
            } else {
                // Titles other days with a French weekday and day/month, capitalised word by word.
                val sdf = SimpleDateFormat("EEEE dd/MM", Locale.FRANCE).format(selectedDay.time)
                view.setDayTitle(sdf.capitalizeWords())
                visibleMoments = EpgLabels.dayPartsWithChoose
                view.setMoments(visibleMoments, R.string.navigation_epg_morning)
                selectMoment(R.string.navigation_epg_morning)
            }
        }
        // The grid is shown on request even when the day is unchanged.
        if (showEpgGrid) {
            view.showGrid()
        }
    }

    /**
     * Ignores out-of-range positions and the current moment. Picking choose-day saves the current
     * moment without loading; returning from it to that saved moment restores it without
     * reloading, since its lines were never replaced. Anything else reloads through selectMoment.
     */
    fun updateCurrentMoment(position: Int) {
        Log.d("EPGPresenter", "updateCurrentMoment ${position}")
        val momentString = visibleMoments.getOrNull(position) ?: return
        if (selectedMoment == momentString) return

        if (momentString == R.string.navigation_epg_choose_day) {
            savedMoment = selectedMoment
            selectedMoment = R.string.navigation_epg_choose_day
            return
        }
        if (selectedMoment == R.string.navigation_epg_choose_day && momentString == savedMoment) {
            savedMoment = 0
            selectedMoment = momentString
            return
        }

        selectMoment(momentString)
    }
}
