/*
 * Records one "View" node into the Composer, holding the Android view, its props, the content and
 * the changed value.
 */
package unnamed;

import android.view.View;

/** Renders an Android view. */
public final class ViewRenderer {

    private ViewRenderer() {}

    public static void render(View view, ViewProps props, ComposableContent content, Composer composer, int changed) {
        composer.emit("View", view, props, content, changed);
    }
}
