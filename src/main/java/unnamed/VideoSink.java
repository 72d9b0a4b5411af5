package unnamed;

/** Receives the video frames that are released. */
public interface VideoSink {
  /** Returns true when the sink has taken the frame. */
  boolean tryReleaseBuffer(long earlyUs, long positionUs, boolean flushOrReconfigure, boolean joining);
}
