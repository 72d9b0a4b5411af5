// Stand-in for Expo UI, which draws with Jetpack Compose and can't be had here: records the call on the Composer.
package expo.modules.kotlin.views;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.Composer;

public class FunctionalComposableScope {

    public static Unit b(FunctionalComposableScope scope, ComposableScope composableScope, Function1 content, int flags, Composer composer, Integer changed) {
        composer.emit("FunctionalScope", scope, composableScope, content, flags, changed);
        return Unit.INSTANCE;
    }
}
