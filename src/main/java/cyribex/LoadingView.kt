package cyribex

/**
 * Allow to display loading feedback.
 */
interface LoadingView {
    /**
     * CyriBexFragment applies this to its login button's loading state.
     */
    fun setLoading(loading: Boolean)
}
