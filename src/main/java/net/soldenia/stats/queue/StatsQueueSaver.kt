package net.soldenia.stats.queue

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.annotation.VisibleForTesting
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import net.soldenia.stats.model.Event
import net.soldenia.stats.queue.adapter.EventJsonAdapter

/**
 * A class that can store and retrieve given queues of events into the application's
 * [Context.getSharedPreferences] via JSON.
 *
 * @param context A context instance
 */
class StatsQueueSaver(context: Context) {
  private companion object {
    const val TAG = "QueueSaver"

    const val PREFS_NAME = "stats_queue"
    const val PREFS_QUEUE_KEY = "queue"
  }

  @VisibleForTesting
  val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
  private val lock = Mutex()
  private val adapter: JsonAdapter<List<Event>> by lazy {
    Moshi.Builder().addLast(KotlinJsonAdapterFactory()).add(EventJsonAdapter()).build().adapter<List<Event>>(
        Types.newParameterizedType(List::class.java, Event::class.java))
  }

  /**
   * Saves the given queue of events into the preferences via [SharedPreferences.Editor.commit].
   *
   * @param queue The queue of events to save
   */
  suspend fun saveQueue(queue: List<Event>) {
    Log.i(TAG, "[saveQueue] will store ${queue.size} event(s) in preferences.")

    // convert events to JSON before taking the lock
    val json = try {
      adapter.toJson(queue)
    } catch (e: Exception) {
      Log.e(TAG, "[saveQueue] failed to convert events to JSON: ${e.message}", e)
      // Nothing is written on failure, so the previously stored queue stays in place.
      return
    }

    lock.withLock {
      // commit() writes to disk synchronously, hence the IO dispatcher. The mutex keeps a save, a
      // read and a clear from interleaving.
      withContext(Dispatchers.IO) {
        if (prefs.edit().putString(PREFS_QUEUE_KEY, json).commit()) {
          Log.i(TAG, "[saveQueue] successfully stored ${queue.size} event(s) in preferences.")
        } else {
          Log.e(TAG, "[saveQueue] could not store ${queue.size} event(s) in preferences.")
        }
      }
    }
  }

  /**
   * Restores the queue from the preferences by getting them at key [PREFS_QUEUE_KEY] as string
   * and parsing it back into a valid JSON object if it was found. Expired events are left out of
   * the resulting queue.
   *
   * If the resulting JSON object could not be parsed back into a queue, `null` will be returned
   * and all stored data in the preferences will be removed.
   *
   * @return A queue of events or `null` if none could be restored
   */
  suspend fun restoreQueue(): List<Event>? {
    Log.i(TAG, "[restoreQueue] restoring queue from preferences.")
    val json = lock.withLock {
      withContext(Dispatchers.IO) {
        // A blank stored string counts as no queue, so it never reaches the parser.
        prefs.getString(PREFS_QUEUE_KEY, null)?.takeIf { it.isNotBlank() }
      }
    }
    if (json == null) {
      Log.i(TAG, "[restoreQueue] there were no events to be restored.")
      return null
    }
    return try {
      // fromJson returns null for a stored JSON "null". If every event is expired, the result is
      // an empty list, not null, and the expired entries stay stored until the next save or clear.
      val queue = (adapter.fromJson(json) as List<Event?>?)?.filterNotNull()?.filterNot(Event::isExpired)
      if (queue == null) {
        Log.e(
            TAG,
            "[restoreQueue] could not get queue from preferences for an unknown reason.",
        )
      } else {
        Log.i(
            TAG,
            "[restoreQueue] successfully retrieved ${queue.size} event(s) from preferences.",
        )
      }
      queue
    } catch (e: Exception) {
      Log.e(
          TAG,
          "[restoreQueue] failed to convert events back from JSON: ${e.message}\n\nJSON was: $json",
          e,
      )
      // Runs only after the lock above has been released. kotlinx Mutex is not reentrant, so
      // calling this inside withLock would suspend forever. Clearing drops the unreadable JSON so
      // later restores don't fail on it again.
      clearPrefs()
      null
    }
  }

  /**
   * Clears the preferences via [SharedPreferences.Editor.commit].
   */
  suspend fun clearPrefs() {
    Log.i(TAG, "[clearPrefs] will remove all data in preferences file.")
    lock.withLock {
      withContext(Dispatchers.IO) {
        if (prefs.edit().clear().commit()) {
          Log.i(TAG, "[clearPrefs] successfully cleared preferences file.")
        } else {
          Log.e(TAG, "[clearPrefs] could not cleared preferences file.")
        }
      }
    }
  }
}
