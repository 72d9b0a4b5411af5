package unnamed;

/** Holds a composable scope and renders its props and callback into it. */
public class ComposableScopeHolder {

    public void render(Object props, Object callback, Composer composer, int changed) {
        composer.emit("ScopeHolder", props, callback, changed);
    }
}
