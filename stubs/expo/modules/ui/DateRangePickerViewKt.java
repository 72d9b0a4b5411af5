// Stand-in for Expo UI, which draws with Jetpack Compose and can't be had here: records the call on the Composer.
package expo.modules.ui;

import expo.modules.kotlin.views.FunctionalComposableScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ComposableContent;
import unnamed.Composer;

public class DateRangePickerViewKt {

    public static Unit g(FunctionalComposableScope scope, DateRangePickerProps props, Function1 content, int flags, Composer composer, Integer changed) {
        composer.emit("DateRangePicker", scope, props, content, flags, changed);
        return Unit.INSTANCE;
    }

    public static Unit h(DateRangePickerDialogProps props, Function1 onChange, ComposableContent content, int flags, Composer composer, Integer changed) {
        composer.emit("DateRangePickerDialog", props, onChange, content, flags, changed);
        return Unit.INSTANCE;
    }
}
