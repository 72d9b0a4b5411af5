package unnamed;

/** Change-flag rules for restart lambdas. */
public final class ComposableInvalidationKt {

    private ComposableInvalidationKt() {}

    /**
     * Bits 1 to 30 hold ten 3-bit parameter slots whose two low bits give the state: Uncertain 00,
     * Same 01, Different 10, Static 11. Different becomes Same; everything else stays.
     */
    public static int updateChangedFlags(int flags) {
        int result = flags;
        for (int slot = 0; slot < 10; slot++) {
            int shift = 1 + slot * 3;
            if (((flags >> shift) & 3) == 2) {
                result ^= 3 << shift;
            }
        }
        return result;
    }
}
