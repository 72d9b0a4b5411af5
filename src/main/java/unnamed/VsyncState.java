package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Surface;

/** Frame-rate and vsync-adjustment state of a {@link VideoFrameReleaseHelper}. */
public final class VsyncState {
  public final Context context;
  public final FrameRateTracker frameRateTracker = new FrameRateTracker();
  public boolean started;
  public Surface surface;
  /** The frame rate hint in fps, or -1 until a hint is given. */
  public float formatFrameRate = -1;
  public float playbackSpeed = 1;
  public VsyncSampler vsyncSampler;
  public long frameIndex;
  public long lastAdjustedFrameIndex = -1;
  public long pendingLastAdjustedFrameIndex = -1;
  public long lastAdjustedReleaseTimeNs;
  public long pendingLastAdjustedReleaseTimeNs;
  public long lastPresentationTimeUs;
  public long pendingLastPresentationTimeUs;
  public long lastVsyncOffsetNs;
  public long pendingVsyncOffsetNs;
  /** The media frame rate in fps, or -1 while unknown. */
  private float mediaFrameRate = -1;
  /** The frame rate last set on the surface, or 0 if none. */
  private float surfaceFrameRate;

  public VsyncState(Context context) {
    this.context = context;
  }

  public void resetAdjustment() {
    frameIndex = 0;
    lastAdjustedFrameIndex = -1;
    pendingLastAdjustedFrameIndex = -1;
  }

  /** Takes the rate from the synced matcher, else from the hint, and passes a change on. */
  public void updateMediaFrameRate() {
    FrameIntervalMatcher matcher = frameRateTracker.currentMatcher;
    float frameRate =
        matcher.isSynced()
            ? (float) (1e9 * matcher.matchingFrameCount / matcher.matchingFrameDurationSumNs)
            : formatFrameRate;
    if (frameRate != mediaFrameRate) {
      mediaFrameRate = frameRate;
      updatePlaybackFrameRate(false);
    }
  }

  /** Sets the media frame rate times the speed on the surface, when started and supported. */
  public void updatePlaybackFrameRate(boolean force) {
    if (!started || surface == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      return;
    }
    float frameRate = mediaFrameRate == -1 ? 0 : mediaFrameRate * playbackSpeed;
    if (force || frameRate != surfaceFrameRate) {
      surface.setFrameRate(frameRate, Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE);
      surfaceFrameRate = frameRate;
    }
  }

  public void clearSurfaceFrameRate() {
    if (surfaceFrameRate != 0) {
      surface.setFrameRate(0, Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE);
      surfaceFrameRate = 0;
    }
  }
}
