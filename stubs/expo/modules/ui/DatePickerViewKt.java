// Stand-in for Expo UI, which draws with Jetpack Compose and can't be had here: records the call on the Composer.
package expo.modules.ui;

import expo.modules.kotlin.views.FunctionalComposableScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ComposableCallback;
import unnamed.ComposableContent;
import unnamed.Composer;
import unnamed.DatePickerScope;

/**
 * Each method passes its arguments to Composer.emit under a fixed label and returns Unit; it never
 * reads the props, runs the callbacks or shows a picker or dialog, unlike Expo UI.
 */
public class DatePickerViewKt {

    public static Unit o(FunctionalComposableScope scope, DateTimePickerProps props, Function1 content, int flags, Composer composer, Integer changed) {
        composer.emit("DateTimePicker", scope, props, content, flags, changed);
        return Unit.INSTANCE;
    }

    public static Unit B(DatePickerDialogProps props, Function1 onChange, ComposableContent content, int flags, Composer composer, Integer changed) {
        composer.emit("DatePickerDialog", props, onChange, content, flags, changed);
        return Unit.INSTANCE;
    }

    public static Unit s(TimePickerDialogProps props, Function1 onChange, ComposableContent content, int flags, Composer composer, Integer changed) {
        composer.emit("TimePickerDialog", props, onChange, content, flags, changed);
        return Unit.INSTANCE;
    }

    public static Unit u(int flags, DatePickerScope scope, DatePickerDialogProps props, ComposableCallback callback, Composer composer, Integer changed) {
        composer.emit("DatePickerDialogContent", flags, scope, props, callback, changed);
        return Unit.INSTANCE;
    }
}
