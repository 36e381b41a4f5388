/*
 * Receives an MPEG-TS stream over RTSP and plays it on Android. play first makes sure Widevine is
 * provisioned and the per-service timeout config is loaded. It then starts a TCP receiver, and
 * onAvpServerStarted drives the RTSP SETUP and PLAY exchange. The receiver is handed the TsParser
 * demuxer, and the select*Track methods install per-PID payload readers, plus shared ECM and PSSH
 * readers for scrambled streams whose PSSH data leads to DRM key requests. One state field,
 * guarded by the instance lock, orders the steps: stop asks each resource to close, and
 * checkStopCompleted finishes once all are gone, replaying any pendingPlay.
 */
package fr.evlevel.rashplayer;

import android.media.AudioTrack;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import analytics.Analytics;
import app.drm.DrmSession2;
import app.drm.WidevineDrm;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import media.buffer.ByteBufferAllocator;
import media.callbacks.VideoFormatListener;
import media.callbacks.WidevineProvisioningListener;

import mpegts.AacTrack;
import mpegts.AvcParser;
import mpegts.EcmHandler;
import mpegts.ElementaryStream;
import mpegts.EsTypes;
import mpegts.HevcNalParser;
import mpegts.PayloadReader;
import mpegts.PsshParser;
import mpegts.TeletextParser;
import mpegts.TsParser;

import util.bitstream.HexUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class RashPlayer
{
	static public class VideoTrack
	{
		public ElementaryStream stream;

		public VideoTrack(ElementaryStream stream)
		{
			this.stream = stream;
		}

		@Override
		public String toString()
		{
			return stream.toString();
		}
	}

	static public class AudioTrackInfo
	{
		public ElementaryStream stream;
		public AudioTrackInfo(ElementaryStream stream)
		{
			this.stream = stream;
		}

		@Override
		public String toString()
		{
			return stream.toString();
		}
	}

	static public class SubtitleTrack
	{
		public ElementaryStream stream;
		public ElementaryStream.TeletextPage streamInfo;

		public SubtitleTrack(ElementaryStream stream, ElementaryStream.TeletextPage streamInfo)
		{
			this.stream = stream;
			this.streamInfo = streamInfo;
		}

		@Override
		public String toString()
		{
			return stream.toString() + " " + streamInfo.toString();
		}
	}

	/**
	 * errorCode is the number the listener receives with onError; each failure site picks its own,
	 * e.g. 10 for an RTSP connection failure, 11 for PLAY, 12 for a SETUP transport error and 27
	 * for stalled decoder input.
	 */
	static public class RashPlayerException extends Exception
	{
		public int errorCode;

		public RashPlayerException(String msg, int errorCode)
		{
			super(msg);
			this.errorCode = errorCode;
		}

		public RashPlayerException(String msg, Throwable cause, int errorCode)
		{
			super(msg, cause);
			this.errorCode = errorCode;
		}
	}

	/**
	 * Base of the listeners that the demuxer, decoders, receiver and DRM session are given; each
	 * keeps the player it reports to.
	 */
	public abstract static class PlayerCallbacks implements TsParser.Callback
	{
		public final RashPlayer player;

		public PlayerCallbacks(RashPlayer player)
		{
			this.player = player;
		}
	}

	public abstract static class AudioDecoderCallbacks implements AudioDecoder.AudioDecoderListener
	{
		public final RashPlayer player;

		public AudioDecoderCallbacks(RashPlayer player)
		{
			this.player = player;
		}
	}

	/**
	 * One instance is given to each AacTrack reader created by selectAudioTrack.
	 */
	public static class AudioCallback implements AacTrack.AudioListener
	{
		public final RashPlayer player;
		public boolean firstAudioPacket = true;

		public AudioCallback(RashPlayer player)
		{
			this.player = player;
		}
	}

	public abstract static class PsshListener implements PsshParser.Callback
	{
		public final RashPlayer player;

		public PsshListener(RashPlayer player)
		{
			this.player = player;
		}
	}

	public static class RashPlayerServerListener implements TcpStreamServer.ServerListener
	{
		public final RashPlayer player;

		public RashPlayerServerListener(RashPlayer player)
		{
			this.player = player;
		}
	}

	public static class DrmLicenseCallback implements DrmSession2.LicenseCallback
	{
		public final RashPlayer player;

		public DrmLicenseCallback(RashPlayer player)
		{
			this.player = player;
		}
	}

	public static class DrmErrorListener implements DrmSession2.ErrorListener
	{
		public final RashPlayer player;

		public DrmErrorListener(RashPlayer player)
		{
			this.player = player;
		}
	}

	/**
	 * Roughly in play order: IDLE (or INIT after a stop with a pending play), WV_PROVISIONNING and
	 * REQUEST_TIMEOUT_CONFIG when those are still needed, INIT_AVP_SERVER while the receiver
	 * starts, RTSP_CONNECT, RTSP_SETUP, RTSP_REQ_PLAY, WAITING_FOR_STREAM after a 200 to PLAY, and
	 * PLAYING once the demuxer reports programs. STOPPING lasts until checkStopCompleted sees
	 * every resource released.
	 */
	public enum PlayerState
	{
		PLAYER_IDLE,
		PLAYER_INIT,
		PLAYER_WV_PROVISIONNING,
		PLAYER_REQUEST_TIMEOUT_CONFIG,
		PLAYER_INIT_AVP_SERVER,
		PLAYER_RTSP_CONNECT,
		PLAYER_RTSP_SETUP,
		PLAYER_RTSP_REQ_PLAY,
		PLAYER_WAITING_FOR_STREAM,
		PLAYER_PLAYING,
		PLAYER_STOPPING,
	}

	/**
	 * Most events reach the listener through handler.post on the handler's thread; log and
	 * onKeyRequest are called directly on whatever thread triggers them.
	 */
	public interface PlayerListener
	{
		void log(String msg);
		void onAudioTrackSelected(int pid);
		void onPlaybackStarting();
		void onError(RashPlayerException error, boolean teardown);
		void onAudioTracksChanged();
		void firstFrameDisplayed();
		void onSubtitleTracksChanged();
		void onStateChanged(PlayerState state);
		void onVideoTracksChanged();
		void onKeyRequest(DrmSession2.KeyRequestHolder keyRequest);
		void onSubtitleTrackSelected(int pid);
		void onVideoTrackSelected(int pid);
	}

	public PlayerState state;
	public Uri url;

	public final PlayerListener playerListener;

	public final Handler handler;
	/**
	 * URL to play once the current stop, provisioning or config load is over; playPending and
	 * timeoutRunnable replay it, and play sets it back to null once playback really starts.
	 */
	public String pendingPlay;

	public final OkHttpClient httpClient;
	/**
	 * Static, so every player shares one 1 MiB response cache, created in the cacheDir of the
	 * first constructed instance.
	 */
	public static Cache httpCache;

	public RtspClient rtspClient;
	public String rtspSession;
	/**
	 * Static, so across all instances only one timeout config request is started; play sets it
	 * before queueing the request.
	 */
	public static boolean loadingTimeoutConfig;
	/**
	 * Static map from the url's service query parameter, or "default", to a start timeout in ms,
	 * read by armTimeout; while null, play must fetch the config before going on.
	 */
	public static HashMap<String, Long> serviceTimeouts;

	// avp
	public TcpStreamServer avpReceiver;

	// demuxing
	public final TsParser tsDemuxer;
	// pid -> use count
	public final SparseIntArray streamPidCounts = new SparseIntArray();

	public final SparseArray<AudioTrackInfo> audioTracks = new SparseArray<>();
	public AudioTrackInfo audioTrack;

	public final SparseArray<VideoTrack> videoTracks = new SparseArray<>();
	public VideoTrack videoTrack;

	/**
	 * Maps a subtitle stream pid to the keys of its page entries in subtitleTracks, so
	 * onStreamRemoved can drop every page of that stream.
	 */
	public final SparseArray<LinkedList<Integer>> subtitlePids = new SparseArray<>();
	public final SparseArray<SubtitleTrack> subtitleTracks = new SparseArray<>();
	public SubtitleTrack subtitleTrack;

	// Time
	public long startUptime;
	// PCR for startUptime
	public long basePcr = -1;

	// DRM
	public final DrmSession2 drm;

	// Video
	public VideoDecoder videoDecoder;
	/**
	 * Fires when a start step takes too long: replays pendingPlay if one is waiting, otherwise
	 * restarts the current url through silentRetry.
	 */
	public final Runnable timeoutRunnable;
	public SurfaceHolder surfaceHolder = null;
	public Surface surface = null;

	// Audio
	public AudioDecoder audioDecoder;
	public AudioTrack audioTrackOutput = null;
	/**
	 * PCR of the first decoded audio buffer divided by 1000, or -1 until the current decoder
	 * reports one; onFlush, track changes and stop reset it.
	 */
	public long firstAudioPcr = -1;
	public boolean initialDelayMeasured = false;
	/**
	 * Lag in ms between the playback clock and the audio playhead, subtracted by
	 * currentPosition(true).
	 */
	public long audioDelay = 0;
	public boolean audioSynced = false;

	// Subtitles
	public TeletextDecoder subtitleDecoder;
	public SubtitleView2 subtitleCallback;

	/**
	 * Counts silent retries caused by memory pressure; once it reaches 3, the next overflow ends
	 * playback with an error and resets it.
	 */
	public int silentRetryCount = 0;

	// Debug
	public final String tag;

	/**
	 * The demuxer callbacks and timeoutRunnable are built before tag and handler are assigned, and
	 * read them only when invoked. Handler() binds to the constructing thread's Looper, so the
	 * player must be created on a thread that has one.
	 */
	public RashPlayer(PlayerListener playerListener, File cacheDir)
	{
		state = PlayerState.PLAYER_IDLE;
		// drm is always a WidevineDrm here, which provisionWidevine relies on when it casts it.
		drm = new WidevineDrm();
		tsDemuxer = new TsParser(new PlayerCallbacks(this)
		{
			@Override
			public void onStreamRemoved(int pid, ElementaryStream stream)
			{
				Log.i(tag, "onStreamRemoved: " + stream);

				synchronized (RashPlayer.this)
				{

					if (!isStreamSupported(stream))
					{
						return;
					}

					switch (stream.kind)
					{
						case EsTypes.ES_TYPE_AUDIO:
							audioTracks.remove(pid);
							if (playerListener != null)
							{
								handler.post(playerListener::onAudioTracksChanged);
							}
							if (audioTrack != null && audioTrack.stream.pid == pid)
							{
								Log.w(tag, "selected audio stream " + pid + " has been removed");
								// Deselecting first releases the old reader, DRM references and
								// decoder; the first remaining audio track, if any, is then
								// selected in its place.
								selectAudioTrack(-1);
								selectFirstAudioTrack();
							}
							break;

						case EsTypes.ES_TYPE_SUBTITLE:
							if (subtitleTrack != null && subtitleTrack.stream.pid == pid)
							{
								Log.w(tag, "selected subtitle stream " + pid + " has been removed");
								selectSubtitleTrack(-1);
							}

							// remove previous pids
							LinkedList<Integer> previousPids = subtitlePids.get(pid);
							// subtitleTracks is keyed by page key rather than by pid, so the keys
							// recorded for this pid in subtitlePids are used to remove each page.
							if (previousPids != null)
							{
								previousPids.forEach(subtitleTracks::remove);
							}
							if (playerListener != null)
							{
								handler.post(playerListener::onSubtitleTracksChanged);
							}
							break;

						case EsTypes.ES_TYPE_VIDEO:
							// Unlike audio, a removed video stream is only logged; the selected
							// track and its reader stay in place.
							if (videoTrack != null && videoTrack.stream.pid == pid)
							{
								Log.w(tag, "selected video stream " + pid + " has been removed");
							}
							videoTracks.remove(pid);
							if (playerListener != null)
							{
								handler.post(playerListener::onVideoTracksChanged);
							}
							break;
					}

				}
			}

			@Override
			public void onProgramsChanged()
			{
				SparseIntArray programPids;
				// The PID map is copied under the demuxer's lock, so that lock is released before
				// the player lock is taken.
				synchronized (tsDemuxer)
				{
					programPids = tsDemuxer.programPids.clone();
				}
				Log.i(tag, "onProgramsChanged: " + programPids);
				synchronized (RashPlayer.this)
				{
					switch (state)
					{
						// Programs appearing during start mean the stream is arriving: the start
						// timeout is cancelled and PLAYING entered. If this comes before the PLAY
						// response, that response is later ignored because the state is no longer
						// RTSP_REQ_PLAY.
						case PLAYER_RTSP_REQ_PLAY:
						case PLAYER_WAITING_FOR_STREAM:
							handler.removeCallbacks(timeoutRunnable);
							changeState(PlayerState.PLAYER_PLAYING);
					}
				}
			}
		});
		timeoutRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				if (pendingPlay != null)
				{
					playPending();
				}
				else if (url != null)
				{
					silentRetry();
				}
			}
		};

		// The identity hash in the tag tells instances apart in the logs.
		tag = "[RashPlayer:" + Integer.toHexString(this.hashCode()) + "]";
		handler = new Handler();
		this.playerListener = playerListener;

		Log.i(tag, "new rash player instance");

		if (httpCache == null)
		{
			httpCache = new Cache(cacheDir, 1024 * 1024);
		}

		final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
		// BODY level logs full request and response bodies, including the provisioning and config
		// traffic.
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

		final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
		httpClientBuilder.addInterceptor(loggingInterceptor);
		httpClientBuilder.cache(httpCache);
		httpClient = httpClientBuilder.build();
	}

	/**
	 * Moves the surface callback from the previous holder to this view's holder and gives the
	 * decoder the holder's surface only if it is already valid; otherwise the surface arrives
	 * later through surfaceCreated. A null view detaches the callback and clears the surface.
	 */
	public void setSurfaceView(SurfaceView surfaceView)
	{
		logAndNotify("setSurfaceView: " + surfaceView);

		removeSurfaceCallback();

		if (surfaceView == null)
		{
			surfaceHolder = null;
		}
		else
		{
			surfaceHolder = surfaceView.getHolder();
		}
		logAndNotify("setSurfaceView: surfaceHolder = " + surfaceHolder);

		Surface currentSurface = null;
		if (surfaceHolder != null)
		{
			surfaceHolder.addCallback(surfaceCallback);

			final Surface newSurface = surfaceHolder.getSurface();
			if (newSurface != null && newSurface.isValid())
			{
				currentSurface = newSurface;
			}
		}
		updateSurface(currentSurface);
	}

	/**
	 * Keeps the surface so a decoder created later by play receives it, and forwards it to any
	 * existing decoder; surfaceDestroyed passes null through the same path.
	 */
	public final void updateSurface(Surface newSurface)
	{
		logAndNotify("updateSurface: " + newSurface);

		surface = newSurface;
		if (videoDecoder != null) {
			videoDecoder.setSurface(surface);
		}
	}

	public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback()
	{

		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			logInfo("surfaceCreated: holder = " + holder + ", surface = " + holder.getSurface());
			updateSurface(holder.getSurface());
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			logInfo("surfaceChanged: holder = " + holder + ", surface = " + holder.getSurface() + ", format = " + format + ", width = " + width + ", height = " + height);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
			logInfo("surfaceDestroyed: holder = " + holder + ", surface = " + holder.getSurface());
			updateSurface(null);
		}
	};

	/**
	 * Also forgets the holder, so setSurfaceView and stop both leave no callback registered on an
	 * old view.
	 */
	public final void removeSurfaceCallback()
	{
		Log.i(tag, "removeSurfaceHolderCallback");
		playerListener.log("removeSurfaceHolderCallback");
		if (surfaceHolder != null)
		{
			surfaceHolder.removeCallback(surfaceCallback);
			surfaceHolder = null;
		}
	}

	public final ByteBufferAllocator.AllocatorListener memoryListener = new ByteBufferAllocator.AllocatorListener()
	{
		@Override
		public void onUsageChanged(int usage)
		{
			// Logged at warn level on every usage report, whatever the value.
			Log.w(tag, "high memory usage " + (usage / 1024 / 1024) + "MB");

			// 150MB
			if (usage > 150 * 1024 * 1024)
			{
				String msg = "stop player consuming too much data: " + (usage / 1024 / 1024) + "MB";

				if (silentRetryCount < 3)
				{
					silentRetryCount++;
					silentRetry();
				}
				else
				{
					postError(new RashPlayerException(msg, 2), true);

					stop();
					silentRetryCount = 0;
				}
			}
		}

		@Override
		public void onMessage(String message)
		{
			if (playerListener != null)
			{
				playerListener.log(message);
			}
		}
	};

	/**
	 * Only one provisioning runs at a time per WidevineDrm: the provisioning flag and callback are
	 * set under its lock, and a second call returns at once. The request comes from the static
	 * WidevineDrm.mediaDrm2 and is sent by the DRM's ProvisioningTask as a POST with an empty
	 * body, the request data appended as text to the default URL in a signedRequest parameter.
	 */
	public void provisionWidevine()
	{
		final WidevineProvisioningListener provisioningListener = new WidevineProvisioningListener(this);
		final WidevineDrm widevineDrm = (WidevineDrm) this.drm;
		synchronized (widevineDrm)
		{
			if (widevineDrm.provisioning)
			{
				Log.w("DrmWidevine", "already provisioning");
				return;
			}
			Log.i("DrmWidevine", "start provisioning cb: " + provisioningListener);
			widevineDrm.provisioning = true;
			widevineDrm.provisioningCallback = provisioningListener;
		}

		final AsyncTask provisionTask = widevineDrm.new ProvisioningTask();
		final MediaDrm.ProvisionRequest provisionRequest = WidevineDrm.mediaDrm2.getProvisionRequest();
		final RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), new byte[0]);
		final String signedRequest = new String(provisionRequest.getData(), StandardCharsets.UTF_8);
		final String provisionUrl = provisionRequest.getDefaultUrl() + "&signedRequest=" + signedRequest;
		Log.w("DrmWidevine", "ProvisionRequest " + provisionUrl);
		final Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.method("POST", requestBody);
		requestBuilder.url(provisionUrl);
		provisionTask.execute(new Request[]{requestBuilder.build()});
	}

	/**
	 * Both callbacks first check that the decoder is still audioDecoder, since a decoder replaced
	 * by selectAudioTrack or stop can still report.
	 */
	public final AudioDecoder.AudioDecoderListener audioDecoderListener = new AudioDecoderCallbacks(this)
	{
		@Override
		public void onFirstBuffer(AudioDecoder decoder, long pcr)
		{
			synchronized (RashPlayer.this)
			{
				if (decoder != audioDecoder)
				{
					Log.w(tag, "ignore wrong decoder");
					return;
				}

				if (firstAudioPcr < 0)
				{
					Log.w("SYNC", "__firstAudioBufferPcr: " + pcr);
					// Only the first buffer after a start or flush sets the anchor; dividing by
					// 1000 puts it on the scale computeAudioDelay adds milliseconds to, e.g.
					// 90,000,000 becomes 90,000.
					firstAudioPcr = pcr / 1000;
				}
			}
		}

		@Override
		public void onFlush(AudioDecoder decoder)
		{
			synchronized (RashPlayer.this)
			{
				if (decoder != audioDecoder)
				{
					Log.w(tag, "ignore wrong decoder");
					return;
				}

				Log.w("SYNC", "audio flush");
				// A flush invalidates the anchor and the measured delay, so currentPosition(true)
				// returns -1 until the next marker is reached.
				audioSynced = false;
				firstAudioPcr = -1;
				initialDelayMeasured = false;
			}
		}
	};

	/**
	 * Callbacks from an AudioTrack other than audioTrackOutput are ignored. The marker gives the
	 * first delay measurement, which enables synced positions; periodic notifications then track
	 * drift.
	 */
	public final AudioTrack.OnPlaybackPositionUpdateListener audioTrackListener = new AudioTrack.OnPlaybackPositionUpdateListener()
	{
		@Override
		public void onMarkerReached(AudioTrack track)
		{
			Log.i("SYNC", "onMarkerReached: " + track.getPlaybackHeadPosition());

			synchronized (RashPlayer.this)
			{
				if (track != audioTrackOutput)
				{
					Log.w(tag, "onMarkerReached ignore old audio track");
					return;
				}

				audioDelay = computeAudioDelay();
				initialDelayMeasured = true;

				Log.i("SYNC", "initial audio delay: " + audioDelay);
			}
		}

		@Override
		public void onPeriodicNotification(AudioTrack track)
		{
			synchronized (RashPlayer.this)
			{
				if (track != audioTrackOutput)
				{
					Log.w(tag, "onPeriodicNotification ignore old audio track");
					return;
				}

				long newDelay = computeAudioDelay();

				// Changes under 25 ms are ignored, 25 to 49 ms are taken whole, and larger ones
				// move the delay only 25 ms per notification; e.g. from 200, a new value of 230
				// sets 230 and one of 300 sets 225.
				long diff = newDelay - audioDelay;
				long absDiff = Math.abs(diff);

				if (absDiff < 25)
				{
					return;
				}

				if (absDiff < 50)
				{
					audioDelay = newDelay;
					Log.i("SYNC", "adjust audio delay: " + diff);
					return;
				}

				if (newDelay > audioDelay)
				{
					audioDelay += 25;
				}
				else
				{
					audioDelay -= 25;
				}
			}
		}
	};

	/**
	 * Converts the playhead from frames to ms past the first audio buffer and compares it with the
	 * unsynced clock; e.g. firstAudioPcr 4000 and 96,000 frames at 48,000 Hz give headPcr 6000,
	 * and a clock at 6180 gives a delay of 180. With no output track it returns 0.
	 */
	public long computeAudioDelay()
	{
		synchronized (this)
		{
			if (audioTrackOutput == null)
			{
				return 0;
			}

			final long headPos = audioTrackOutput.getPlaybackHeadPosition();
			final long sampleRate = audioTrackOutput.getFormat().getSampleRate();

			final long headPcr = firstAudioPcr + (headPos * 1000 / sampleRate);

			final long currentPosition = currentPosition(false);

			return currentPosition - headPcr;
		}
	}

	/**
	 * Given to each VideoDecoder that play creates.
	 */
	public final VideoDecoder.DecoderTag decoderListener = new RashPlayerDecoderListener(this);

	public final TcpStreamServer.ServerListener avpListener = new RashPlayerServerListener(this);

	public final RtspClient.LogListener rtspClientListener = new RtspClient.LogListener()
	{
		@Override
		public void onConnectionFailure(String httpVersion, Exception e)
		{
			// The connection failure is reported with code 10, marked no-retry, and the player
			// stops.
			Log.i(tag, "onRtspConnectionFailure: " + httpVersion);
			final RashPlayerException error = new RashPlayerException(httpVersion, e, 10);
			postError(error, true);
			stop();
		}

		@Override
		public void log(String msg)
		{
			if (playerListener != null)
			{
				playerListener.log(msg);
			}
		}
	};

	/**
	 * Replaces any earlier checker with a timer that starts 1 s later and checks every 500 ms
	 * while PLAYING. Streaks count consecutive stalled checks, so 6 in a row (6 × 500 = 3000 ms)
	 * triggers an error with retry allowed and a silent retry.
	 */
	public final void startDecodersChecker()
	{
		Log.i(tag, "startDecodersChecker()");
		if (decodersTimer != null)
		{
			decodersTimer.purge();
			decodersTimer.cancel();
			decodersTimer = null;
		}

		decodersTimer = new Timer("rash-decoders-checker");
		decodersTimer.scheduleAtFixedRate(new TimerTask()
		{
			public final void log(String msg)
			{
				if (playerListener != null)
				{
					playerListener.log(msg);
				}
			}

			@Override
			public void run()
			{
				if (RashPlayer.this.state != PlayerState.PLAYER_PLAYING)
				{
					return;
				}

				final TcpStreamServer receiver = RashPlayer.this.avpReceiver;
				final float rate = receiver == null ? 0.0F : receiver.streamRateMbps;

				// each check period lasts 500ms
				final MediaDecoder video = RashPlayer.this.videoDecoder;
				long videoInputStuckMs;
				if (video != null && video.checkInputStall())
				{
					log("[WARN] Video decoder input stuck, total count = " + video.inputStallChecks
						+ ", consecutive count = " + video.inputStallStreak
						+ ", queued samples = " + video.getPendingCount()
						+ ", rate = " + rate + "Mbps");
					videoInputStuckMs = video.inputStallStreak * 500L;
				}
				else
				{
					videoInputStuckMs = 0;
				}

				final MediaDecoder audio = RashPlayer.this.audioDecoder;
				long audioInputStuckMs;
				if (audio != null && audio.checkInputStall())
				{
					log("[WARN] Audio decoder input stuck, total count = " + audio.inputStallChecks
						+ ", consecutive count = " + audio.inputStallStreak
						+ ", queued samples = " + audio.getPendingCount()
						+ ", rate = " + rate + "Mbps");
					audioInputStuckMs = audio.inputStallStreak * 500L;
				}
				else
				{
					audioInputStuckMs = 0;
				}

				// Output stalls are only examined while neither input has reached 3000 ms;
				// otherwise the input error, code 27, is posted below.
				if (videoInputStuckMs < 3000 && audioInputStuckMs < 3000)
				{
					final MediaDecoder videoOut = RashPlayer.this.videoDecoder;
					long videoOutputStuckMs;
					if (videoOut != null && videoOut.checkOutputStall())
					{
						log("[WARN] Video decoder output stuck, total count = " + videoOut.outputStallChecks
							+ ", consecutive count = " + videoOut.outputStallStreak
							+ ", queued samples = " + videoOut.getPendingCount()
							+ ", rate = " + rate + "Mbps");
						videoOutputStuckMs = videoOut.outputStallStreak * 500L;
					}
					else
					{
						videoOutputStuckMs = 0;
					}

					final MediaDecoder audioOut = RashPlayer.this.audioDecoder;
					long audioOutputStuckMs;
					if (audioOut != null && audioOut.checkOutputStall())
					{
						log("[WARN] Audio decoder output stuck, total count = " + audioOut.outputStallChecks
							+ ", consecutive count = " + audioOut.outputStallStreak
							+ ", queued samples = " + audioOut.getPendingCount()
							+ ", rate = " + rate + "Mbps");
						audioOutputStuckMs = audioOut.outputStallStreak * 500L;
					}
					else
					{
						audioOutputStuckMs = 0;
					}

					// e.g. a video output streak of 6 gives 3000 ms, so code 1 is posted and the
					// stream restarts.
					if (videoOutputStuckMs >= 3000 || audioOutputStuckMs >= 3000)
					{
						final String msg = "Video decoder output stuck for " + videoOutputStuckMs
							+ "ms, audio decoder output stuck for " + audioOutputStuckMs + "ms. Max is 3000ms. Retrying.";
						postError(new RashPlayerException(msg, 1), false);
						silentRetry();
					}
					return;
				}

				final String msg = "Video decoder input stuck for " + videoInputStuckMs
					+ "ms, audio decoder input stuck for " + audioInputStuckMs + "ms. Max is 3000ms. Retrying.";
				postError(new RashPlayerException(msg, 27), false);
				silentRetry();
			}
		}, 1000, 500);
	}

	/**
	 * On success or failure the client is finished through onRtspClientTeardown, so stop can still
	 * complete after a failed TEARDOWN.
	 */
	public final RtspClient.ResponseListener rtspTeardownCallback = new RtspClient.ResponseListener()
	{
		@Override
		public void onResponse(RtspClient client, int responseCode, HashMap<String, String> headers, String body)
		{
			Log.i(tag, "rtspTearDownCb OK");
			onRtspClientTeardown(client);
		}

		@Override
		public void onError(RtspClient client, int responseCode, HashMap<String, String> headers, String body, Exception e)
		{
			Log.e(tag, "rtspTearDownCb failure: " + body);
			onRtspClientTeardown(client);
		}
	};

	/**
	 * Called by stop and onRtspClientTeardown; it returns while the receiver, the RTSP session or
	 * client, or either decoder is still present. Once all are gone it cancels the checker timer,
	 * enters IDLE (or INIT when a play is pending), trims the shared buffer pool and replays
	 * pendingPlay.
	 */
	public final void checkStopCompleted()
	{
		if (state != PlayerState.PLAYER_STOPPING)
		{
			Log.w(tag, "unexpected state in checkStopCompleted: " + state);
			return;
		}

		if (avpReceiver != null)
		{
			Log.v(tag, "waiting for avp close");
			return;
		}

		if (rtspSession != null || rtspClient != null)
		{
			Log.v(tag, "waiting for rtsp close");
			return;
		}

		if (audioDecoder != null)
		{
			Log.v(tag, "waiting for audio decoder stop: " + audioDecoder.getState());
			return;
		}

		if (videoDecoder != null)
		{
			Log.v(tag, "waiting for video decoder stop: " + videoDecoder.getState());
			return;
		}

		if (decodersTimer != null)
		{
			decodersTimer.purge();
			decodersTimer.cancel();
			decodersTimer = null;
		}

		Log.i(tag, "stop completed, pending play: " + pendingPlay);
		changeState(pendingPlay == null ? PlayerState.PLAYER_IDLE : PlayerState.PLAYER_INIT);
		ByteBufferAllocator allocator = ByteBufferAllocator.INSTANCE;
		allocator.trim(true);
		playerListener.log("checkStopCompleted: memory usage " + (allocator.getTotalAllocated() / 1024 / 1024) + "MB");
		playPending();
	}

	public final RtspClient.ResponseListener rtspPlayCallback = new RtspClient.ResponseListener()
	{
		@Override
		public void onResponse(RtspClient client, int responseCode, HashMap<String, String> headers, String body)
		{
			Log.i(tag, "RTSP play response: " + responseCode);

			synchronized (RashPlayer.this)
			{
				// Only a response in RTSP_REQ_PLAY counts: a 200 moves to WAITING_FOR_STREAM and
				// restarts the start timeout, and any other code goes through reportRtspError with
				// default code 11 before stopping.
				if (state != PlayerState.PLAYER_RTSP_REQ_PLAY)
				{
					Log.e(tag, "ignore rstpPlayCb response when state is " + state);
					return;
				}

				if (responseCode != 200)
				{
					final String errMsg = "RTSP play failed: " + responseCode;
					reportRtspError(11, responseCode, errMsg, null);
					stop();
					return;
				}

				changeState(PlayerState.PLAYER_WAITING_FOR_STREAM);
				armTimeout();

			}

		}

		@Override
		public void onError(RtspClient client, int responseCode, HashMap<String, String> headers, String body, Exception e)
		{
			// A transport failure on PLAY is reported with code 11, marked no-retry.
			final String msg = "RTSP play failed: " + responseCode;
			final RashPlayerException error = new RashPlayerException(msg, e, 11);
			postError(error, true);
			stop();
		}
	};

	/**
	 * The delay is the config's "default" entry, or 2500 ms, overridden by an entry for the url's
	 * service parameter; e.g. {default: 4000, a: 6000} gives 6000 for ?service=a, 4000 for
	 * ?service=b, and 2500 with no config. Any earlier timeout is removed first, so only one is
	 * armed.
	 */
	public final void armTimeout()
	{
		handler.removeCallbacks(timeoutRunnable);

		Long timeout = null;
		if (serviceTimeouts != null)
		{
			timeout = serviceTimeouts.getOrDefault("default", 2500L);
			if (url != null)
			{
				final String service = url.getQueryParameter("service");
				timeout = serviceTimeouts.getOrDefault(service, timeout);
			}
		}

		if (timeout == null)
		{
			timeout = 2500L;
		}

		playerListener.log("arm timeout: " + timeout);
		handler.postDelayed(timeoutRunnable, timeout);
	}

	@Override
	public void finalize() throws Throwable
	{
		stop();

		super.finalize();
	}

	/**
	 * play is posted rather than called, so it runs later on the handler thread and reads
	 * pendingPlay as it is at that moment.
	 */
	public final void playPending()
	{
		if (pendingPlay != null)
		{
			handler.post(() -> play(pendingPlay));
		}
	}

	public final RtspClient.ResponseListener rtspSetupCallback = new RtspClient.ResponseListener()
	{
		@Override
		public void onResponse(RtspClient client, int responseCode, HashMap<String, String> headers, String body)
		{
			Log.i(tag, "setup response: " + headers);
			Log.i("TIMING", "RTSP <-- SETUP RESP");

			synchronized (RashPlayer.this)
			{

				if (state != PlayerState.PLAYER_RTSP_SETUP)
				{
					Log.e(tag, "ignore rstpSetupCb response when state is " + state);
					return;
				}

				if (responseCode != 200)
				{
					String errMsg = "RTSP setup failed: " + responseCode;
					// When present, this server header is appended to the message and also decides
					// the error code in reportRtspError.
					String rtspComment = headers.get("x-evlevel-error");
					if (rtspComment != null)
					{
						errMsg += " | " + rtspComment;
					}
					reportRtspError(5, responseCode, errMsg, rtspComment);
					stop();
					return;
				}

				String session = headers.get("session");
				if (session == null)
				{
					final RashPlayerException setupMissingSession = new RashPlayerException("missing session in setup", 5);
					postError(setupMissingSession, true);
					stop();
					return;
				}

				// e.g. "ab12;timeout=60" gives session ab12 and timeout 60. Any positive timeout
				// starts an OptionsKeepAliveTask every second after a one second delay, replacing
				// an older timer. Without a ';' rtspSession stays unset, and stop then skips
				// TEARDOWN.
				final String tokens[] = session.split(";", 2);
				if (tokens.length == 2)
				{
					rtspSession = tokens[0];
					if (tokens[1].startsWith("timeout="))
					{
						final int timeout = Integer.parseInt(tokens[1].substring(8));
						if (timeout > 0)
						{
							Log.v(tag, "session timeout: " + timeout);
							final RtspClient rtspClient = RashPlayer.this.rtspClient;
							final String sessionId = RashPlayer.this.rtspSession;
							if (rtspClient.timer != null)
							{
								rtspClient.timer.cancel();
							}
							rtspClient.timer = new Timer();
							final OptionsKeepAliveTask timerTask = new OptionsKeepAliveTask(rtspClient, sessionId);
							rtspClient.timer.schedule(timerTask, 1000, 1000);
						}
					}
				}

				Log.i("TIMING", "RTSP --> PLAY REQUEST");

				changeState(PlayerState.PLAYER_RTSP_REQ_PLAY);

				armTimeout();
				final HashMap<String, String> setupHeaders = new HashMap<>();
				// PLAY carries the Session header exactly as received, timeout part included.
				setupHeaders.put("Session", session);
				rtspClient.sendRequest("PLAY", setupHeaders, null, rtspPlayCallback);
			}
		}


		@Override
		public void onError(RtspClient client, int responseCode, HashMap<String, String> headers, String body, Exception e)
		{
			// A transport failure on SETUP is reported with code 12, marked no-retry.
			final String msg = "RTSP setup failed: " + responseCode;
			final RashPlayerException error = new RashPlayerException(msg, e, 12);
			postError(error, true);
			stop();
		}
	};

	/**
	 * Disconnects the client even when it is stale, but only the current client clears the session
	 * and client and closes the receiver, after which checkStopCompleted may finish the stop.
	 */
	public final synchronized void onRtspClientTeardown(RtspClient client)
	{
		Log.i(tag, "onRtspClientTeardown");
		client.disconnect();
		if (client != rtspClient)
		{
			Log.w(tag, "ignore unexpected rstp client teardown");
			return;
		}

		rtspClient = null;
		rtspSession = null;

		if (avpReceiver != null)
		{
			avpReceiver.stopServer();
		}

		checkStopCompleted();
	}

	/**
	 * IDLE returns at once; the states before connecting drop pendingPlay and go straight to IDLE;
	 * STOPPING only logs and, once RTSP is gone, forces the receiver closed. Otherwise the player
	 * enters STOPPING, tears down or finishes the RTSP client, resets the demuxer and track state,
	 * stops or drops the decoders, closes DRM and ends with checkStopCompleted. pendingPlay
	 * survives that last path, so a play waiting for this stop is replayed.
	 */
	public synchronized void stop()
	{

		Log.i(tag, "stop (main) : " + state);

		switch (state)
		{
			case PLAYER_IDLE:
				Log.i(tag, "already stopped");
				return;

			case PLAYER_INIT:
			case PLAYER_WV_PROVISIONNING:
			case PLAYER_REQUEST_TIMEOUT_CONFIG:
				Log.i(tag, "stopping in init|request timeout config|WV provisioning");
				// Clearing pendingPlay cancels a play that was waiting for provisioning or for the
				// config.
				pendingPlay = null;
				changeState(PlayerState.PLAYER_IDLE);
				return;

			case PLAYER_STOPPING:
				Log.i(tag, "already stopping");
				Log.i(tag, "__rtspSession: " + rtspSession);
				Log.i(tag, "__rtspClient: " + rtspClient);
				Log.i(tag, "__avpReceiver: " + avpReceiver);
				Log.i(tag, "__audioDecoder: " + audioDecoder);
				if (audioDecoder != null)
				{
					Log.i(tag, "__audioDecoder state: " + audioDecoder.getState());
				}

				Log.i(tag, "__videoDecoder: " + videoDecoder);
				if (videoDecoder != null)
				{
					Log.i(tag, "__videoDecoder state: " + videoDecoder.getState());
				}

				if (rtspSession == null && rtspClient == null)
				{
					if (avpReceiver != null)
					{
						Log.w(tag, "stop: forcing avp to stop");
						avpReceiver.stopServer();
					}
				}
				return;
		}

		changeState(PlayerState.PLAYER_STOPPING);

		if (state != PlayerState.PLAYER_STOPPING)
		{
			throw new IllegalStateException("player is expected to be stopping in __stop : " + state);
		}

		handler.removeCallbacks(timeoutRunnable);

		if (avpReceiver != null)
		{
			Log.i("AvpTcp", "prepareForClose: server state = " + avpReceiver.serverState);
			avpReceiver.paused = true;
		}

		if (rtspClient != null)
		{
			if (rtspSession != null)
			{
				Log.i(tag, "need to teardown rtspSession");
				rtspClient.teardown(rtspTeardownCallback, rtspSession);
			}
			else
			{
				Log.i(tag, "no current rtspSession, no need for teardown");
				// Posted, so onRtspClientTeardown runs after stop returns; rtspClient is checked
				// again in case it was finished in the meantime.
				handler.post(() -> {
					if (rtspClient != null)
					{
						onRtspClientTeardown(rtspClient);
					}
				});
			}
		}
		else if (avpReceiver != null)
		{
			Log.i(tag, "no rtspClient, close avp right now");
			avpReceiver.stopServer();
		}

		// force reset Demuxer
		tsDemuxer.reset();
		streamPidCounts.clear();

		if (audioDecoder != null)
		{
			if (audioTrackOutput != null)
			{
				// Detaching the listener keeps the old track from calling audioTrackListener any
				// more.
				audioTrackOutput.setPlaybackPositionUpdateListener(null);
			}

			// a running decoder is asked to stop, an inactive one is released right away
			switch (audioDecoder.getState().ordinal())
			{
				case 0:
				case 3:
				case 4:
				case 5:
				case 6:
					// An inactive decoder is dropped at once so checkStopCompleted need not wait
					// for it; a running one stays set after requestStop, and checkStopCompleted
					// keeps waiting for it.
					audioDecoder = null;
					audioTrackOutput = null;
					audioSynced = false;
					break;

				case 1:
					Log.i(tag, "stopping audio decoder");
					audioDecoder.requestStop();
					break;
			}
		}

		if (videoDecoder != null) {
			switch (videoDecoder.getState().ordinal()) {
				case 0:
				case 3:
				case 4:
				case 5:
				case 6:
					this.videoDecoder = null;
					break;

				case 1:
					Log.i(tag, "stopping video decoder");
					videoDecoder.requestStop();
					break;
			}
		}

		if (subtitleDecoder != null)
		{
			subtitleDecoder.stop();
			subtitleDecoder = null;
		}

		drm.close();

		url = null;

		subtitleTracks.clear();
		videoTracks.clear();
		audioTracks.clear();

		subtitleTrack = null;
		audioTrack = null;
		videoTrack = null;

		firstAudioPcr = -1;
		basePcr = -1;

		audioDelay = 0;
		audioTrackOutput = null;
		audioSynced = false;
		initialDelayMeasured = false;

		removeSurfaceCallback();
		surface = null;

		// Dropping the loaded timeout config makes the next play fetch it again.
		if (serviceTimeouts != null && !serviceTimeouts.isEmpty())
		{
			serviceTimeouts = null;
		}

		final ByteBufferAllocator allocator = ByteBufferAllocator.INSTANCE;
		synchronized (allocator)
		{
			// play registers the memory listener again on the next start.
			allocator.listeners.remove(memoryListener);
		}

		checkStopCompleted();
	}

	public Timer decodersTimer = null;

	/**
	 * A play during start or playback with the same url does nothing; a different url is saved and
	 * stop is called. Waiting states only save the url. From IDLE or INIT it requires an open DRM,
	 * then the timeout config, saving the url and returning at each missing step. It then checks
	 * for an rtsp url, creates the video decoder and receiver, starts the checker and arms the
	 * start timeout; onAvpServerStarted continues the start.
	 */
	public synchronized void play(final String urlStr)
	{
		playerListener.log("asking to play: " + urlStr + " state: " + state
			+ " memory usage: " + (ByteBufferAllocator.INSTANCE.getTotalAllocated() / 1024 / 1024 + "MB"));

		switch (state)
		{
			case PLAYER_INIT_AVP_SERVER:
			case PLAYER_RTSP_SETUP:
			case PLAYER_RTSP_REQ_PLAY:
			case PLAYER_WAITING_FOR_STREAM:
			case PLAYER_PLAYING:
				if (urlStr != null && url != null && urlStr.equals(url.toString()))
				{
					playerListener.log("same URL request, nothing to do");
					return;
				}
				Log.w(tag, "player in state " + state + " ... please call stop before playing a new stream");
				pendingPlay = urlStr;
				stop();
				return;

			case PLAYER_REQUEST_TIMEOUT_CONFIG:
				playerListener.log("already waiting for timeout config");
				pendingPlay = urlStr;
				return;

			case PLAYER_WV_PROVISIONNING:
				playerListener.log("already waiting for widevine provisioning");
				pendingPlay = urlStr;
				return;

			case PLAYER_STOPPING:
				Log.w(tag, "player is stopping, save pending play request: " + urlStr);
				pendingPlay = urlStr;
				return;

			case PLAYER_IDLE:
			case PLAYER_INIT:
			{
				// break to continue to init
				break;
			}

			default:
				Log.wtf(tag, "unexpected state");
				pendingPlay = urlStr;
				return;
		}

		if (!drm.isOpen())
		{
			playerListener.log("need widevine provisioning before playback, __pendingPlay: " + pendingPlay);
			pendingPlay = urlStr;
			changeState(PlayerState.PLAYER_WV_PROVISIONNING);
			provisionWidevine();
			return;
		}

		if (serviceTimeouts == null)
		{
			playerListener.log("need timeout config before playback, __pendingPlay: " + pendingPlay + ", new url play: " + urlStr);
			pendingPlay = urlStr;
			changeState(PlayerState.PLAYER_REQUEST_TIMEOUT_CONFIG);

			// Another instance may already be loading the static config; this one then stays in
			// REQUEST_TIMEOUT_CONFIG without a second request.
			if (loadingTimeoutConfig)
			{
				playerListener.log("already loading timeout config");
				return;
			}
			else
			{
				loadingTimeoutConfig = true;
			}

			playerListener.log("start loading timeout config");
			TimeoutConfigCallback callback = new TimeoutConfigCallback(this);
			Request.Builder configRequestBuilder = new Request.Builder();
			configRequestBuilder.url(Analytics.INSTANCE.backendUrl("https://api.tvservice.example/cfg/rash_timeout.json"));
			final Request configRequest = configRequestBuilder.build();
			httpClient.newCall(configRequest).enqueue(callback);
			return;
		}

		pendingPlay = null;

		// The session counts are only logged, on API 28 and above where these MediaDrm methods
		// exist.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			final MediaDrm mediaDrm = drm.mediaDrm;
			try
			{
				playerListener.log("WV openSessionCount: " + mediaDrm.getOpenSessionCount());
				playerListener.log("WV maxSessionCount: " + mediaDrm.getMaxSessionCount());
			}
			catch (MediaDrm.MediaDrmStateException e)
			{
				final String msg = "failed to query media drm: " + e;
				Log.e(tag, msg);
				playerListener.log(msg);
			}
		}

		if (urlStr == null)
		{
			final RashPlayerException error = new RashPlayerException("url is null", 4);
			// An invalid url is reported with code 4, retry allowed, and the player stops.
			reportError(error, false);
			stop();
			return;
		}

		url = Uri.parse(urlStr);
		if (!"rtsp".equals(url.getScheme()))
		{
			String msg = "unexpected scheme: " + url.getScheme();
			final RashPlayerException error = new RashPlayerException(msg, 4);
			reportError(error, false);
			stop();
			return;
		}

		if (videoDecoder != null)
		{
			// stop must have dropped the previous decoder before a new play gets here.
			throw new IllegalStateException("__videoDecoder should be null when starting playing");
		}

		ByteBufferAllocator alloc = ByteBufferAllocator.INSTANCE;
		synchronized (alloc)
		{
			alloc.listeners.add(memoryListener);
		}

		changeState(PlayerState.PLAYER_INIT_AVP_SERVER);

		drm.errorListener = drmListener;
		drm.callback = drmEventListener;

		startDecodersChecker();

		if (playerListener != null)
		{
			playerListener.onPlaybackStarting();
		}
		// The decoder gets whatever surface is known now; later ones arrive through updateSurface.
		videoDecoder = new VideoDecoder(decoderListener, surface);

		avpReceiver = new TcpStreamServer(avpListener);

		armTimeout();
	}

	/**
	 * Called once the receiver listens on its port: connects to the RTSP server of url and sends
	 * SETUP, which asks the server to connect back to that port and push the stream.
	 */
	public synchronized void onAvpServerStarted(TcpStreamServer server)
	{
		// Ignores a stale receiver or a start that comes after the player has moved on, e.g. a
		// stop during startup.
		if (server != avpReceiver || state != PlayerState.PLAYER_INIT_AVP_SERVER)
		{
			Log.w(tag, "ignore avp server start in state " + state);
			return;
		}

		server.session = tsDemuxer;

		changeState(PlayerState.PLAYER_RTSP_CONNECT);
		String path = url.getEncodedPath();
		if (url.getEncodedQuery() != null)
		{
			path += "?" + url.getEncodedQuery();
		}
		rtspClient = new RtspClient(url.getHost(), url.getPort(), path, rtspClientListener);
		rtspClient.connect();

		Log.i("TIMING", "RTSP --> SETUP REQUEST");
		changeState(PlayerState.PLAYER_RTSP_SETUP);
		rtspClient.setup(rtspSetupCallback, null, server.serverPort);
	}

	/**
	 * Same-state calls do nothing, so the listener hears each transition once, later, on the
	 * handler thread.
	 */
	public final synchronized void changeState(PlayerState newState)
	{
		if (newState == state)
		{
			return;
		}

		Log.i(tag, "player state changed from " + state + " to " + newState);
		state = newState;
		handler.post(() -> playerListener.onStateChanged(newState));
	}

	public synchronized PlayerState getState()
	{
		return state;
	}

	/**
	 * SparseArray keeps keys sorted, so this picks the lowest audio pid; with no audio tracks
	 * nothing happens.
	 */
	public void selectFirstAudioTrack()
	{
		if (audioTracks.size() != 0)
		{
			final AudioTrackInfo track = audioTracks.valueAt(0);
			selectAudioTrack(track.stream.pid);
		}
	}

	/**
	 * Unless the same pid is asked again, releases the current track's reader, CA references and
	 * decoder; a negative pid stops there. A new track is only started while PLAYING: it gets a
	 * new AudioDecoder, its CA readers through registerStream and an AacTrack reader on its pid.
	 */
	public synchronized void selectAudioTrack(int pid)
	{
		Log.i(tag, "selecting audio pid " + pid);

		if (audioTrack != null)
		{
			if (pid == audioTrack.stream.pid)
			{
				return;
			}

			tsDemuxer.clearReader(audioTrack.stream.pid);

			unregisterStream(audioTrack.stream);
			audioTrack = null;

			if (audioDecoder != null)
			{
				synchronized (audioDecoder)
				{
					audioDecoder.listener2 = null;
				}
				audioDecoder.requestStop();
				audioDecoder = null;
				audioTrackOutput = null;
				firstAudioPcr = -1;
				audioSynced = false;
			}
		}

		if (pid < 0)
		{
			return;
		}

		if (state != PlayerState.PLAYER_PLAYING)
		{
			Log.e(tag, "cannot change audio track in state " + state);
			return;
		}

		final AudioTrackInfo track = audioTracks.get(pid);
		if (track == null)
		{
			Log.e(tag, "invalid audio track pid: " + pid);
			return;
		}

		audioDecoder = new AudioDecoder(audioDecoderListener);

		audioTrack = track;

		final EcmHandler ecmHandler = registerStream(track.stream);

		final AacTrack reader = (new AacTrack(pid, ecmHandler, new AudioCallback(this)
		{
			public boolean enabled = true;
		}));
		tsDemuxer.addPayloadReader(audioTrack.stream.pid, reader);

		if (playerListener != null)
		{
			handler.post(() -> playerListener.onAudioTrackSelected(pid));
		}
	}

	/**
	 * Selects the lowest video pid; with no video tracks nothing happens.
	 */
	public void selectVideoTrack()
	{
		if (videoTracks.size() != 0)
		{
			int pid = videoTracks.valueAt(0).stream.pid;
			selectVideoTrack(pid);
		}
	}

	/**
	 * Unlike audio and subtitle selection, this does not require PLAYING.
	 */
	private void selectVideoTrack(int pid)
	{
		synchronized (this)
		{
			Log.i(tag, "selecting video pid " + pid);

			if (videoTrack != null)
			{
				if (pid == videoTrack.stream.pid)
				{
					return;
				}

				tsDemuxer.clearReader(videoTrack.stream.pid);
				unregisterStream(videoTrack.stream);
				videoTrack = null;
			}

			if (pid < 0)
			{
				return;
			}

			final VideoTrack track = videoTracks.get(pid);
			if (track == null)
			{
				Log.e(tag, "invalid video track pid: " + pid);
				return;
			}

			videoTrack = track;

			// CA setup
			EcmHandler ecmHandler = registerStream(videoTrack.stream);
			{
				final PayloadReader reader;
				final VideoFormatListener videoFormatListener = new VideoFormatListener(this);

				// Stream type 27 is read by AvcParser and 36 by HevcNalParser, the same two types
				// isStreamSupported admits for video.
				switch (track.stream.streamType)
				{
					case 27:
						reader = new AvcParser(pid, ecmHandler, videoFormatListener);
						break;
					case 36:
						reader = new HevcNalParser(pid, ecmHandler, videoFormatListener);
						break;
					default:
						throw new IllegalStateException("Unsupported video codec");
				}

				tsDemuxer.addPayloadReader(videoTrack.stream.pid, reader);
			}

			if (playerListener != null)
			{
				handler.post(() -> playerListener.onVideoTrackSelected(pid));
			}
		}
	}

	/**
	 * Undoes registerStream: removes the ECM reader and drops one reference to the PSSH PID,
	 * removing that reader only when its count was 1; e.g. audio and video sharing one PSSH PID
	 * count 2, so unregistering one leaves 1 and keeps the reader. Streams without an ECM pid have
	 * nothing to undo.
	 */
	public final void unregisterStream(ElementaryStream stream)
	{
		if (stream.ecmPid <= 0)
		{
			return;
		}

		// remove ecm handler
		tsDemuxer.clearReader(stream.ecmPid);

		// remove pssh handler
		int psshPid = stream.caKeys.get("EDEF8BA979D64ACEA3C827DCD51D21ED");
		int psshReferences = streamPidCounts.get(psshPid, 0);
		if (psshReferences == 1)
		{
			Log.i(tag, "remove pssh pid reader: " + psshPid);
			tsDemuxer.clearReader(psshPid);
		}

		streamPidCounts.put(psshPid, psshReferences - 1);
	}

	/**
	 * For a scrambled stream, installs an ECM reader on its ECM pid and returns it for the payload
	 * reader. The PSSH reader is shared: it is added only for the first stream that references
	 * that PID, and the PSSH data it delivers goes to requestKeys. Streams without an ECM pid get
	 * null.
	 */
	public final EcmHandler registerStream(final ElementaryStream stream)
	{
		if (stream.ecmPid <= 0)
		{
			return null;
		}

		EcmHandler ecmHandler = new EcmHandler(stream.ecmPid, this::logAndNotify);
		tsDemuxer.addPayloadReader(stream.ecmPid, ecmHandler);

		int psshPid = stream.caKeys.get("EDEF8BA979D64ACEA3C827DCD51D21ED");
		int psshReferences = streamPidCounts.get(psshPid, 0);
		if (psshReferences == 0)
		{
			Log.i(tag, "add pssh pid reader: " + psshPid);
			tsDemuxer.addPayloadReader(psshPid, new PsshParser(psshPid, new PsshListener(this)
			{
				@Override
				public void onDrm(byte[] data)
				{
					requestKeys(data);
				}
			}));
		}
		streamPidCounts.put(psshPid, psshReferences + 1);

		return ecmHandler;
	}

	/**
	 * Builds a key request from raw PSSH data; if the DRM is busy or not provisioned, code 8 is
	 * reported with retry allowed and nothing is sent. The request reaches the listener on the
	 * calling thread.
	 */
	public void requestKeys(byte[] pssh)
	{
		final String psshHex = HexUtil.toHex(pssh);
		logAndNotify("Perform key request with PSSH [" + psshHex + "] for stream " + url);

		DrmSession2.KeyRequestHolder keyRequest;
		try
		{
			keyRequest = drm.getKeyRequest(pssh);
		}
		catch (ResourceBusyException | NotProvisionedException e)
		{
			e.printStackTrace();

			final String msg = "failed to generate key request for PSSH [" + psshHex + "]: " + e;

			Log.e(tag, msg);
			reportError(new RashPlayerException(msg, e, 8), false);
			return;
		}

		logAndNotify("Key request session id for PSSH [" + psshHex + "]: " + HexUtil.toHex(keyRequest.data));
		playerListener.onKeyRequest(keyRequest);
	}

	/**
	 * Only these two error types are reported, with code 7 and no retry; for every error the
	 * decoder's requestStop is posted to the handler thread.
	 */
	public void onDecoderError(MediaDecoder decoder, MediaDecoder.DecoderState errorType, Exception e)
	{
		// error types 5 and 6 are the DRM output and internal errors
		switch (errorType.ordinal())
		{
			case 5:
				reportError(new RashPlayerException("Erreur DRM: OUTPUT_NOT_ALLOWED", e, 7), true);
				break;

			case 6:
				reportError(new RashPlayerException("Erreur DRM: INTERNAL ERROR", e, 7), true);
				break;
		}
		handler.post(decoder::requestStop);
	}

	/**
	 * The argument is a page key as given by TeletextPage.computeKey, not a bare pid; the same key
	 * twice does nothing, and a negative one only deselects. A new selection needs PLAYING and
	 * installs a TeletextParser for the page's magazine and page on the stream pid, attaching
	 * subtitleCallback as the view if one is set.
	 */
	public synchronized void selectSubtitleTrack(int pid)
	{
		Log.i(tag, "selecting subtitle pid " + pid);

		if (subtitleTrack != null)
		{
			if (pid == subtitleTrack.streamInfo.computeKey())
			{
				return;
			}

			tsDemuxer.clearReader(subtitleTrack.stream.pid);
			subtitleTrack = null;
			subtitleDecoder.stop();
			subtitleDecoder = null;
		}

		if (pid < 0)
		{
			return;
		}

		if (state != PlayerState.PLAYER_PLAYING)
		{
			Log.e(tag, "cannot change subtitle track in state " + state);
			return;
		}

		final SubtitleTrack track = subtitleTracks.get(pid);
		if (track == null)
		{
			Log.e(tag, "invalid subtitle track pid: " + pid);
			return;
		}

		subtitleTrack = track;
		subtitleDecoder = new TeletextDecoder(new WidevineProvisioningListener(this));
		if (subtitleCallback != null)
		{
			subtitleDecoder.view = subtitleCallback;
		}

		final TeletextParser reader = new TeletextParser(track.stream.pid, track.streamInfo.magazine, track.streamInfo.page, subtitleDecoder);
		tsDemuxer.addPayloadReader(track.stream.pid, reader);

		if (playerListener != null)
		{
			handler.post(() -> playerListener.onSubtitleTrackSelected(pid));
		}
	}

	/**
	 * Returns -1 until basePcr is known, and with sync also until the first audio delay is
	 * measured; e.g. basePcr 10,000 and 2,500 ms since startUptime give 12,500, or 12,300 when
	 * synced with an audioDelay of 200.
	 */
	public final long currentPosition(boolean sync)
	{
		final long ret;
		if (basePcr < 0)
		{
			ret = -1;
		}
		else if (sync && !initialDelayMeasured)
		{
			ret = -1;
		}
		else
		{
			long pcr = basePcr + (SystemClock.uptimeMillis() - startUptime);
			ret = sync ? pcr - audioDelay : pcr;
		}
		return ret;
	}

	public void logInfo(String msg)
	{
		Log.i(tag, msg);
		playerListener.log(msg);
	}

	public final void logAndNotify(String msg)
	{
		Log.i(tag, msg);
		playerListener.log(msg);
	}

	public void logError(String msg)
	{
		Log.e(tag, msg);
		playerListener.log(msg);
	}

	/**
	 * Restarts the current url: it becomes pendingPlay, stop runs, and checkStopCompleted replays
	 * it. With no url only stop runs; in a state before connecting, stop clears pendingPlay, so
	 * nothing is replayed.
	 */
	public void silentRetry()
	{
		synchronized (this)
		{
			if (url != null)
			{
				pendingPlay = url.toString();
				playerListener.log("schedule silent retry #" + silentRetryCount + "/3 for " + pendingPlay);
			}
			stop();
		}
	}

	/**
	 * Logs, then hands the error to the listener on the handler thread; noRetry arrives as
	 * onError's teardown argument.
	 */
	public final void reportError(RashPlayerException error, boolean noRetry)
	{
		Log.e(tag, error.getMessage());
		handler.post(() -> playerListener.onError(error, noRetry));
	}

	public void postError(RashPlayerException error, boolean noRetry)
	{
		Log.e(tag, error.getMessage());
		handler.post(() -> playerListener.onError(error, noRetry));
	}

	/**
	 * The code is chosen in two passes: responses 453 and 461 give 13 and 24 with no retry, then a
	 * leading three-digit number in the error header overrides the code and may force no-retry.
	 * e.g. response 500 with header "201 ..." gives 18, no retry, while "102 ..." gives 14 with
	 * retry allowed. Numbers not listed keep the earlier choice.
	 */
	public void reportRtspError(int defaultCode, int responseCode, String message, String rtspComment)
	{
		RashPlayerException error = new RashPlayerException(message, defaultCode);
		boolean noRetry;

		switch (responseCode)
		{
			case 453:
			{
				error = new RashPlayerException(message, 13);
				noRetry = true;
				break;
			}
			case 461:
			{
				error = new RashPlayerException(message, 24);
				noRetry = true;
				break;
			}

			default:
				noRetry = false;
				break;
		}

		int errorCode = -1;

		// the error header starts with a three digit error code
		if (rtspComment != null)
		{
			try
			{
				final String errorCodeString = rtspComment.substring(0, 3);
				errorCode = Integer.parseInt(errorCodeString);
			}
			catch (NumberFormatException e)
			{
				Log.w(tag, "failed to extract error_code from " + rtspComment);
			}
		}

		// Codes 100, 102, 104 and 202 only change the code and keep the noRetry chosen from the
		// response code.
		switch (errorCode)
		{
			case 100:
				error = new RashPlayerException(message, 9);
				break;

			case 101:
				error = new RashPlayerException(message, 13);
				noRetry = true;
				break;

			case 102:
				error = new RashPlayerException(message, 14);
				break;

			case 103:
				error = new RashPlayerException(message, 15);
				noRetry = true;
				break;

			case 104:
				error = new RashPlayerException(message, 16);
				break;

			case 200:
				error = new RashPlayerException(message, 17);
				noRetry = true;
				break;
			case 201:
				error = new RashPlayerException(message, 18);
				noRetry = true;
				break;
			case 202:
				error = new RashPlayerException(message, 19);
				break;
			case 203:
				error = new RashPlayerException(message, 20);
				noRetry = true;
				break;
			case 204:
				error = new RashPlayerException(message, 21);
				noRetry = true;
				break;
			case 205:
				error = new RashPlayerException(message, 22);
				noRetry = true;
				break;

			case 206:
				error = new RashPlayerException(message, 23);
				noRetry = true;
				break;
		}

		reportError(error, noRetry);
	}

	/**
	 * Video needs stream type 27 or 36, audio type 15 and subtitles descriptor tag 86; other kinds
	 * are refused. A scrambled stream (ecmPid > 0) is also refused if it is a subtitle, if its CA
	 * system is not 206 or 207, or if caKeys lacks the PSSH entry that registerStream reads.
	 */
	public boolean isStreamSupported(ElementaryStream stream)
	{
		switch (stream.kind)
		{
			case EsTypes.ES_TYPE_VIDEO:
			{
				if (stream.streamType != 27
					&& stream.streamType != 36)
				{
					return false;
				}
				break;
			}

			case EsTypes.ES_TYPE_AUDIO:
			{
				if (stream.streamType != 15)
				{
					return false;
				}
				break;
			}

			case EsTypes.ES_TYPE_SUBTITLE:
			{
				if (stream.descriptorTag != 86)
				{
					return false;
				}
				break;
			}

			default:
			{
				Log.w(tag, "stream type: " + stream.kind + " not supported");
				return false;
			}
		}

		if (stream.ecmPid > 0)
		{
			if (stream.kind == EsTypes.ES_TYPE_SUBTITLE)
			{
				return false;
			}

			if ((stream.caPid != 206
				&& stream.caPid != 207))
			{
				Log.w(tag, "ca system id " + stream.caPid + " not supported " + stream);
				return false;
			}

			if (!stream.caKeys.containsKey("EDEF8BA979D64ACEA3C827DCD51D21ED"))
			{
				Log.e(tag, "missing pssh pid for widevine: " + stream);
				return false;
			}
		}

		return true;
	}

	public final DrmSession2.LicenseCallback drmEventListener = new DrmLicenseCallback(this);

	public final DrmSession2.ErrorListener drmListener = new DrmErrorListener(this);
}
