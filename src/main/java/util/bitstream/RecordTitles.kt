package util.bitstream

import android.content.Context
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.Program
import net.soldenia.core.repository.model.Record

/** Title of a recording: its program, else its channel */
fun recordTitle(record: Record.RecordInfo, context: Context, channel: ChannelData?, live: Program?): String =
    live?.title ?: channel?.name ?: context.getString(R.string.recording)

/** When the recording started, like "Recorded on lundi 03/06 20:45" */
fun recordSubtitle(record: Record.RecordInfo, context: Context): String =
    context.getString(R.string.program_recording_date, Logger.formatDate(record.startTime))
