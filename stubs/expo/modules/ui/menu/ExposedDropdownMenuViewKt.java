// Stand-in for Expo UI, which draws with Jetpack Compose and can't be had here: records the call on the Composer.
package expo.modules.ui.menu;

import expo.modules.kotlin.views.FunctionalComposableScope;
import kotlin.Unit;
import unnamed.ComposableContent;
import unnamed.Composer;

public class ExposedDropdownMenuViewKt {

    public static Unit a(FunctionalComposableScope scope, ExposedDropdownMenuProps props, ComposableContent content, int flags, Composer composer, Integer changed) {
        composer.emit("ExposedDropdownMenu", scope, props, content, flags, changed);
        return Unit.INSTANCE;
    }
}
