/*
 * Groups helpers in a companion object and exposes them to Java as static members through
 * @JvmStatic and @JvmField. They cover argument checks, character tests, debug strings, permission
 * and app-op checks, coroutine exception routing, animation, restarting into MainActivity and
 * copying collections into arrays. The only mutable shared state is appContext and
 * cachedInstantApp, which isInstantApp2 reads and writes under @Synchronized. The two array
 * conversions share one copy-and-grow loop that copes with a collection whose size changes while
 * it is being iterated.
 */
package app.util2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Process
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import net.soldenia.androidtv.ui.main.MainActivity

/**
 * Shared helpers of the app, called as static functions.
 */
class AppUtils() {

    /**
     * Discards all three arguments and delegates to the no-argument constructor.
     */
    constructor(first: String?, second: String?, flag: Boolean) : this()

    companion object {

        // The application context that the cached instant-app answer belongs to; isInstantApp2
        // compares it with the caller's application context before it reuses cachedInstantApp.
        @JvmField
        var appContext: Context? = null

        // The last instant-app answer, or null when nothing is cached; it only counts together
        // with appContext.
        @JvmField
        var cachedInstantApp: Boolean? = null

        // A zero-length array that toObjectArray returns for every empty collection, so the same
        // instance is handed out each time.
        @JvmField
        val EMPTY_ARRAY = arrayOfNulls<Any>(0)

        @JvmField
        val INSTANCE = AppUtils()

        /**
         * Appends the simple class name of the given instance, a `{` and its identity hash code in hex
         * to the specified string builder, like `MyClass{a7f5ec`.
         */
        @JvmStatic
        fun appendTypeAndHash(o: Any?, builder: StringBuilder) {
            // A null instance yields the text null instead of a type and hash.
            if (o == null) {
                builder.append("null")
            } else {
                var name = o.javaClass.simpleName
                // Anonymous classes have an empty simple name, so the fully qualified name is cut
                // after its last dot; app.Foo$1 gives Foo$1.
                if (name.isNullOrEmpty()) {
                    name = o.javaClass.name
                    val index = name.lastIndexOf('.')
                    if (index > 0) name = name.substring(index + 1)
                }
                builder.append(name).append('{').append(Integer.toHexString(System.identityHashCode(o)))
            }
        }

        @JvmStatic
        fun checkRadix(radix: Int): Int {
            // Returns radix unchanged for 2 through 36; 10 passes, while 1 or 37 throw with the
            // range shown as 2..36.
            if (radix in 2..36) return radix
            throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
        }

        @JvmStatic
        fun Context.checkAppOpPermission(permission: String): Int {
            val pid = Process.myPid()
            val uid = Process.myUid()
            var packageName = this.packageName
            // The runtime permission is checked first for this process; if it is not granted, the
            // result is PERMISSION_DENIED and app ops are never consulted. A permission with no
            // matching app op counts as granted.
            if (checkPermission(permission, pid, uid) == PackageManager.PERMISSION_GRANTED) {
                val opCode = AppOpsManager.permissionToOp(permission) ?: return PackageManager.PERMISSION_GRANTED
                if (packageName == null) {
                    // In case it's null, try to get the package name of the app which has
                    // the same UID as myUid as a fall back option.
                    val packages = packageManager.getPackagesForUid(uid)
                    if (packages != null && packages.isNotEmpty()) {
                        packageName = packages[0]
                    } else {
                        // No package name associated with this UID. Nothing we can do.
                        return PackageManager.PERMISSION_DENIED
                    }
                }
                var opMode: Int
                // Because uid is this process's uid, this branch is taken only while the package
                // name is still this context's own; a package name taken from the fallback goes to
                // the else branch.
                if (
                    uid == Process.myUid() && packageName == this.packageName
                ) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        val appOpsManagerCompat = getSystemService(AppOpsManager::class.java)!!
                        // check for the calling uid first, then for this app's own op package
                        opMode = appOpsManagerCompat.checkOpNoThrow(
                            opCode,
                            Binder.getCallingUid(),
                            packageName
                        )
                        // On API 29 and later, the second check with this app's uid and
                        // opPackageName runs only when the first returns 0, and its mode then
                        // decides the result.
                        if (opMode == 0) {
                            opMode = appOpsManagerCompat.checkOpNoThrow(
                                opCode,
                                uid,
                                opPackageName
                            )
                        }
                    } else {
                        opMode = getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(opCode, packageName)
                    }
                } else {
                    opMode = getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(opCode, packageName)
                }
                // Any mode other than MODE_ALLOWED returns -2, a value distinct from
                // PERMISSION_DENIED.
                return if (opMode != AppOpsManager.MODE_ALLOWED) {
                    // denied by the app op
                    -2
                } else {
                    PackageManager.PERMISSION_GRANTED
                }
            }
            return PackageManager.PERMISSION_DENIED
        }

        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            // Only the upper bound is checked: a toIndex equal to size passes, and size plus one
            // throws.
            if (toIndex > size)
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
        }

        @JvmStatic
        fun charsEqualIgnoreCase(char1: Char, char2: Char, ignoreCase: Boolean): Boolean =
            if (char1 == char2) {
                true
            } else if (!ignoreCase) {
                false
            } else {
                // Compare the upper case forms, then the lower case forms of those.
                val u1 = char1.uppercaseChar()
                val u2 = char2.uppercaseChar()
                // Example: a and A with ignoreCase both give A, so the result is true; the
                // lowercase pass also matches characters whose uppercase forms differ but whose
                // lowercase forms agree.
                u1 == u2 || u1.lowercaseChar() == u2.lowercaseChar()
            }

        @JvmStatic
        fun buildAccessPath(count: Int, types: IntArray, names: Array<String?>, indices: IntArray): String {
            // Builds a path from the first count entries of the three arrays; types 3 then 1, name
            // a and index 4 give $.a[4]. A type 3, 4 or 5 with a null name adds only the dot, and
            // any other type adds nothing.
            val sb = StringBuilder().append('$')
            for (i in 0 until count) {
                when (types[i]) {
                    // object scopes: append the member name
                    3,
                    4,
                    5 -> sb.append('.').apply { if (names[i] != null) append(names[i]) }
                    // array scopes: append the element index
                    1,
                    2 -> sb.append('[').append(indices[i]).append(']')
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun CoroutineContext.handleCoroutineException(e: Throwable) {
            // A handler in the context takes the exception and ends the call; without one, the
            // current thread's uncaught exception handler receives it.
            try {
                get(CoroutineExceptionHandler)?.let {
                    it.handleException(this, e)
                    return
                }
            } catch (t: Throwable) {
                // If the handler itself throws a different throwable, that throwable is wrapped
                // with the original attached as suppressed; if it rethrew the same object, that
                // object is passed on as it is.
                var exception = e
                if (e !== t) {
                    val wrapped = RuntimeException("Exception while trying to handle coroutine exception", t)
                    wrapped.addSuppressed(e)
                    exception = wrapped
                }
                Thread.currentThread().run { uncaughtExceptionHandler?.uncaughtException(this, exception) }
                return
            }
            Thread.currentThread().run { uncaughtExceptionHandler?.uncaughtException(this, e) }
        }

        @JvmStatic
        @Synchronized
        fun Context.isInstantApp2(): Boolean {
            val applicationContext = this.applicationContext
            // A cache hit needs both fields set and the same application context; any other
            // application context recomputes.
            if (appContext != null && cachedInstantApp != null && appContext == applicationContext) {
                return cachedInstantApp!!
            }

            // The cache is cleared before the query, so if isInstantApp throws, no earlier answer
            // stays cached.
            cachedInstantApp = null
            cachedInstantApp = packageManager.isInstantApp
            appContext = applicationContext
            return cachedInstantApp!!
        }

        @JvmStatic
        fun isBlankChar(char: Char) : Boolean {
            // Accepts both Java whitespace, such as tab and newline, and Unicode space characters
            // such as the no-break space U+00A0, which isWhitespace alone rejects.
            return Character.isWhitespace(char) || Character.isSpaceChar(char)
        }

        /**
         * Plays all animators together, preceded by an empty animator lasting as long as the longest
         * start delay plus duration among them.
         */
        @JvmStatic
        fun AnimatorSet.playTogetherWithDelay(items: MutableList<Animator>) {
            // Example: animators with delay 100 and duration 300, and with delay 0 and duration
            // 500, give a totalDelay of 500.
            var totalDelay: Long = 0
            items.forEach {
                totalDelay = maxOf(totalDelay, it.startDelay + it.duration)
            }

            // The filler animator goes into the caller's list at index 0, so that list is modified
            // and the set lasts at least totalDelay; an empty list yields only a zero-length
            // filler.
            items.add(0, ValueAnimator.ofInt(0,0).apply { duration = totalDelay })
            playTogether(items)
        }

        @JvmStatic
        fun Activity.restartToMainActivity() {
            // NEW_TASK together with CLEAR_TASK discards the existing task, so MainActivity starts
            // as the root of a fresh one; finish then closes this activity as well.
            startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TASK)))
            finish()
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> Collection<T>.toTypedArray(array: Array<T?>): Array<T?> {
            val size = this.size
            if (size != 0) {
                val iterator = this.iterator()
                if (iterator.hasNext()) {
                    // The given array is reused when it can hold size elements; otherwise a new
                    // array of its component type with length size is created.
                    var result: Array<T?> = if (size <= array.size) {
                        array
                    } else {
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<T?>
                    }
                    var i = 0
                    while (true) {
                        result[i++] = iterator.next()
                        // When the array is full, the copy ends if the iterator is exhausted and
                        // grows otherwise; for i of 10 the new length is 31 shifted right once,
                        // which is 15.
                        if (i >= result.size) {
                            if (!iterator.hasNext()) return result
                            // the collection grew while copying: enlarge by half
                            var newSize = (i * 3 + 1) ushr 1
                            // When i * 3 + 1 overflows so that the new length is not above i, the
                            // length is capped at 2147483645, and reaching that cap a second time
                            // throws OutOfMemoryError.
                            if (newSize <= i) {
                                if (i >= 2147483645) throw OutOfMemoryError()
                                newSize = 2147483645
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            // If fewer elements arrived than the reused array holds, a null is
                            // written right after the last one; for size 3 and an array of 5, slot
                            // 3 becomes null. A newly created array is trimmed to i instead.
                            if (result === array) {
                                array[i] = null
                                return array
                            }
                            return result.copyOf(i)
                        }
                    }
                }
            }
            // An empty collection returns the given array with its first slot set to null, if it
            // has a first slot.
            if (array.isNotEmpty()) array[0] = null
            return array
        }

        @JvmStatic
        fun Collection<Any?>.toObjectArray() : Array<Any?> {
            val size = this.size
            if (size != 0) {
                val iterator = this.iterator()
                if (iterator.hasNext()) {
                    // Runs the same copy-and-grow loop as toTypedArray, but always into a fresh
                    // Object array of length size.
                    var result = arrayOfNulls<Any?>(size)
                    var i = 0
                    while (true) {
                        result[i++] = iterator.next()
                        if (i >= result.size) {
                            if (!iterator.hasNext()) return result
                            // the collection grew while copying: enlarge by half
                            var newSize = (i * 3 + 1) ushr 1
                            if (newSize <= i) {
                                if (i >= 2147483645) throw OutOfMemoryError()
                                newSize = 2147483645
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            return result.copyOf(i)
                        }
                    }
                }
            }
            return EMPTY_ARRAY
        }

        @JvmStatic
        fun Long.hashLong() : Int {
            // XORs the high 32 bits into the low 32 bits and keeps the low int: 0x100000002 gives
            // 3, and -1 gives 0.
            return (this xor (this ushr 32)).toInt()
        }
    }
}
