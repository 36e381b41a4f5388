package app.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** First air date of a timestamp in seconds, like "03/06/2024" */
fun Long.formatAirDate(): String = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(Date(this * 1000))
