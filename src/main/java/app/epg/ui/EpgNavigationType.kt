package app.epg.ui

/** What the programme menu asks for: recording the programme or watching its channel. */
enum class EpgNavigationType {
    RECORD,
    WATCH,
}
