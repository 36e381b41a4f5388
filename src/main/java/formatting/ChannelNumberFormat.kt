package formatting

import java.util.Locale

/** Channel numbers take at least three digits: 5 gives "005", 1664 stays "1664" */
fun formatChannelNumber(number: Int): String = String.format(Locale.ROOT, "%03d", number)
