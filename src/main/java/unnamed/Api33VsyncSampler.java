/*
 * Samples vsync through Choreographer vsync callbacks: each callback's frame time goes to
 * onVsyncSampled, which stores it and posts this sampler again, so sampling keeps going once
 * started.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

/** Samples vsync times through Choreographer vsync callbacks, available from SDK 33. */
public final class Api33VsyncSampler extends VsyncSampler implements Choreographer.VsyncCallback {

  public Api33VsyncSampler(Choreographer choreographer, DisplayManager displayManager) {
    super(choreographer, displayManager);
  }

  @Override
  protected void requestNextVsync() {
    choreographer.postVsyncCallback(this);
  }

  @Override
  public void onVsync(Choreographer.FrameData data) {
    onVsyncSampled(data.getFrameTimeNanos());
  }
}
