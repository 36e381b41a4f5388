/*
 * Sets up process-wide services when the application starts, and ties display and HDMI listeners
 * to the process going to the foreground or background. onCreate runs on the main thread. It fills
 * static Analytics fields, starts the network client, the stats tracker with its own thread and
 * disk queue, and the crash handler chain. It then blocks in runBlocking while three
 * Default-dispatcher jobs start preferences, auth, and signature and job scheduling, and restores
 * tokens only after all three finish. Content services start later on IO without being awaited, so
 * they may not be ready when onCreate returns.
 */
package net.soldenia.androidtv

import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import analytics.Analytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.provider.tv.TntChannelEpgProvider
import estat.EstatTracker
import estatsettings.EstatSettings
import filequeue.FileQueue
import filequeue.ObjectConverter
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logcat.LogcatReporter
import net.soldenia.androidtv.jobservice.HomeJobService
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.VodProviderService
import net.soldenia.core.services.player.IDashPlayer
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager
import net.soldenia.core.services.providers.ServicePlanProvider
import net.soldenia.stats.DeviceType
import net.soldenia.stats.StatsManager
import app.onboarding2.OnboardingActions
import app.tnt.TvPlayerProvider
import services.DisplayService
import services.HdmiPlugReceiver
import app.services.SignatureService
import app.services.TvAuthService

/**
 * Observes the whole process through ProcessLifecycleOwner, so ON_START and ON_STOP come when the
 * app as a whole enters or leaves the foreground, not once per activity.
 */
open class OqeeApplication : Application(), LifecycleObserver {

  companion object {
    /**
     * Set as the first step of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var instance: OqeeApplication
  }

  // Used for timing info
  private val startTimeMillis = System.currentTimeMillis()
  /**
   * Both timing fields are set at construction, so the first logStep reports the same start and
   * step delta.
   */
  private var lastStepTimeMillis = System.currentTimeMillis()

  /**
   * Logs seconds since construction and since the previous call. For example, with construction at
   * 1000 ms, the last step at 1500 and now at 2750, it logs "at 1.75s step 1.25". The coroutine
   * jobs below also call it, so a step delta is measured from the latest call on any thread.
   */
  fun logStep(s: String) {
    val currentTimeMillis = System.currentTimeMillis()
    val startDelta = (currentTimeMillis - this.startTimeMillis) / 1000f
    val stepDelta = (currentTimeMillis - this.lastStepTimeMillis) / 1000f
    this.lastStepTimeMillis = currentTimeMillis
    Log.d("Timing", "at ${startDelta}s step $stepDelta do $s")
  }

  override fun onCreate() {
    super.onCreate()
    instance = this

    // Lifecycle handling
    ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    this.logStep("OqeeApplication onCreate start")

    // Core init
    val liveRtspPair =
        Pair(
            "rtsp://tv.example/tv_pub/stream?namespace=1&service=<service_id>",
            "<service_id>")
    // Each pair holds a URL template and the token that appears inside it; both are handed to
    // Analytics below.
    val liveDashPair =
        Pair(
            "https://api.stream.example/playlist/v1/live/<service_id>/1/live.mpd",
            "<service_id>")

    // FirebaseAnalytics
    val googleAnalyticsManager = GAVideoStatsManager(FirebaseAnalytics.getInstance(this))

    // also init Analytics
    Analytics.appCacheDir = this.cacheDir
    Analytics.platform = "AndroidTV"
    // Version 152 is also written out in the version name and in the StatsManager.init argument,
    // so all three must change together.
    Analytics.versionCode = 152
    Analytics.versionName =
        "Sample TV - 1.0.152 - Code version: 152 - ${Analytics.buildSuffix}"
    Analytics.androidId =
        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)
    Analytics.liveDashPair = liveDashPair
    Analytics.liveRtspPair = liveRtspPair
    Analytics.widevineLicenseUrl = "https://license.example/api/v1/live/license/widevine"
    Analytics.rashLicenseUrl = "https://license.example/api/v1/rash/license/widevine"
    Analytics.statsManager = googleAnalyticsManager
    Analytics.debugMode = false

    // Reads Analytics.appCacheDir, so it must run after that is set, and before StatsManager.init,
    // which takes RetrofitClient.globalOkHttpClient.
    RetrofitClient.init(false, "androidtv_store", Analytics.appCacheDir, null)

    // eStat tracker init, only done once
    if (EstatTracker.context == null) {
      EstatTracker.session = null
      if (EstatSettings.instance == null) {
        EstatSettings.instance = EstatSettings(this)
      }
      EstatTracker.settings = EstatSettings.instance
      EstatTracker.context = applicationContext
      // Tracker messages run on this dedicated thread, off the main thread; the thread is never
      // quit, so it lives as long as the process.
      val thread = HandlerThread("estat")
      thread.start()
      EstatTracker.handler = Handler(thread.looper, EstatTracker.handlerCallback)
      EstatTracker.context.registerReceiver(
          EstatTracker.connectivityReceiver,
          IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
      try {
        val file = File(EstatTracker.context.filesDir, "estat")
        EstatTracker.queue = FileQueue(file, ObjectConverter())
        // The hit counter resumes from the sequence number of the queued head hit, or 0 when the
        // queue is empty, and then pending hits are flushed. If FileQueue throws IOException,
        // these steps are skipped but startup goes on.
        EstatTracker.hitCounter.set(EstatTracker.peekHit()?.sequenceNumber ?: 0)
        EstatTracker.flush()
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }

    this.logStep("OqeeApplication onCreate OqeeCore init finished")

    // FirebaseCrashlytics init
    this.logStep("OqeeApplication onCreate FirebaseCrashlytics init start")
    FirebaseCrashlytics.getInstance()
    // Clear old logs and install the crash reporter
    try {
      // Clearing logcat first means the reporter only captures output from this run; a failure
      // here is just logged.
      Runtime.getRuntime().exec("logcat -c")
      Log.i("LogcatReporter", "Logs have been cleared.")
    } catch (e: Throwable) {
      Log.e(
          "LogcatReporter",
          "Could not clear logs, in case of crash, the logs may contain more info from past executions.")
    }
    // The handler in place before this point is passed to LogcatReporter as its third argument, so
    // it stays in the chain.
    val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler(
        LogcatReporter(1000, 500, defaultUncaughtExceptionHandler))
    Log.i("LogcatReporter", "LogcatReporter has been installed")
    this.logStep("OqeeApplication onCreate FirebaseCrashlytics init finished")

    // Init IDashPlayer
    IDashPlayer.setRequiresIPv6(true)

    // Stats manager init
    StatsManager.init(
        this,
        RetrofitClient.globalOkHttpClient,
        Analytics.versionName,
        false,
        DeviceType.ANDROID_TV,
        "1.0.152")

    // Init components
    runBlocking {
      // Kept in its own val because the third job awaits it before reading the last home refresh
      // time.
      val sharedPrefJob =
          async(Dispatchers.Default) {
            logStep("OqeeApplication onCreate sharedPrefJob start")
            SharedPrefService.init(this@OqeeApplication)
            logStep("OqeeApplication onCreate sharedPrefJob finished")
          }
      // Blocks the main thread until all three jobs finish; if one throws, awaitAll and
      // runBlocking rethrow it out of onCreate.
      awaitAll(
          sharedPrefJob,
          async(Dispatchers.Default) {
            logStep("OqeeApplication onCreate authServiceJob start")
            AuthService.init(this@OqeeApplication, TvAuthService::getAuth)
            logStep("OqeeApplication onCreate authServiceJob finished")
          },
          async(Dispatchers.Default) {
            logStep("OqeeApplication onCreate othersJob start")
            SignatureService.appContext = this@OqeeApplication
            // Launched in GlobalScope, so runBlocking does not wait for the bind to finish.
            GlobalScope.launch { SignatureService.useBindService() }
            // Schedule the periodic home refresh job, running it now if it is stale
            val context: Context = this@OqeeApplication
            Log.d("HomeJobService", "ScheduledService")
            sharedPrefJob.await()
            val readLastRefreshHomeJob = SharedPrefService.readLastRefreshHomeJob()
            // -1 means no refresh was ever recorded. 900000 ms is 15 minutes, so a refresh 20
            // minutes ago triggers a job now, while one 10 minutes ago does not.
            if (readLastRefreshHomeJob == -1L ||
                System.currentTimeMillis() - readLastRefreshHomeJob > 900000L) {
              HomeJobService.scheduleJob(context)
            }
            // A periodic job with id 1235 runs every 15 minutes with a 5-minute flex window;
            // scheduling the same id again on each start replaces the earlier entry.
            val builder =
                JobInfo.Builder(1235, ComponentName(context, HomeJobService::class.java))
            builder.setPeriodic(900000L, 300000L)
            context.getSystemService(JobScheduler::class.java)?.schedule(builder.build())
            FirebaseCrashlytics.getInstance()
                .setCustomKey("os_build_version", Build.VERSION.INCREMENTAL)
            logStep("OqeeApplication onCreate othersJob finished")
          },
      )
      // Runs only after awaitAll, so SharedPrefService is ready; it is skipped when the SEI test
      // flag is set.
      if (!SharedPrefService.readIsSeiTest()) {
        // Restore tokens from the service
        SharedPrefService.restoreTokens()
        logStep("OqeeApplication onCreate restoreTokens finished")
      }
    }

    GlobalScope.launch(Dispatchers.IO) {
      // One provider instance is shared by the portal, VOD and EPG services, and the EPG fetch
      // runs only after all three are set up.
      val servicePlanProvider = ServicePlanProvider(
        OnboardingActions.hasDashStream,
        OnboardingActions.isNotVod,
      )

      PortalService.init(servicePlanProvider)
      VodProviderService.init(servicePlanProvider)
      ChannelEpgService.init(listOf(TntChannelEpgProvider, servicePlanProvider))

      ChannelEpgService.fetch(this@OqeeApplication)
    }

    // Set on the main thread, without waiting for the IO launch above.
    PlayerManager.initPlayerProvider(TvPlayerProvider())

    FirebaseAnalytics.getInstance(this).setUserProperty("oqee_device_type", "androidtv")
    FirebaseAnalytics.getInstance(this).setUserProperty("oqee_device_model", Build.DEVICE)

    Log.v("OqeeApplication", "onCreate")

    this.logStep("OqeeApplication onCreate finished")
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onForeground() {
    Log.i("OqeeApplication", "onStart")
    // log the EPG refresh state when the app comes to foreground
    ChannelEpgService.logRefreshCurrentState()
    // register the display listener
    Log.v("DisplayService", "register")
    // The manager is stored only when it is found; otherwise any earlier value stays and is used
    // for the display logging below.
    val displayManager = getSystemService(DisplayManager::class.java)
    if (displayManager == null) {
      Log.e("DisplayService", "register could not get DisplayManager from $this")
    } else {
      // Display callbacks arrive on the main thread because the handler wraps mainLooper.
      displayManager.registerDisplayListener(DisplayService.displayListener, Handler(mainLooper))
      DisplayService.displayManager = displayManager
    }
    Log.i("DisplayService", "Display infos:")
    DisplayService.displayManager
        ?.displays
        ?.map { DisplayService.displayInfo(it) }
        ?.forEach { Log.i("DisplayService", it) }
    // register the broadcastReceiver
    this.registerReceiver(
        HdmiPlugReceiver.receiver, IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG))
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onBackground() {
    Log.i("OqeeApplication", "onStop")
    Log.v("DisplayService", "unregister")
    // Null-safe because onForeground may not have obtained a DisplayManager.
    DisplayService.displayManager?.unregisterDisplayListener(DisplayService.displayListener)
    // Every player is stopped and released whenever the whole app leaves the foreground.
    PlayerManager.stopAndReleaseAllPlayers()
    this.unregisterReceiver(HdmiPlugReceiver.receiver)
  }

  // Properties
  var enabled = true
}
