// Stand-in for Expo UI, which draws with Jetpack Compose and can't be had here: records the call on the Composer.
package expo.modules.ui.button;

import expo.modules.kotlin.views.FunctionalComposableScope;
import kotlin.Unit;
import unnamed.ComposableContent;
import unnamed.Composer;

public class FloatingActionButtonKt {

    public static Unit c(FunctionalComposableScope scope, FloatingActionButtonProps props, ComposableContent content, int flags, Composer composer, Integer changed) {
        composer.emit("FloatingActionButton", scope, props, content, flags, changed);
        return Unit.INSTANCE;
    }
}
