/*
 * Turns a duration in seconds into display text in one of four styles, each enum constant
 * overriding format. All styles but TIMING drop leftover seconds first, and every style takes
 * hours as whole minutes divided by 60.
 */
package app.text

enum class DurationFormat {
    /**
        * @return mm:ss, or h:mm:ss from one hour on
        */
    TIMING {
        override fun format(seconds: Long): String {
            val minutes = seconds / 60
            val s = seconds % 60

            var c = minutes
            var string = ""

            if (c >= 60) {
                string += "${c / 60}:"
                c %= 60
            }

            // Minutes and seconds are padded to two digits but hours are not: 3725 s gives
            // 1:02:05, 65 s gives 01:05.
            string += "" + (if (c < 10L) "0$c" else c) + ':' + (if (s < 10L) "0$s" else s)

            return string
        }
    },
    /**
     * French words with a plural s: 7260 s gives "2 heures 1 minute", 7200 s gives "2 heures "
     * with a trailing space, and under 60 s gives an empty string.
     */
    LONG {
        override fun format(seconds: Long): String {
            var c = seconds / 60
            var string = ""

            if (c >= 60) {
                val h = c / 60
                c %= 60
                string = "$h heure"
                if (h > 1)
                    string += "s"
                string += " "
            }

            if (c > 0) {
                string += "$c minute"
                if (c > 1)
                    string += "s"
            }

            return string
        }
    },
    /**
        * @return like 2h30, 45min or 1h; 0min under a minute
        */
    SHORT {
        override fun format(seconds: Long): String {
            val minutes = seconds / 60
            var c = minutes
            var string = ""

            var hours = false
            if (c >= 60) {
                hours = true
                val h = c / 60
                c %= 60
                string = "${h}h"
            }

            // Only returns early when there are no hours, so 3600 s goes on and yields "1h"
            // because c is then 0.
            if (!hours && minutes == 0L) {
                return "0min"
            }

            if (c > 0) {
                if (!hours) {
                    string += ""
                }
                // Minutes are zero-padded and get the min suffix only without hours: 9000 s gives
                // 2h30, 540 s gives 09min.
                string += ("${if (c < 10L) "0$c" else c}${if (!hours) "min" else ""}")
            }

            return string
        }
    },
    /**
        * @return the whole hours plus one, like 1h under an hour
        */
    HOURS {
        override fun format(seconds: Long): String {
            val mins = seconds / 60
            val hours = (mins / 60).toInt()
            // Truncated hours plus one: 3599 s gives 1h, 3600 s gives 2h.
            return "${hours + 1}h"
        }
    };

    abstract fun format(seconds: Long): String
}
