/*
 * Records one "Search" node into the Composer, holding the state, props, content and changed
 * value.
 */
package unnamed;

/** Renders a search field. */
public final class SearchRenderer {

    private SearchRenderer() {}

    public static void render(SearchState state, SearchProps props, ComposableContent content, Composer composer, int changed) {
        composer.emit("Search", state, props, content, changed);
    }
}
