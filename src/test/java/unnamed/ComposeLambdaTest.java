/*
 * Tests ComposeLambda by invoking each instance on a fresh recording Composer and comparing the
 * one node it records. The constructor's kind number, or where the int flags sit among its
 * arguments, selects a target. The expected node shows that target's name and how the flags
 * reached it: targets checked through assertStandIn record the raw FLAGS and CHANGED, while
 * targets matching the renderers record the renderer inputs and a changed value of 3.
 * updateChangedFlags is also checked slot by slot.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.View;
import expo.modules.kotlin.views.ComposableScope;
import expo.modules.kotlin.views.ExpoComposeView;
import expo.modules.kotlin.views.FunctionalComposableScope;
import expo.modules.ui.*;
import expo.modules.ui.button.FloatingActionButtonProps;
import expo.modules.ui.menu.*;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Android runtime and the application Context that the View built for
 * kind 27 needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposeLambdaTest {
  /** Slot 0 Different, so updateChangedFlags(FLAGS | 1) is 3. */
  private static final int FLAGS = 4;
  /**
   * Passed as changed to every invoke; it appears only in nodes where the lambda forwards it
   * unchanged and never in the renderer nodes, which hold 3 instead.
   */
  private static final Integer CHANGED = 7;

  private final FunctionalComposableScope scope = new FunctionalComposableScope();
  private final ComposableContent content = new ComposableContent() {};
  private final Function1<Object, Object> function = value -> value;
  private final ComposableScopeHolder holder = new ComposableScopeHolder();

  /**
   * Fails unless invoke returns Unit.INSTANCE and the composer holds exactly one node equal to the
   * name followed by the inputs in order, so an extra, missing or reordered emission fails.
   */
  private static void assertNode(ComposeLambda lambda, Object... node) {
    Composer composer = new Composer();
    assertSame(Unit.INSTANCE, lambda.invoke(composer, CHANGED));
    assertEquals(List.of(Arrays.asList(node)), composer.nodes);
  }

  /** A stand-in target gets the three slots in order, then the raw flags and changed. */
  private static void assertStandIn(int kind, String name, Object content, Object props, Object callback) {
    assertNode(new ComposeLambda(FLAGS, kind, content, props, callback), name, content, props, callback, FLAGS, CHANGED);
  }

  @Test
  public void everyKindReachesItsTarget() {
    assertStandIn(0, "AlertDialog", scope, new AlertDialogProps(), content);
    assertStandIn(3, "BasicAlertDialog", scope, new BasicAlertDialogProps(), content);
    assertStandIn(5, "TriStateCheckbox", scope, new TriStateCheckboxProps(), content);
    assertStandIn(6, "Checkbox", scope, new CheckboxProps(), function);
    assertStandIn(7, "AssistChip", scope, new AssistChipProps(), function);
    assertStandIn(8, "InputChip", scope, new InputChipProps(), function);
    assertStandIn(9, "FilterChip", scope, new FilterChipProps(), function);
    assertStandIn(10, "SuggestionChip", scope, new SuggestionChipProps(), function);
    assertStandIn(14, "DateTimePicker", scope, new DateTimePickerProps(), function);
    // Dialog kinds 15, 16 and 18 take props, then a function, then content, with no scope.
    assertStandIn(15, "DatePickerDialog", new DatePickerDialogProps(), function, content);
    assertStandIn(16, "TimePickerDialog", new TimePickerDialogProps(), function, content);
    assertStandIn(18, "DateRangePickerDialog", new DateRangePickerDialogProps(), function, content);
    assertStandIn(19, "DateRangePicker", scope, new DateRangePickerProps(), function);
    assertStandIn(21, "DockedSearchBar", scope, new DockedSearchBarProps(), function);
    assertStandIn(22, "DropdownMenu", scope, new DropdownMenuProps(), content);
    assertStandIn(23, "DropdownMenuPopup", scope, new DropdownMenuPopupProps(), content);
    assertStandIn(24, "ExpoComposeView", new ExpoComposeView(), new ComposableScope(), function);
    assertStandIn(25, "ExposedDropdownMenuBox", scope, new ExposedDropdownMenuBoxProps(), function);
    assertStandIn(26, "ExposedDropdownMenu", scope, new ExposedDropdownMenuProps(), content);
    assertStandIn(28, "FloatingActionButton", scope, new FloatingActionButtonProps(), content);
    assertStandIn(29, "FunctionalScope", scope, new ComposableScope(), function);

    DatePickerScope datePickerScope = new DatePickerScope();
    DatePickerDialogProps dialogProps = new DatePickerDialogProps();
    ComposableCallback callback = new ComposableCallback() {};
    // With the flags first and three inputs, the node puts FLAGS right after the name and CHANGED
    // last, unlike the assertStandIn layout.
    assertNode(new ComposeLambda(FLAGS, datePickerScope, dialogProps, callback),
        "DatePickerDialogContent", FLAGS, datePickerScope, dialogProps, callback, CHANGED);

    StateHolder state = new StateHolder();
    // With the flags last, the node matches SwitchRenderer's output, and changed is 3, which is
    // updateChangedFlags(FLAGS | 1) rather than the raw 4 or CHANGED.
    assertNode(new ComposeLambda(content, state, holder, FLAGS), "Switch", content, state, holder, 3);
    SliderState slider = new SliderState();
    SliderProps sliderProps = new SliderProps();
    assertNode(new ComposeLambda(FLAGS, 2, slider, sliderProps, holder), "Slider", slider, sliderProps, holder, 3);
    ListState list = new ListState();
    ListProps listProps = new ListProps();
    assertNode(new ComposeLambda(FLAGS, 4, list, listProps, holder), "List", list, listProps, holder, 3);
    // The holder is the receiver of ComposableScopeHolder.render, so only the props, the callback
    // and 3 are recorded.
    assertNode(new ComposeLambda(FLAGS, 11, holder, "props", function), "ScopeHolder", "props", function, 3);
    ChipState chip = new ChipState();
    // Five arguments with the flags last give the CallbackChip shape: changed is 1, which is
    // updateChangedFlags(0 | 1), followed by the raw FLAGS.
    assertNode(new ComposeLambda(list, chip, function, 0, FLAGS), "CallbackChip", list, chip, function, 1, FLAGS);
    assertNode(new ComposeLambda(FLAGS, 13, chip, list, holder), "Chip", chip, list, holder, 3);
    SearchState search = new SearchState();
    SearchProps searchProps = new SearchProps();
    assertNode(new ComposeLambda(FLAGS, 20, search, searchProps, content), "Search", search, searchProps, content, 3);
    View view = new View(RuntimeEnvironment.getApplication());
    ViewProps viewProps = new ViewProps();
    assertNode(new ComposeLambda(FLAGS, 27, view, viewProps, content), "View", view, viewProps, content, 3);
  }

  @Test
  public void updateChangedFlagsTurnsDifferentIntoSame() {
    int uncertain = 0;
    int same = 1;
    int different = 2;
    int stat = 3;
    // Slot 0 is Different, slot 1 Same, slot 2 Static, slot 3 Uncertain, slot 4 Different with its
    // third bit set, and slot 9 at shift 28 Different; bits 0 and 31 lie outside every slot.
    int flags = 1 | different << 1 | same << 4 | stat << 7 | uncertain << 10 | (4 | different) << 13
        | different << 28 | 1 << 31;
    // XOR with 3 turns each 10 into 01 and leaves slot 4's third bit, the other states and bits 0
    // and 31 unchanged.
    int expected = 1 | same << 1 | same << 4 | stat << 7 | uncertain << 10 | (4 | same) << 13
        | same << 28 | 1 << 31;
    assertEquals(expected, ComposableInvalidationKt.updateChangedFlags(flags));
  }

  @Test
  public void slotOfTheWrongTypeFails() {
    // Building with a String as props succeeds; the failing cast happens only inside invoke.
    ComposeLambda lambda = new ComposeLambda(FLAGS, 0, scope, "not props", content);
    assertThrows(ClassCastException.class, () -> lambda.invoke(new Composer(), CHANGED));
  }
}
