/*
 * Drives a MediaCodec video decoder in asynchronous callback mode and paces decoded frames against
 * the player's clock. The constructor registers a listener that forwards state changes and log
 * lines to the owning player, then picks the output surface. onFormatChanged installs the codec
 * callback and configures the codec on that surface. The input callback takes samples from the
 * base decoder's queue and, when a drain is requested, marks one as end of stream. The matching
 * end-of-stream output flushes and restarts the codec, while other outputs wait under this
 * object's monitor until their timestamp matches the player position.
 */
package fr.evlevel.rashplayer;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import media.buffer.RawBuffer;
import runnables.DecoderStateTask;

public class VideoDecoder extends MediaDecoder {

  public interface DecoderTag {}

  /**
   * Must be null or a RashPlayerDecoderListener, since each use in this class casts it to that
   * type to reach the player.
   */
  public final DecoderTag owner;

  public MediaFormat format = null;
  public Surface outputSurface;
  public SurfaceTexture surfaceTexture;
  /**
   * Frames are never rendered while this is the output surface; their buffers are only released
   * back to the codec.
   */
  public Surface dummySurface;
  public boolean firstSecureBuffer = true;
  public boolean firstFrame = true;
  /**
   * Count of consecutive late frames; the first on-time frame resets it to zero.
   */
  public int dropStreak = 0;
  /**
   * True while the output callback sleeps for pacing, which makes hasOutput report false.
   */
  public boolean waitingForSync = false;

  public VideoDecoder(DecoderTag owner, Surface surface) {
    this.owner = owner;

    // fallback surface used while no output surface is set
    surfaceTexture = new SurfaceTexture(0);
    dummySurface = new Surface(surfaceTexture);

    this.init("VideoDecoder", "video-decoder-thread", new DecoderListener() {

      @Override
      public void onStateChanged(MediaDecoder decoder, DecoderState state, Exception e) {
        if (owner != null) {
          // The owner must be a RashPlayerDecoderListener or this cast throws; the state change is
          // posted to the player's handler rather than run on the codec callback thread.
          RashPlayerDecoderListener host = (RashPlayerDecoderListener)owner;
          host.player.handler.post(new DecoderStateTask(host.player, VideoDecoder.this, state, e, 0));
        }
      }

      @Override
      public void onLog(String message) {
        if (owner != null) {
          RashPlayerDecoderListener host = (RashPlayerDecoderListener)owner;
          host.player.playerListener.log(message);
        }
      }
    });

    // A null surface is replaced by the dummy surface here, and the surface only takes effect if
    // the state is idle or running.
    this.setSurface(surface);
  }

  @Override
  public synchronized void stop() {
    logInfo("VideoDecoder", "__stop");
    super.stop();
    waitingForSync = false;
    outputSurface = null;
    if (dummySurface != null) {
      dummySurface.release();
      dummySurface = null;
    }
    if (surfaceTexture != null) {
      surfaceTexture.release();
      surfaceTexture = null;
    }
  }

  // -------------- produce samples ----------------

  public final MediaCodec.Callback codecCallback = new MediaCodec.Callback() {

    @Override
    public void onInputBufferAvailable(MediaCodec codec, int index) {
      MediaDecoder decoder;

      synchronized (VideoDecoder.this) {
        // After stop, or while a flush is pending, the buffer index is left unqueued.
        if (getState() != DecoderState.MEDIA_DECODER_RUNNING) {
          logWarning("VideoDecoder", "ignore onInputBufferAvailable when stopped");
          return;
        }
        decoder = VideoDecoder.this;
        if (decoder.inputBlocked) {
          logWarning("VideoDecoder", "ignore onInputBufferAvailable when pending flush");
          return;
        }
      }

      // queue sample in video decoder

      int flags = 0;
      // Taken outside the monitor; a null result means nothing is queued, and the index stays
      // unused.
      RawBuffer sample = decoder.takeInputSample();

      if (sample == null) {
        return;
      }

      synchronized (VideoDecoder.this) {
        // if draining, tell decoder to drain this buffer then flush, but skip any more buffers
        if (decoder.draining) {
          if (decoder.draining) {
            logWarning("VideoDecoder", "force video flush");
            decoder.draining = false;
          } else {
            // insert a discontinuity in the video player
            logWarning("VideoDecoder", "discontinuity: flush video player");
          }
          // The end-of-stream flag makes the codec emit an end-of-stream output, which
          // onOutputBufferAvailable answers by flushing and restarting; inputBlocked holds back
          // further input until then.
          flags |= MediaCodec.BUFFER_FLAG_END_OF_STREAM;
          decoder.inputBlocked = true;
          decoder.clearPending(); // discard queued video buffers
        }
      }

      queueSample(sample, index, flags);

      synchronized (VideoDecoder.this) {
        if (firstSecureBuffer) {
          logInfo("VideoDecoder", "AV Video queue first secure buffer");
          firstSecureBuffer = false;
        }
      }
    }

    @Override
    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
      // Set back to true on each flush restart, so this logs once per codec run.
      if (firstFrame) {
        logInfo("VideoDecoder", "Got first decoded frame");
        firstFrame = false;
      }

      long wait_ms;
      long diff_ms = -1;
      // Microseconds to milliseconds, e.g. 1,234,567 µs gives 1234 ms.
      long this_ms = info.presentationTimeUs / 1000;

      synchronized (VideoDecoder.this) {
        // State and timing are checked again after every wait, because a notify or an interruption
        // can end the wait early and the state may have changed meanwhile.
        while (true) {
          wait_ms = 0;

          if (getState() != DecoderState.MEDIA_DECODER_RUNNING) {
            logWarning("VideoDecoder", "ignore onOutputBufferAvailable when stopped");
            return;
          }

          // Any flag is logged, but only end of stream triggers the flush below.
          if (info.flags != 0) {
            logWarning("VideoDecoder", "flags: " + info.flags);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
              logWarning("VideoDecoder", "flushed video stream");
              inputBlocked = false;

              try {
                codec.flush();
              } catch (IllegalStateException e) {
                logError("VideoDecoder", "IllegalStateException on codec flush: ", e);
              }

              // In async mode the codec must be started again after a flush before callbacks
              // resume; the reset counters make the next frame count as the first.
              codec.start();
              firstFrame = true;
              firstSecureBuffer = true;
              renderedCount = 0;
              inputQueued = false;
              return;
            }
          }

          // With renderedCount at zero the frame skips pacing, so the first frame after start or a
          // flush is shown at once.
          if (renderedCount != 0 && owner != null) {
            RashPlayerDecoderListener host = (RashPlayerDecoderListener)owner;

            long this_position_ms = host.player.currentPosition(true);
            // A negative position means the player clock is not ready, so poll again in 10 ms.
            if (this_position_ms < 0) {
              wait_ms = 10;
            } else {
              // Positive means the frame is early: a frame at 5000 ms with the position at 4980 ms
              // gives 20, so wait 20 ms; 3 ms or less renders now.
              diff_ms = this_ms - this_position_ms;
              long abs_diff_ms = Math.abs(diff_ms);
              // More than 2.5 s apart in either direction asks both decoders to drain, then treats
              // this frame as on time.
              if (abs_diff_ms > 2500) {
                logError("SYNC", "abs diff: " + abs_diff_ms + " asking for restart", null);
                if (!draining && !inputBlocked) {
                  Log.w(host.player.tag, "Video decoder asking for resync");
                  MediaDecoder audioDecoder = host.player.audioDecoder;
                  if (audioDecoder != null) {
                    // The audio decoder's draining flag is set while holding that decoder's
                    // monitor, as this class does for its own flag.
                    synchronized (audioDecoder) {
                      audioDecoder.logWarning("AudioDecoder", "forceFlush");
                      audioDecoder.draining = true;
                    }
                  }
                  logWarning("SYNC", "Video flush");
                  draining = true;
                }
                diff_ms = 0;
              }

              if (diff_ms > 3) {
                wait_ms = diff_ms;
              }
            }
          }

          if (wait_ms <= 0) {
            break;
          }

          // Each pass waits at most 500 ms and then recomputes the gap, so a 1200 ms lead takes
          // several passes.
          if (wait_ms > 500) {
            Log.i("SYNC", "wait_ms: " + wait_ms);
            wait_ms = 500;
          }

          try {
            waitingForSync = true;
            // Sleeps just under wait_ms: for 20 it waits 19 ms plus 990 ns. The monitor is
            // released during the wait, so synchronized calls such as setSurface can run.
            VideoDecoder.this.wait(wait_ms - 1, 990);
          } catch (InterruptedException e) {
            // re-check timing on interruption
          }
        }

        waitingForSync = false;
      }

      // diff_ms stays -1 when no pacing ran (first frame or clock not ready), which is above -30,
      // so such frames render.
      if (diff_ms < -30) {
        Log.w("SYNC", String.format("[%04d] drop late frame: %d ms / %d", renderedCount, diff_ms, dropStreak));
        writtenCount++;
        ++dropStreak;
        // still render every fifth late frame
        if (dropStreak %5 == 0) {
          // Zero lets the release below render it, so the fifth, tenth and fifteenth late frames
          // in a row are still shown.
          diff_ms = 0;
        }
      } else {
        if (dropStreak != 0) {
          dropStreak = 0;
        }
      }

      try {
        // Renders only on a real surface and when the frame is not late; otherwise the buffer is
        // just returned to the codec.
        codec.releaseOutputBuffer(index, outputSurface != dummySurface && diff_ms >= -30);
      } catch (IllegalStateException e) {
        logError("VideoDecoder", "IllegalStateException: ", e);
      }

      // Posted once per codec run, since each flush restart resets renderedCount.
      if (renderedCount == 0) {
        DecoderTag owner = VideoDecoder.this.owner;
        if (owner != null) {
          RashPlayerDecoderListener host = (RashPlayerDecoderListener)owner;
          host.player.handler.post(host.player.playerListener::firstFrameDisplayed);
        }
      }
      renderedCount++;
    }

    @Override
    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
      logError("VideoDecoder", "onError: ", e);
    }

    @Override
    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
      logInfo("VideoDecoder", "onOutputFormatChanged: " + format);
    }
  };

  @Override
  public void onFormatChanged(MediaFormat format) {
    this.format = format;

    // Set before configure, which MediaCodec requires for async mode.
    codec.setCallback(codecCallback);

    logInfo("VideoDecoder", "configure decoder with surface: " + outputSurface);
    try {
      // Uses whichever surface is current, so a reset codec comes back on the new or replacement
      // dummy surface. Failures are only logged and leave the codec unstarted.
      codec.configure(format, outputSurface, crypto, 0);
      codec.start();
    } catch (IllegalArgumentException e) {
      logError("VideoDecoder", "IllegalArgumentException in startDecoder: ", e);
    } catch (MediaCodec.CodecException e) {
      logError("VideoDecoder", "CodecException in startDecoder: ", e);
    }
  }

  @Override
  public boolean hasOutput() {
    // Every condition must hold, so a pacing wait alone makes this false even when samples are
    // pending.
    return getState() == DecoderState.MEDIA_DECODER_RUNNING && inputQueued && !inputBlocked && !waitingForKeys && !waitingForSync && getPendingCount() > 0;
  }

  // -------------- setSurface ----------------------

  public final void applyOutputSurface() {
    Log.d("VideoDecoder", "setOutputSurfaceInternal()");

    if (codec != null) {
      try {
        codec.setOutputSurface(outputSurface);
      } catch (Exception e) {
        Log.e("VideoDecoder", "Failed setting output surface", e);

        // A failed dummy surface is rebuilt from a new texture so the reconfigure has a usable
        // fallback.
        if (outputSurface == dummySurface) {
          surfaceTexture.release();
          dummySurface.release();
          surfaceTexture = new SurfaceTexture(0);
          outputSurface = dummySurface = new Surface(surfaceTexture);
        }

        Log.d("VideoDecoder", "restartDecoder()");
        try {
          codec.flush();
        } catch(Exception ignored) {
          logError("VideoDecoder", "failed restarting the decoder: flush failed", ignored);
        }

        try {
          codec.reset();
        } catch(Exception ignored) {
          logError("VideoDecoder", "failed restarting the decoder: reset failed", ignored);
        }

        // Depends on format having been stored by an earlier onFormatChanged.
        onFormatChanged(format);
      }
    }
  }

  public synchronized void setSurface(Surface surface) {
    logInfo("VideoDecoder", "setSurface: " + surface);

    DecoderState state = getState();

    // In other states the request is dropped, not kept for later.
    if (state == DecoderState.MEDIA_DECODER_IDLE || state == DecoderState.MEDIA_DECODER_RUNNING) {
      if (surface == null) {
        logInfo("VideoDecoder", "setSurface: setting dummy surface " + dummySurface);
        surface = dummySurface;
      }

      if (outputSurface == surface) {
        logInfo("VideoDecoder", "setSurface: same surface as previously, nothing to do. surface = " + surface + ", isValid = " + surface.isValid() + ", state = " + state);
      } else {
        logInfo("VideoDecoder", "setSurface: surface changed: " + surface + ", isValid = " + surface.isValid() + ", state = " + state);
        outputSurface = surface;
        applyOutputSurface();
      }
    } else {
      logInfo("VideoDecoder", "setSurface: not setting surface because state " + state);
    }
  }
}
