package presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine scope of a screen's presenter: `launch` runs on the main dispatcher, and [close]
 * (called by BasePresenterActivity/BasePresenterFragment on stop) cancels what is still running.
 */
abstract class BasePresenter : CoroutineScope {

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun close() {
        job.cancelChildren()
    }
}
