/*
 * Tests VideoFrameReleaseHelper under Robolectric with a surface and a sink that record what they
 * receive. Decisions go through decide, which passes the elapsed-realtime clock in microseconds.
 * Each test checks the int result, the FrameTimes written, the sink's inputs or public helper
 * fields for a given surface, start, mode and join state. Vsync sampling is driven by advancing
 * the main looper, and the frame rates pushed to the surface are checked.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Display;
import android.view.Surface;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoFrameReleaseHelperTest {
  private static final long TIME_UNSET = -9223372036854775807L;

  /** Records each frame rate set on it. */
  static final class RecordingSurface extends Surface {
    /**
     * Kept in call order and compared as a whole list, so a missing, extra or repeated
     * setFrameRate call fails.
     */
    final List<Float> frameRates = new ArrayList<>();

    RecordingSurface() {
      super(new SurfaceTexture(0));
    }

    @Override
    public void setFrameRate(float frameRate, int compatibility) {
      assertEquals(Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE, compatibility);
      frameRates.add(frameRate);
    }
  }

  /** Takes a frame when {@code take} is set and records the last call. */
  static final class RecordingSink implements VideoSink {
    /**
     * Returned by tryReleaseBuffer; it stays false unless a test sets it, so frames are refused by
     * default.
     */
    boolean take;
    long earlyUs = TIME_UNSET;
    boolean joining;

    @Override
    public boolean tryReleaseBuffer(long earlyUs, long positionUs, boolean flushOrReconfigure, boolean joining) {
      this.earlyUs = earlyUs;
      this.joining = joining;
      return take;
    }
  }

  private final Context context = RuntimeEnvironment.getApplication();
  private final RecordingSink sink = new RecordingSink();
  private final RecordingSurface surface = new RecordingSurface();
  private final FrameTimes times = new FrameTimes();
  /**
   * The third argument, 1000, is the join wait in ms: shouldWaitForJoin is true after enableJoin
   * and false after sleeping 1000 ms.
   */
  private final VideoFrameReleaseHelper helper = new VideoFrameReleaseHelper(context, sink, 1000);

  @Before
  public void deliverVsyncOnlyAsTimePasses() {
    // Choreographer callbacks then run only as the main looper's clock advances, which the vsync
    // tests do with idleFor.
    ShadowChoreographer.setPaused(true);
  }

  @After
  public void releaseSurface() {
    surface.release();
  }

  private int decide(long bufferUs, long positionUs) {
    return helper.decideFrameRelease(
        bufferUs, positionUs, Util.msToUs(SystemClock.elapsedRealtime()), 0, false, false, times);
  }

  /** Starts with a surface in release mode 3, with the first frame after start already decided. */
  private void startScheduling() {
    helper.onSurfaceChanged(surface);
    helper.onStarted();
    helper.releaseMode = 3;
    // The first decision after start in mode 3 returns 5 even at position 0.
    assertEquals(5, decide(0, 0));
  }

  @Test
  public void decideFrameReleaseReleasesAStartedFrameAtOnce() {
    helper.onSurfaceChanged(surface);
    helper.onStarted();
    // earlyUs is the buffer time minus the position: 1_020_000 - 1_000_000 = 20_000.
    assertEquals(0, decide(1_020_000, 1_000_000));
    assertEquals(20_000, times.earlyUs);
  }

  @Test
  public void lastBufferAndSurfacelessResults() {
    // With the fifth argument true and no surface, the result is 3 even at time zero.
    assertEquals(3, helper.decideFrameRelease(0, 0, 0, 0, true, false, times));
    sink.take = true;
    // Without a surface the frame goes to the sink, which is told joining; a taken frame gives 4,
    // and a refused one gives 5 and sets frameDropped.
    assertEquals(4, decide(1_000_000, 1_000_000));
    assertTrue(sink.joining);
    sink.take = false;
    assertEquals(5, decide(1_000_000, 1_000_000));
    assertTrue(helper.frameDropped);
    helper.onStarted();
    // Once started and still without a surface, a frame 10 ms ahead of its position gives 3.
    assertEquals(3, decide(1_010_000, 1_000_000));
  }

  @Test
  public void releaseModesDecideAnImmediateRelease() {
    helper.onSurfaceChanged(surface);
    assertEquals(5, decide(0, 0));
    helper.releaseMode = 1;
    assertEquals(0, decide(0, 0));
    helper.releaseMode = 2;
    // Mode 2 compares the position with the fourth argument: 10 against 10 gives 0, while 9 gives
    // 5.
    assertEquals(0, helper.decideFrameRelease(0, 10, 0, 10, false, false, times));
    assertEquals(5, helper.decideFrameRelease(0, 9, 0, 10, false, false, times));

    startScheduling();
    SystemClock.sleep(200);
    // After 200 ms of clock time, a frame 50 ms behind its position gives 0, whereas
    // lateAndTooEarlyScheduledFrames gets 2 for the same gap right after start.
    assertEquals(0, decide(1_000_000, 1_050_000));
  }

  @Test
  public void scheduledReleaseSnapsToTheVsyncGridEarly() {
    startScheduling();
    VsyncSampler sampler = helper.vsyncState.vsyncSampler;
    long nowNs = System.nanoTime();
    // Writing the sampler's public fields fixes the grid to vsyncs at now + 2 ms + k × 20 ms.
    sampler.sampledVsyncTimeNs = nowNs + 2_000_000;
    sampler.vsyncDurationNs = 20_000_000;
    // Due 46 ms from now; the nearest vsync is at 42 ms, and 80% of a period before it is 26 ms.
    assertEquals(1, decide(1_046_000, 1_000_000));
    assertEquals(nowNs + 26_000_000, times.releaseTimeNs);
    // The sink gets the same earlyUs the helper wrote to times.
    assertEquals(times.earlyUs, sink.earlyUs);
  }

  @Test
  public void lateAndTooEarlyScheduledFrames() {
    startScheduling();
    // With the sink refusing, a frame 50 ms late gives 2 without joining, and a frame 100 ms early
    // gives 5.
    assertEquals(2, decide(1_000_000, 1_050_000));
    assertFalse(sink.joining);
    assertEquals(5, decide(1_100_000, 1_000_000));
    helper.enableJoin(false);
    // After enableJoin a late frame gives 3 and the sink is told joining.
    assertEquals(3, decide(2_000_000, 2_050_000));
    assertTrue(sink.joining);
  }

  @Test
  public void joiningWaitsUntilTheDeadline() {
    helper.enableJoin(false);
    // shouldWaitForJoin stays true until 1000 ms pass; the first call after that returns false and
    // unsets joiningDeadlineMs.
    assertTrue(helper.shouldWaitForJoin(false));
    SystemClock.sleep(1000);
    assertFalse(helper.shouldWaitForJoin(false));
    assertEquals(TIME_UNSET, helper.joiningDeadlineMs);
  }

  @Test
  public void joiningEndsEarlyOrNeverStarts() {
    helper.enableJoin(false);
    helper.releaseMode = 3;
    // In mode 3, shouldWaitForJoin(true) still returns true but unsets the deadline, so joining
    // ends at that call.
    assertTrue(helper.shouldWaitForJoin(true));
    assertEquals(TIME_UNSET, helper.joiningDeadlineMs);

    VideoFrameReleaseHelper noTimeout = new VideoFrameReleaseHelper(context, sink, 0);
    noTimeout.enableJoin(false);
    // With a 0 ms timeout, shouldWaitForJoin(false) is false at once; after one decision,
    // shouldWaitForJoin(true) returns true.
    assertFalse(noTimeout.shouldWaitForJoin(false));
    noTimeout.decideFrameRelease(0, 0, 0, 0, false, false, times);
    assertTrue(noTimeout.shouldWaitForJoin(true));
  }

  @Test
  public void onStartedSamplesVsync() {
    helper.onStarted();
    VsyncSampler sampler = helper.vsyncState.vsyncSampler;
    assertTrue(sampler instanceof Api33VsyncSampler);
    // The cast truncates 1e9 / 60 to 16_666_666 ns for the 60 Hz default display.
    assertEquals(16_666_666, sampler.vsyncDurationNs);
    // Advancing 20 ms, more than one period, delivers a vsync; a later time after a second advance
    // shows that each vsync requests the next one.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    long firstVsyncNs = sampler.sampledVsyncTimeNs;
    assertNotEquals(TIME_UNSET, firstVsyncNs);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    assertTrue(sampler.sampledVsyncTimeNs > firstVsyncNs);
  }

  @Test
  public void defaultVsyncSamplerSamplesAndFollowsTheDisplay() {
    DisplayManager displayManager = context.getSystemService(DisplayManager.class);
    VsyncSampler sampler = new DefaultVsyncSampler(Choreographer.getInstance(), displayManager);
    sampler.start();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    long firstVsyncNs = sampler.sampledVsyncTimeNs;
    assertNotEquals(TIME_UNSET, firstVsyncNs);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    assertTrue(sampler.sampledVsyncTimeNs > firstVsyncNs);
    // At 50 Hz, onDisplayChanged computes 1e9 / 50 = 20_000_000 ns.
    shadowOf(displayManager.getDisplay(Display.DEFAULT_DISPLAY)).setRefreshRate(50);
    // Robolectric tells the listeners of a change to the display's configuration, not of its rate.
    ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "w500dp");
    // The listener was registered with a null handler, so the change arrives through the main
    // looper and needs this idle.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(20_000_000, sampler.vsyncDurationNs);
  }

  @Test
  public void withoutALooperVsyncSamplingIsDisabled() throws InterruptedException {
    // A plain thread has no Looper, so Choreographer.getInstance cannot be used there; onStarted
    // still sets started but leaves no sampler and logs a warning.
    Thread thread = new Thread(helper::onStarted);
    thread.start();
    thread.join();
    assertTrue(helper.started);
    assertNull(helper.vsyncState.vsyncSampler);
    assertEquals("Vsync sampling disabled due to platform error",
        ShadowLog.getLogsForTag("VideoFrameReleaseHelper").get(0).msg);
  }

  @Test
  public void setReleaseModeFollowsTheInstruction() {
    helper.releaseMode = 3;
    helper.vsyncState.frameIndex = 5;
    // setReleaseMode(2) keeps mode 2 and resets frameIndex from 5 to 0; 0 becomes mode 1 and 1
    // becomes mode 0.
    helper.setReleaseMode(2);
    assertEquals(2, helper.releaseMode);
    assertEquals(0, helper.vsyncState.frameIndex);
    helper.setReleaseMode(0);
    assertEquals(1, helper.releaseMode);
    helper.setReleaseMode(1);
    assertEquals(0, helper.releaseMode);
  }

  @Test
  public void frameRateHintReachesTheSurface() {
    helper.onSurfaceChanged(surface);
    helper.onStarted();
    // After one decision and a 30 fps hint, the surface holds 30 once and the current matcher's
    // frameCount is 0.
    decide(0, 0);
    helper.onCurrentFrameRateHintChanged(30);
    assertEquals(List.of(30f), surface.frameRates);
    assertEquals(0, helper.vsyncState.frameRateTracker.currentMatcher.frameCount);
  }

  @Test
  public void onSurfaceChangedMovesTheFrameRate() {
    helper.onSurfaceChanged(surface);
    helper.onStarted();
    helper.onCurrentFrameRateHintChanged(30);
    helper.releaseMode = 3;
    RecordingSurface next = new RecordingSurface();
    // Moving to a new surface sets 0 on the old one and 30 on the new one, drops mode 3 to 1, and
    // repeating the same surface changes nothing.
    helper.onSurfaceChanged(next);
    helper.onSurfaceChanged(next);
    assertEquals(List.of(30f, 0f), surface.frameRates);
    assertEquals(List.of(30f), next.frameRates);
    assertEquals(1, helper.releaseMode);
    helper.onSurfaceChanged(null);
    assertFalse(helper.hasSurface);
    assertEquals(List.of(30f, 0f), next.frameRates);
    next.release();
  }

  @Test
  public void setPlaybackSpeedScalesTheSurfaceRate() {
    helper.onSurfaceChanged(surface);
    helper.onStarted();
    helper.onCurrentFrameRateHintChanged(30);
    helper.setPlaybackSpeed(2);
    assertEquals(List.of(30f, 60f), surface.frameRates);
  }

  @Test
  public void steadyFramesSyncTheTrackedFrameRate() {
    helper.onSurfaceChanged(surface);
    helper.onStarted();
    helper.setPlaybackSpeed(2);
    // Sixteen is the fewest frames for which isSynced can hold, as it needs frameCount above 15;
    // fifteen matched 40 ms durations give 1e9 × 15 / 600_000_000 = 25 fps, and speed 2 makes 50.
    for (int frame = 0; frame < 16; frame++) {
      decide(frame * 40_000L, 0);
    }
    assertEquals(List.of(50f), surface.frameRates);
  }

  @Test
  public void invalidArgumentsFail() {
    assertThrows(IllegalArgumentException.class, () -> helper.setPlaybackSpeed(0));
    assertThrows(IllegalStateException.class, () -> helper.setReleaseMode(3));
    // The surface is set first so that the decision skips the sink path seen in
    // lastBufferAndSurfacelessResults.
    helper.onSurfaceChanged(surface);
    helper.releaseMode = 4;
    assertThrows(IllegalStateException.class, () -> decide(0, 0));
  }
}
