/*
 * Drives the library as a caller would and prints what it gives. Two lambdas record nodes into one
 * Composer. A release helper with a surface decides four frames against a sink that refuses each
 * one. The type adapter is then shown rejecting a String value.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.Surface;
import expo.modules.kotlin.views.FunctionalComposableScope;
import expo.modules.ui.AlertDialogProps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Uses the library as a caller would; run with {@code mvn -q test -Dtest=Example}. */
@RunWith(RobolectricTestRunner.class)
public class Example {

  @Test
  public void run() {
    Composer composer = new Composer();
    ComposableContent content = new ComposableContent() {};
    new ComposeLambda(0, 0, new FunctionalComposableScope(), new AlertDialogProps(), content)
        .invoke(composer, 0);
    new ComposeLambda(content, new StateHolder(), new ComposableScopeHolder(), 0).invoke(composer, 0);
    for (Object node : composer.nodes) {
      System.out.println("node: " + node);
    }

    VideoSink sink = (earlyUs, positionUs, flushOrReconfigure, joining) -> false;
    VideoFrameReleaseHelper helper =
        new VideoFrameReleaseHelper(RuntimeEnvironment.getApplication(), sink, 0);
    helper.onSurfaceChanged(new Surface(new SurfaceTexture(0)));
    helper.onStarted();
    FrameTimes times = new FrameTimes();
    // Read once, so all four frames are decided against the same time and only their positions
    // change.
    long nowUs = Util.msToUs(SystemClock.elapsedRealtime());
    // Each frame's presentation time and the playback position when it is decided.
    long[][] frames = {{1_000_000, 1_000_000}, {1_040_000, 1_010_000}, {1_020_000, 1_070_000}, {1_200_000, 1_080_000}};
    for (long[] frame : frames) {
      long bufferUs = frame[0];
      long positionUs = frame[1];
      // Frame three is 50 ms behind its position (1_020_000 against 1_070_000) and frame four is
      // 120 ms ahead (1_200_000 against 1_080_000).
      int result = helper.decideFrameRelease(bufferUs, positionUs, nowUs, 0, false, false, times);
      System.out.println("frame " + bufferUs + " us: result " + result + ", earlyUs " + times.earlyUs);
      // After the first frame is shown, the caller schedules the following ones.
      helper.releaseMode = 3;
    }

    try {
      // accept throws ClassCastException for a String value with a ConverterContext, which its own
      // test also asserts; the catch lets the run finish.
      TypeAdapterHolder.INSTANCE.accept("value", new ConverterContext());
    } catch (ClassCastException e) {
      System.out.println("TypeAdapterHolder rejected \"value\": " + e);
    }
  }
}
