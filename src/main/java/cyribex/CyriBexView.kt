package cyribex

/**
 * Screen callbacks that CyriBexPresenter drives during IP-based login.
 */
interface CyriBexView {
    fun setLoading(loading: Boolean)
    fun onError(errorCode: Int)
    fun setHasProfiles(hasProfiles: Boolean)
    fun onUnauthorizedPlan()
    fun showRetry()
    fun showRetryLimitReached()
}
