/*
 * Samples vsync through Choreographer frame callbacks: each frame time goes to onVsyncSampled,
 * which posts this callback again, so every frame after start is sampled.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

/** Samples vsync times through Choreographer frame callbacks. */
public final class DefaultVsyncSampler extends VsyncSampler implements Choreographer.FrameCallback {

  public DefaultVsyncSampler(Choreographer choreographer, DisplayManager displayManager) {
    super(choreographer, displayManager);
  }

  @Override
  protected void requestNextVsync() {
    choreographer.postFrameCallback(this);
  }

  @Override
  public void doFrame(long frameTimeNanos) {
    onVsyncSampled(frameTimeNanos);
  }
}
