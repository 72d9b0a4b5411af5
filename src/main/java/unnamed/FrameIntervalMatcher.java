package unnamed;

/** Watches presentation times for a fixed frame interval. */
public final class FrameIntervalMatcher {
  /** Frames within this distance of the reference interval match it. */
  private static final long MAX_MATCHING_DIFFERENCE_NS = 1_000_000;
  /** Number of recent frames that must all match for the matcher to be synced. */
  private static final int RECENT_FRAME_COUNT = 15;

  public long frameCount;
  public long matchingFrameCount;
  public long matchingFrameDurationSumNs;
  /** Whether each recent frame was an outlier, frame i at index i % 15. */
  public final boolean[] recentFrameOutlierFlags = new boolean[RECENT_FRAME_COUNT];
  private long lastFramePresentationTimeNs;
  private long referenceFrameDurationNs;

  public void onNextFrame(long presentationTimeNs) {
    long frameDurationNs = presentationTimeNs - lastFramePresentationTimeNs;
    boolean outlier = false;
    if (frameCount == 1) {
      referenceFrameDurationNs = frameDurationNs;
      matchingFrameCount = 1;
      matchingFrameDurationSumNs = frameDurationNs;
    } else if (frameCount > 1) {
      if (Math.abs(frameDurationNs - referenceFrameDurationNs) <= MAX_MATCHING_DIFFERENCE_NS) {
        matchingFrameCount++;
        matchingFrameDurationSumNs += frameDurationNs;
      } else {
        outlier = true;
      }
    }
    recentFrameOutlierFlags[(int) (frameCount % RECENT_FRAME_COUNT)] = outlier;
    lastFramePresentationTimeNs = presentationTimeNs;
    frameCount++;
  }

  /** Returns whether more than 15 frames were seen and none of the last 15 was an outlier. */
  public boolean isSynced() {
    if (frameCount <= RECENT_FRAME_COUNT) {
      return false;
    }
    for (boolean outlier : recentFrameOutlierFlags) {
      if (outlier) {
        return false;
      }
    }
    return true;
  }

  public void reset() {
    frameCount = 0;
    matchingFrameCount = 0;
    matchingFrameDurationSumNs = 0;
  }
}
