/*
 * Records one "Switch" node into the Composer, holding the content, state, scope and changed
 * value, in that order.
 */
package unnamed;

/** Renders a switch. */
public final class SwitchRenderer {

    private SwitchRenderer() {}

    public static void render(ComposableContent content, StateHolder state, ComposableScopeHolder scope, Composer composer, int changed) {
        composer.emit("Switch", content, state, scope, changed);
    }
}
