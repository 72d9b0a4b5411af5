package unnamed;

/** Tracks the media frame rate with a current and a candidate matcher. */
public final class FrameRateTracker {
  private static final long TIME_UNSET = -9223372036854775807L;

  public FrameIntervalMatcher currentMatcher = new FrameIntervalMatcher();
  public FrameIntervalMatcher candidateMatcher = new FrameIntervalMatcher();
  public boolean candidateMatcherActive;
  public long lastFramePresentationTimeNs = TIME_UNSET;
  public int framesWithoutSyncCount;
}
