// Stand-in for Expo UI, which draws with Jetpack Compose and can't be had here: records the call on the Composer.
package expo.modules.ui;

import expo.modules.kotlin.views.FunctionalComposableScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ComposableContent;
import unnamed.Composer;

public class CheckboxViewKt {

    public static Unit a(FunctionalComposableScope scope, CheckboxProps props, Function1 content, int flags, Composer composer, Integer changed) {
        composer.emit("Checkbox", scope, props, content, flags, changed);
        return Unit.INSTANCE;
    }

    public static Unit b(FunctionalComposableScope scope, TriStateCheckboxProps props, ComposableContent content, int flags, Composer composer, Integer changed) {
        composer.emit("TriStateCheckbox", scope, props, content, flags, changed);
        return Unit.INSTANCE;
    }
}
