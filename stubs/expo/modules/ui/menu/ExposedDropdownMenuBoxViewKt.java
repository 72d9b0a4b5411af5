// Stand-in for Expo UI, which draws with Jetpack Compose and can't be had here: records the call on the Composer.
package expo.modules.ui.menu;

import expo.modules.kotlin.views.FunctionalComposableScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.Composer;

public class ExposedDropdownMenuBoxViewKt {

    public static Unit b(FunctionalComposableScope scope, ExposedDropdownMenuBoxProps props, Function1 content, int flags, Composer composer, Integer changed) {
        composer.emit("ExposedDropdownMenuBox", scope, props, content, flags, changed);
        return Unit.INSTANCE;
    }
}
