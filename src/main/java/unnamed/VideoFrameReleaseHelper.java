/*
 * Decides, for each decoded video buffer, which int code to return: release now, release at a
 * computed time, or one of several other outcomes, with times written into a FrameTimes.
 * decideFrameRelease first feeds each new presentation timestamp into the frame-rate tracker held
 * by vsyncState. It then computes how early the buffer is and chooses a code from surface
 * presence, releaseMode, the joining deadline and thresholds. Release times are smoothed against
 * the last adjusted frame and snapped to a vsync grid sampled once onStarted has run. The other
 * methods change the shared state that decideFrameRelease reads: enableJoin, shouldWaitForJoin,
 * setReleaseMode, onSurfaceChanged, onCurrentFrameRateHintChanged and setPlaybackSpeed.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Surface;

/** A helper to assist with scheduling calls to {@link VideoSink#tryReleaseBuffer}. */
public final class VideoFrameReleaseHelper {

  /**
   * Sentinel one above Long.MIN_VALUE, compared against the time fields to mean no value.
   */
  private static final long TIME_UNSET = -9223372036854775807L;

  /**
   * A clock-derived release time is replaced by the extrapolated one only if the two differ by at
   * most this many nanoseconds, which is 20 ms.
   */
  private static final long MAX_ALLOWED_ADJUSTMENT_NS = 20_000_000;

  /**
   * The final release time is moved this share of one vsync period before the chosen vsync. For
   * example, a 16,000,000 ns period gives a 12,800,000 ns shift.
   */
  private static final long VSYNC_OFFSET_PERCENTAGE = 80;

  // Threshold, in microseconds, for treating a frame as late.
  private static final long LATE_THRESHOLD_US = 30_000;
  // Limit of how far early we can release a frame, in microseconds.
  private static final long EARLY_THRESHOLD_US = 50_000;
  // Minimum time since start, in microseconds, before the late-frame check applies.
  private static final long LATE_THRESHOLD_TO_BLOCK_RELEASE_US = 100_000;

  public boolean started;
  /**
   * Elapsed realtime in microseconds at onStarted. Release mode 3 measures its 100 ms gate from
   * here.
   */
  public long startTimeUs;
  /**
   * Set by enableJoin; when true, the joining deadline no longer blocks immediate release or marks
   * the release as joining.
   */
  public boolean forceRelease;
  public boolean hasSurface;
  /**
   * Set when a buffer is passed over without a surface. shouldWaitForJoin reads it, and
   * onSurfaceChanged clears it.
   */
  public boolean frameDropped;
  public final VideoSink videoSink;
  public final long joiningTimeoutMs;
  public final VsyncState vsyncState;
  /**
   * Value 0 to 3 that picks the immediate-release rule in decideFrameRelease. Any other value goes
   * to StateChecks.fail.
   */
  public int releaseMode;
  /**
   * Holds the playback position, not a buffer timestamp, seen on the first call after starting.
   * Scheduled release is skipped while the position still equals it.
   */
  public long firstFrameTimeUs;
  /**
   * Presentation time of the last buffer fed to the frame-rate tracker. Repeat calls for the same
   * buffer skip that work.
   */
  public long lastFrameTimeUs;
  public long joiningDeadlineMs;
  public float playbackSpeed;
  public Clock clock;

  /**
   * Creates a new instance.
   *
   * @param context A context from the owning renderer.
   * @param videoSink The video sink that will render the frame.
   * @param joiningTimeoutMs The joining timeout in milliseconds, or 0 if not joining.
   */
  public VideoFrameReleaseHelper(Context context, VideoSink videoSink, long joiningTimeoutMs) {
    this.videoSink = videoSink;
    this.joiningTimeoutMs = joiningTimeoutMs;
    vsyncState = new VsyncState(context);
    releaseMode = 0;
    firstFrameTimeUs = TIME_UNSET;
    lastFrameTimeUs = TIME_UNSET;
    joiningDeadlineMs = TIME_UNSET;
    playbackSpeed = 1f;
    clock = Clock.DEFAULT;
  }

  /**
   * Decides how to handle the given frame. The early time and release time are written to
   * {@code outputTimes}.
   */
  public final int decideFrameRelease(
      long bufferPresentationTimeUs, long positionUs, long elapsedRealtimeUs, long outputStreamStartPositionUs,
      boolean isLastBuffer, boolean flushOrReconfigure, FrameTimes outputTimes) {
    outputTimes.earlyUs = TIME_UNSET;
    outputTimes.releaseTimeNs = TIME_UNSET;

    // Records the position only once per start; later calls keep the first value.
    if (started && firstFrameTimeUs == TIME_UNSET) {
      firstFrameTimeUs = positionUs;
    }
    // Work for a new buffer. The pending values from the previous frame are committed first, so
    // the baseline advances only when a distinct timestamp arrives.
    if (lastFrameTimeUs != bufferPresentationTimeUs) {
      long pendingFrameIndex = vsyncState.pendingLastAdjustedFrameIndex;
      if (pendingFrameIndex != -1L) {
        vsyncState.lastAdjustedFrameIndex = pendingFrameIndex;
        vsyncState.lastAdjustedReleaseTimeNs = vsyncState.pendingLastAdjustedReleaseTimeNs;
        vsyncState.lastPresentationTimeUs = vsyncState.pendingLastPresentationTimeUs;
        vsyncState.lastVsyncOffsetNs = vsyncState.pendingVsyncOffsetNs;
      }
      vsyncState.frameIndex += 1L;
      FrameRateTracker tracker = vsyncState.frameRateTracker;
      long framePresentationTimeNs = bufferPresentationTimeUs * 1000L;
      tracker.currentMatcher.onNextFrame(framePresentationTimeNs);
      if (tracker.currentMatcher.isSynced()) {
        tracker.candidateMatcherActive = false;
      } else if (tracker.lastFramePresentationTimeNs != TIME_UNSET) {
        if (tracker.candidateMatcherActive) {
          FrameIntervalMatcher candidate = tracker.candidateMatcher;
          long frameCount = candidate.frameCount;
          // recentFrameOutlierFlags is indexed as a 15-slot ring. If the candidate's latest frame
          // was flagged, it restarts from the previous timestamp instead of keeping the flagged
          // history.
          if (frameCount != 0L && candidate.recentFrameOutlierFlags[(int) ((frameCount - 1L) % 15L)]) {
            tracker.candidateMatcher.reset();
            tracker.candidateMatcher.onNextFrame(tracker.lastFramePresentationTimeNs);
          }
        } else {
          tracker.candidateMatcher.reset();
          tracker.candidateMatcher.onNextFrame(tracker.lastFramePresentationTimeNs);
        }
        tracker.candidateMatcherActive = true;
        tracker.candidateMatcher.onNextFrame(framePresentationTimeNs);
      }
      // Promote the candidate matcher once it is in sync.
      if (tracker.candidateMatcherActive && tracker.candidateMatcher.isSynced()) {
        // Swapping keeps both matcher objects: the old current one becomes the next candidate.
        FrameIntervalMatcher previous = tracker.currentMatcher;
        tracker.currentMatcher = tracker.candidateMatcher;
        tracker.candidateMatcher = previous;
        tracker.candidateMatcherActive = false;
      }
      tracker.lastFramePresentationTimeNs = framePresentationTimeNs;
      tracker.framesWithoutSyncCount =
          tracker.currentMatcher.isSynced() ? 0 : tracker.framesWithoutSyncCount + 1;
      vsyncState.updateMediaFrameRate();
      lastFrameTimeUs = bufferPresentationTimeUs;
    }

    // Scales the media-time gap by speed. For example, a buffer at 1,040,000 us with position
    // 1,000,000 us at speed 2 gives 20,000 us. When started, the time since elapsedRealtimeUs was
    // sampled is subtracted, so 5 ms later this is 15,000.
    long earlyUs = (long) ((double) (bufferPresentationTimeUs - positionUs) / playbackSpeed);
    if (started) {
      earlyUs -= Util.msToUs(SystemClock.elapsedRealtime()) - elapsedRealtimeUs;
    }
    outputTimes.earlyUs = earlyUs;

    // A last buffer outside a flush or reconfigure returns 3 before surface or mode checks.
    if (isLastBuffer && !flushOrReconfigure) {
      return 3;
    }

    if (!hasSurface) {
      // Without a surface, the sink is offered the buffer with its joining argument set to true.
      // Otherwise the result is 3 when the buffer is under 30 ms early or late after start, and 5
      // in all other cases.
      if (videoSink.tryReleaseBuffer(earlyUs, positionUs, flushOrReconfigure, true)) {
        return 4;
      }
      if (started && outputTimes.earlyUs < LATE_THRESHOLD_US) {
        return 3;
      }
      frameDropped = true;
      return 5;
    }

    boolean releaseImmediately;
    // While a joining deadline is set and not overridden, no mode releases immediately.
    if (joiningDeadlineMs == TIME_UNSET || forceRelease) {
      switch (releaseMode) {
        case 0:
          releaseImmediately = started;
          break;
        case 1:
          releaseImmediately = true;
          break;
        case 2:
          releaseImmediately = positionUs >= outputStreamStartPositionUs;
          break;
        case 3:
          {
            // Mode 3 releases at once only for a buffer over 30 ms late. This also requires more
            // than 100 ms since onStarted and a position that has moved off the first recorded
            // one.
            long elapsedSinceStartUs = Util.msToUs(SystemClock.elapsedRealtime()) - startTimeUs;
            releaseImmediately =
                started
                    && firstFrameTimeUs != TIME_UNSET
                    && firstFrameTimeUs != positionUs
                    && earlyUs < -LATE_THRESHOLD_US
                    && elapsedSinceStartUs > LATE_THRESHOLD_TO_BLOCK_RELEASE_US;
            break;
          }
        default:
          StateChecks.fail();
          return 0;
      }
    } else {
      releaseImmediately = false;
    }
    if (releaseImmediately) {
      return 0;
    }

    // Scheduling needs a started renderer and a position past the first recorded one; otherwise
    // the result is 5.
    if (started && positionUs != firstFrameTimeUs) {
      long nowNs = System.nanoTime();
      long releaseTimeNs = outputTimes.earlyUs * 1000L + nowNs;
      // Keep the release time in step with the last adjusted frame when it is close enough.
      if (vsyncState.lastAdjustedFrameIndex != -1L) {
        float elapsedNs;
        float speed;
        if (vsyncState.frameRateTracker.currentMatcher.isSynced()) {
          FrameRateTracker tracker = vsyncState.frameRateTracker;
          long frameDurationNs;
          if (tracker.currentMatcher.isSynced()) {
            FrameIntervalMatcher matcher = tracker.currentMatcher;
            long matchingFrameCount = matcher.matchingFrameCount;
            frameDurationNs =
                matchingFrameCount == 0L ? 0L : matcher.matchingFrameDurationSumNs / matchingFrameCount;
          } else {
            frameDurationNs = TIME_UNSET;
          }
          // Extrapolates from the last adjusted frame. For example, 3 frames at an average of
          // 33,333,333 ns give 100 ms, or 50 ms at speed 2. This is added to the last adjusted
          // release time.
          elapsedNs = (vsyncState.frameIndex - vsyncState.lastAdjustedFrameIndex) * frameDurationNs;
          speed = vsyncState.playbackSpeed;
        } else {
          elapsedNs = (bufferPresentationTimeUs - vsyncState.lastPresentationTimeUs) * 1000L;
          speed = vsyncState.playbackSpeed;
        }
        long adjustedElapsedNs = (long) (elapsedNs / speed);
        long candidateReleaseTimeNs = vsyncState.lastAdjustedReleaseTimeNs + adjustedElapsedNs;
        if (Math.abs(releaseTimeNs - candidateReleaseTimeNs) <= MAX_ALLOWED_ADJUSTMENT_NS) {
          releaseTimeNs = candidateReleaseTimeNs;
        } else {
          // A gap beyond 20 ms drops the baseline and keeps the clock-derived time.
          vsyncState.resetAdjustment();
        }
      }
      // Saved as pending; the block under the new-buffer check commits these when the next
      // distinct buffer arrives.
      vsyncState.pendingLastAdjustedFrameIndex = vsyncState.frameIndex;
      vsyncState.pendingLastAdjustedReleaseTimeNs = releaseTimeNs;
      vsyncState.pendingLastPresentationTimeUs = bufferPresentationTimeUs;
      VsyncSampler vsyncSampler = vsyncState.vsyncSampler;
      if (vsyncSampler != null) {
        long sampledVsyncTimeNs = vsyncSampler.sampledVsyncTimeNs;
        long vsyncDurationNs = vsyncSampler.vsyncDurationNs;
        if (sampledVsyncTimeNs != TIME_UNSET && vsyncDurationNs != TIME_UNSET) {
          // Snap to the closest vsync, then move earlier by a share of the vsync period.
          long nextVsyncNs =
              (releaseTimeNs - sampledVsyncTimeNs) / vsyncDurationNs * vsyncDurationNs + sampledVsyncTimeNs;
          long previousVsyncNs;
          if (releaseTimeNs <= nextVsyncNs) {
            previousVsyncNs = nextVsyncNs - vsyncDurationNs;
          } else {
            previousVsyncNs = nextVsyncNs;
            nextVsyncNs += vsyncDurationNs;
          }
          long afterDiffNs = nextVsyncNs - releaseTimeNs;
          long beforeDiffNs = releaseTimeNs - previousVsyncNs;
          long diffDeltaNs = Math.abs(afterDiffNs - beforeDiffNs);
          // Near the midpoint between two vsyncs, the previous offset is reused, so consecutive
          // frames keep picking the same side. For example, with period 16 ms, sampled at 0 and
          // release at 40 ms: before and after are 8 ms each, the offset becomes +4 ms, and 12 ms
          // >= 8 ms picks 32 ms. After the 80% shift, the release time is 19.2 ms.
          if (diffDeltaNs < vsyncDurationNs / 2L) {
            long quarterVsyncNs = vsyncDurationNs / 4L;
            if (diffDeltaNs < quarterVsyncNs) {
              long lastOffsetNs = vsyncState.lastVsyncOffsetNs;
              if (lastOffsetNs != 0L) {
                vsyncState.pendingVsyncOffsetNs = lastOffsetNs;
              } else {
                vsyncState.pendingVsyncOffsetNs = afterDiffNs < beforeDiffNs ? -quarterVsyncNs : quarterVsyncNs;
              }
            } else {
              vsyncState.pendingVsyncOffsetNs = 0L;
            }
          } else {
            vsyncState.pendingVsyncOffsetNs = vsyncState.lastVsyncOffsetNs;
          }
          releaseTimeNs =
              (afterDiffNs + vsyncState.pendingVsyncOffsetNs >= beforeDiffNs ? previousVsyncNs : nextVsyncNs)
                  - vsyncDurationNs * VSYNC_OFFSET_PERCENTAGE / 100L;
        }
      }
      outputTimes.releaseTimeNs = releaseTimeNs;
      // Recomputed from the snapped time relative to the same nanoTime reading, converted back to
      // microseconds.
      long adjustedEarlyUs = outputTimes.earlyUs = (releaseTimeNs - nowNs) / 1000L;
      boolean joining = joiningDeadlineMs != TIME_UNSET && !forceRelease;
      if (videoSink.tryReleaseBuffer(adjustedEarlyUs, positionUs, flushOrReconfigure, joining)) {
        return 4;
      }
      // More than 30 ms late outside a flush gives 3 while joining and 2 otherwise.
      if (adjustedEarlyUs < -LATE_THRESHOLD_US && !flushOrReconfigure) {
        if (joining) {
          return 3;
        }
        return 2;
      }
      // A buffer due within 50 ms returns 1. A later one falls through to 5.
      if (adjustedEarlyUs <= EARLY_THRESHOLD_US) {
        return 1;
      }
    }
    return 5;
  }

  public final boolean shouldWaitForJoin(boolean allowReleaseFirstBuffer) {
    // With permission, mode 3 or a dropped frame without a surface ends joining at once and
    // reports true.
    if (allowReleaseFirstBuffer && (releaseMode == 3 || (!hasSurface && frameDropped))) {
      joiningDeadlineMs = TIME_UNSET;
      return true;
    }

    if (joiningDeadlineMs == TIME_UNSET) {
      return false;
    } else if (SystemClock.elapsedRealtime() < joiningDeadlineMs) {
      return true;
    } else {
      joiningDeadlineMs = TIME_UNSET;
      return false;
    }
  }

  public final void enableJoin(boolean releaseFirstBuffer) {
    forceRelease = releaseFirstBuffer;
    // A timeout of 0 or less leaves no deadline, so decideFrameRelease is not held back by
    // joining.
    joiningDeadlineMs =
        joiningTimeoutMs > 0 ? (SystemClock.elapsedRealtime() + joiningTimeoutMs) : TIME_UNSET;
  }

  /** Called when the renderer is started. */
  public final void onStarted() {
    started = true;
    startTimeUs = Util.msToUs(SystemClock.elapsedRealtime());
    vsyncState.started = true;
    vsyncState.resetAdjustment();
    DisplayManager displayManager =
        (DisplayManager) vsyncState.context.getSystemService(Context.DISPLAY_SERVICE);
    VsyncSampler vsyncSampler = null;
    sampling:
    {
      if (displayManager != null) {
        Choreographer choreographer;
        // If Choreographer.getInstance throws, the labelled block is left with no sampler. The
        // display manager being null also leaves none, and vsync snapping is then skipped.
        try {
          choreographer = Choreographer.getInstance();
        } catch (RuntimeException e) {
          Logger.warn("VideoFrameReleaseHelper", "Vsync sampling disabled due to platform error", e);
          break sampling;
        }
        vsyncSampler =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new Api33VsyncSampler(choreographer, displayManager)
                : new DefaultVsyncSampler(choreographer, displayManager);
      }
    }
    vsyncState.vsyncSampler = vsyncSampler;
    if (vsyncSampler != null) {
      vsyncSampler.start();
    }
    vsyncState.updatePlaybackFrameRate(false);
  }

  public final void setReleaseMode(int instruction) {
    switch (instruction) {
      case 0:
        // The instruction is not the mode: 0 selects mode 1, 1 selects mode 0, and 2 lowers modes
        // 3 to 2 while leaving modes 0 to 2 unchanged.
        releaseMode = 1;
        break;
      case 1:
        releaseMode = 0;
        break;
      case 2:
        releaseMode = Math.min(releaseMode, 2);
        break;
      default:
        StateChecks.fail();
        return;
    }
    vsyncState.resetAdjustment();
  }

  /**
   * Called when the current frame rate hint changes.
   *
   * @param frameRate The current frame rate hint in fps.
   */
  public final void onCurrentFrameRateHintChanged(float frameRate) {
    vsyncState.formatFrameRate = frameRate;
    FrameRateTracker tracker = vsyncState.frameRateTracker;
    // A new hint discards both matchers' history, so sync must be re-established from the next
    // buffers.
    tracker.currentMatcher.reset();
    tracker.candidateMatcher.reset();
    tracker.candidateMatcherActive = false;
    tracker.lastFramePresentationTimeNs = TIME_UNSET;
    tracker.framesWithoutSyncCount = 0;
    vsyncState.updateMediaFrameRate();
  }

  /** Called when the surface changes. */
  public final void onSurfaceChanged(Surface surface) {
    hasSurface = surface != null;
    frameDropped = false;
    // The old surface's frame rate is cleared only when the surface actually changes; the same
    // surface is left alone.
    if (vsyncState.surface != surface) {
      vsyncState.clearSurfaceFrameRate();
      vsyncState.surface = surface;
      vsyncState.updatePlaybackFrameRate(true);
    }
    // A surface change lowers modes 2 and 3 to 1 and leaves modes 0 and 1 unchanged.
    releaseMode = Math.min(releaseMode, 1);
  }

  public final void setPlaybackSpeed(float playbackSpeed) {
    // Speed must be positive because decideFrameRelease divides by it. An unchanged speed returns
    // early without touching vsyncState.
    ArgumentChecks.checkArgument(playbackSpeed > 0.0F);
    if (playbackSpeed == this.playbackSpeed) {
      return;
    }
    this.playbackSpeed = playbackSpeed;
    vsyncState.playbackSpeed = playbackSpeed;
    vsyncState.updatePlaybackFrameRate(false);
  }
}
