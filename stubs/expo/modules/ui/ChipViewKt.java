// Stand-in for Expo UI, which draws with Jetpack Compose and can't be had here: records the call on the Composer.
package expo.modules.ui;

import expo.modules.kotlin.views.FunctionalComposableScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.Composer;

/**
 * Each method passes its arguments to Composer.emit under a fixed label and returns Unit; it never
 * reads the props or runs the content, unlike Expo UI, which renders the chip.
 */
public class ChipViewKt {

    public static Unit a(FunctionalComposableScope scope, InputChipProps props, Function1 content, int flags, Composer composer, Integer changed) {
        composer.emit("InputChip", scope, props, content, flags, changed);
        return Unit.INSTANCE;
    }

    public static Unit e(FunctionalComposableScope scope, FilterChipProps props, Function1 content, int flags, Composer composer, Integer changed) {
        composer.emit("FilterChip", scope, props, content, flags, changed);
        return Unit.INSTANCE;
    }

    public static Unit g(FunctionalComposableScope scope, SuggestionChipProps props, Function1 content, int flags, Composer composer, Integer changed) {
        composer.emit("SuggestionChip", scope, props, content, flags, changed);
        return Unit.INSTANCE;
    }

    public static Unit h(FunctionalComposableScope scope, AssistChipProps props, Function1 content, int flags, Composer composer, Integer changed) {
        composer.emit("AssistChip", scope, props, content, flags, changed);
        return Unit.INSTANCE;
    }
}
