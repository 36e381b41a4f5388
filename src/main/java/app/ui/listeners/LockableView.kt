package app.ui.listeners

/**
 * Deferred action on a view, run through Debouncer or once a view holder has its position.
 */
interface LockableView : () -> Unit
