package unnamed;

/** The times decided for a frame, written by {@link VideoFrameReleaseHelper#decideFrameRelease}. */
public final class FrameTimes {
  public long earlyUs;
  public long releaseTimeNs;
}
