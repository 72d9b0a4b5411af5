/*
 * Records one "Slider" node into the Composer, holding the state, props, scope and changed value.
 */
package unnamed;

/** Renders a slider. */
public final class SliderRenderer {

    private SliderRenderer() {}

    public static void render(SliderState state, SliderProps props, ComposableScopeHolder scope, Composer composer, int changed) {
        composer.emit("Slider", state, props, scope, changed);
    }
}
