/*
 * Builds handlers whose messages are asynchronous where the platform allows, and eagerly wraps a
 * main-looper one in a HandlerContext held as mainDispatcher.
 */
package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Null when creating the handler or HandlerContext throws, because runCatching swallows the
     * failure.
     */
    private val mainDispatcher: BaseDispatcher? = kotlin.runCatching {
        HandlerContext(createHandler(Looper.getMainLooper(), true), null, false)
    }.getOrNull()

    /** Creates a handler on [looper], with asynchronous messages when [async] is set. */
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            // From API 28, Handler.createAsync is called reflectively. Below that, the
            // three-argument constructor is tried with async set to true, falling back to a plain
            // Handler when it is absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                return createAsyncMethod.invoke(null, looper) as Handler
            } else {
                try {
                    val constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    return constructor.newInstance(looper, null, true)
                } catch (ignored: NoSuchMethodException) {
                }
            }
        }

        return Handler(looper)
    }
}
