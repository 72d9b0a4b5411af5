/*
 * Tracks the default display's vsync. start reads the vsync period from the refresh rate, listens
 * for display changes and requests the first vsync. Each reported vsync is stored and the next one
 * is requested at once, so sampledVsyncTimeNs stays current. Subclasses choose the Choreographer
 * callback in requestNextVsync.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;
import android.view.Display;

/** Samples the display's vsync times and keeps its vsync period. */
public abstract class VsyncSampler implements DisplayManager.DisplayListener {
  private static final long TIME_UNSET = -9223372036854775807L;

  /**
   * Both fields stay TIME_UNSET until a vsync arrives or the default display can be read.
   */
  public long sampledVsyncTimeNs = TIME_UNSET;
  public long vsyncDurationNs = TIME_UNSET;
  protected final Choreographer choreographer;
  private final DisplayManager displayManager;

  protected VsyncSampler(Choreographer choreographer, DisplayManager displayManager) {
    this.choreographer = choreographer;
    this.displayManager = displayManager;
  }

  public void start() {
    updateVsyncDuration();
    // With a null handler, display events arrive on the calling thread's Looper.
    displayManager.registerDisplayListener(this, null);
    requestNextVsync();
  }

  /** Asks the Choreographer to report the next vsync to {@link #onVsyncSampled}. */
  protected abstract void requestNextVsync();

  protected final void onVsyncSampled(long vsyncTimeNs) {
    sampledVsyncTimeNs = vsyncTimeNs;
    requestNextVsync();
  }

  private void updateVsyncDuration() {
    Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
    if (display != null) {
      // At 60 Hz the cast truncates 1e9 / 60 to 16_666_666 ns; when no display is found, the
      // previous duration is kept.
      vsyncDurationNs = (long) (1e9 / display.getRefreshRate());
    }
  }

  @Override
  public void onDisplayAdded(int displayId) {}

  @Override
  public void onDisplayRemoved(int displayId) {}

  @Override
  public void onDisplayChanged(int displayId) {
    // Only changes to the default display matter, because that is the only display whose rate is
    // read.
    if (displayId == Display.DEFAULT_DISPLAY) {
      updateVsyncDuration();
    }
  }
}
