/*
 * Records one "List" node into the Composer, holding the state, props, scope and changed value.
 */
package unnamed;

/** Renders a list. */
public final class ListRenderer {

    private ListRenderer() {}

    public static void render(ListState state, ListProps props, ComposableScopeHolder scope, Composer composer, int changed) {
        composer.emit("List", state, props, scope, changed);
    }
}
