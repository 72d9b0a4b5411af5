/*
 * Records chip nodes into a Composer: "Chip" holds the chip, list, scope and changed, while
 * "CallbackChip" holds the list, chip, callback, changed and then flags.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/** Renders a chip. */
public final class ChipRenderer {

    private ChipRenderer() {}

    public static void render(ChipState chip, ListState list, ComposableScopeHolder scope, Composer composer, int changed) {
        composer.emit("Chip", chip, list, scope, changed);
    }

    public static void renderWithCallback(ListState list, ChipState chip, Function1 callback, Composer composer, int changed, int flags) {
        composer.emit("CallbackChip", list, chip, callback, changed, flags);
    }
}
