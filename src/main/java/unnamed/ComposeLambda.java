/*
 * Holds one of 29 composable render calls as a Function2 and runs it when called with a composer
 * and a changed value. Each instance stores a kind tag, three untyped slots and an int of change
 * flags. invoke switches on the kind, casts the slots to the types that case expects and forwards
 * them with the composer. Some cases return the callee's result and pass changedFlags and changed
 * through as they are. The other cases call a renderer with flags run through
 * ComposableInvalidationKt.updateChangedFlags, ignore changed, and return Unit.INSTANCE.
 */
package unnamed;

import android.view.View;

import expo.modules.kotlin.views.ComposableScope;
import expo.modules.kotlin.views.ExpoComposeView;
import expo.modules.kotlin.views.FunctionalComposableScope;
import expo.modules.ui.AlertDialogProps;
import expo.modules.ui.AlertDialogViewKt;
import expo.modules.ui.AssistChipProps;
import expo.modules.ui.BasicAlertDialogProps;
import expo.modules.ui.BasicAlertDialogViewKt;
import expo.modules.ui.CheckboxProps;
import expo.modules.ui.CheckboxViewKt;
import expo.modules.ui.ChipViewKt;
import expo.modules.ui.DatePickerDialogProps;
import expo.modules.ui.DatePickerViewKt;
import expo.modules.ui.DateRangePickerDialogProps;
import expo.modules.ui.DateRangePickerProps;
import expo.modules.ui.DateRangePickerViewKt;
import expo.modules.ui.DateTimePickerProps;
import expo.modules.ui.DockedSearchBarProps;
import expo.modules.ui.DockedSearchBarViewKt;
import expo.modules.ui.FilterChipProps;
import expo.modules.ui.InputChipProps;
import expo.modules.ui.SuggestionChipProps;
import expo.modules.ui.TimePickerDialogProps;
import expo.modules.ui.TriStateCheckboxProps;
import expo.modules.ui.button.FloatingActionButtonKt;
import expo.modules.ui.button.FloatingActionButtonProps;
import expo.modules.ui.menu.DropdownMenuKt;
import expo.modules.ui.menu.DropdownMenuPopupKt;
import expo.modules.ui.menu.DropdownMenuPopupProps;
import expo.modules.ui.menu.DropdownMenuProps;
import expo.modules.ui.menu.ExposedDropdownMenuBoxProps;
import expo.modules.ui.menu.ExposedDropdownMenuBoxViewKt;
import expo.modules.ui.menu.ExposedDropdownMenuProps;
import expo.modules.ui.menu.ExposedDropdownMenuViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Composable lambdas taking a composer and change flags, dispatched by {@code kind}. */
public final class ComposeLambda implements Function2 {

    /**
     * Selects the branch of invoke. Values 0 to 28 have their own case, and any other value, such
     * as 29 or -1, falls to the default branch.
     */
    public final int kind;
    /**
     * These three slots have no fixed meaning, because each case of invoke casts them differently.
     * For example, kind 1 reads a StateHolder from content, while kind 15 reads a
     * DatePickerDialogProps from it and a Function1 from props.
     */
    public final Object content;
    public final Object props;
    public final Object callback;
    /**
     * Stored flags for the call. Depending on the case, they are passed unchanged, combined with
     * bit 1 before or after updateChangedFlags, or passed as a separate trailing argument.
     */
    public final int changedFlags;

    /**
     * Fixes kind 17, whose case passes changedFlags as the first argument instead of after the
     * callback.
     */
    public ComposeLambda(int changedFlags, DatePickerScope datePickerScope, DatePickerDialogProps datePickerDialogProps, ComposableCallback composableCallback) {
        this.kind = 17;
        this.changedFlags = changedFlags;
        this.content = datePickerScope;
        this.props = datePickerDialogProps;
        this.callback = composableCallback;
    }

    /**
     * Fixes kind 12. The stored flags reach ChipRenderer.renderWithCallback as its last argument
     * rather than through updateChangedFlags.
     */
    public ComposeLambda(ListState listState, ChipState chipState, Function1 function1, int i, int changedFlags) {
        this.kind = 12;
        this.content = listState;
        this.props = chipState;
        this.callback = function1;
        this.changedFlags = changedFlags;
    }

    /**
     * General constructor that trusts the caller to pair a kind with slot objects of the types
     * that case casts to. A mismatch is not detected here; it surfaces as a ClassCastException
     * when invoke runs.
     */
    public ComposeLambda(int changedFlags, int kind, Object content, Object props, Object callback) {
        this.kind = kind;
        this.content = content;
        this.props = props;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind 1. The arguments are stored crosswise (content goes into callback and the state
     * holder into content) because case 1 reads them from those slots.
     */
    public ComposeLambda(ComposableContent composableContent, StateHolder stateHolder, ComposableScopeHolder scopeHolder, int changedFlags) {
        this.kind = 1;
        this.callback = composableContent;
        this.content = stateHolder;
        this.props = scopeHolder;
        this.changedFlags = changedFlags;
    }

    /**
     * composer is always cast to Composer. changed is cast to Integer only in the cases that
     * return the callee's result, so a non-Integer there fails only for those kinds.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                return AlertDialogViewKt.e((FunctionalComposableScope) content, (AlertDialogProps) props, (ComposableContent) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 1:
                // OR-ing 1 sets the lowest bit before the update; for example, stored flags 6
                // become 7. Cases 2, 4, 13, 20 and 27 build their flags the same way.
                SwitchRenderer.render((ComposableContent) callback, (StateHolder) content, (ComposableScopeHolder) props, (Composer) composer, ComposableInvalidationKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                SliderRenderer.render((SliderState) content, (SliderProps) props, (ComposableScopeHolder) callback, (Composer) composer, ComposableInvalidationKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 3:
                // Like case 0, this forwards the stored changedFlags unchanged together with the
                // boxed changed value and returns whatever the callee returns.
                return BasicAlertDialogViewKt.c((FunctionalComposableScope) content, (BasicAlertDialogProps) props, (ComposableContent) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 4:
                ListRenderer.render((ListState) content, (ListProps) props, (ComposableScopeHolder) callback, (Composer) composer, ComposableInvalidationKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 5:
                return CheckboxViewKt.b((FunctionalComposableScope) content, (TriStateCheckboxProps) props, (ComposableContent) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 6:
                return CheckboxViewKt.a((FunctionalComposableScope) content, (CheckboxProps) props, (Function1) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 7:
                return ChipViewKt.h((FunctionalComposableScope) content, (AssistChipProps) props, (Function1) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 8:
                return ChipViewKt.a((FunctionalComposableScope) content, (InputChipProps) props, (Function1) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 9:
                return ChipViewKt.e((FunctionalComposableScope) content, (FilterChipProps) props, (Function1) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 10:
                return ChipViewKt.g((FunctionalComposableScope) content, (SuggestionChipProps) props, (Function1) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 11:
                ((ComposableScopeHolder) content).render(props, callback, (Composer) composer, ComposableInvalidationKt.updateChangedFlags(changedFlags) | 1);
                return Unit.INSTANCE;
            case 12:
                // Passes the constant updateChangedFlags(1) and appends the stored flags as a
                // separate argument.
                ChipRenderer.renderWithCallback((ListState) content, (ChipState) props, (Function1) callback, (Composer) composer, ComposableInvalidationKt.updateChangedFlags(1), changedFlags);
                return Unit.INSTANCE;
            case 13:
                // Uses the reverse slot layout of case 12: a ChipState in content and a ListState
                // in props.
                ChipRenderer.render((ChipState) content, (ListState) props, (ComposableScopeHolder) callback, (Composer) composer, ComposableInvalidationKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 14:
                return DatePickerViewKt.o((FunctionalComposableScope) content, (DateTimePickerProps) props, (Function1) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 15:
                // Cases 15, 16 and 18 carry dialog props in content and a Function1 in props, not
                // a scope in content like most other cases.
                return DatePickerViewKt.B((DatePickerDialogProps) content, (Function1) props, (ComposableContent) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 16:
                return DatePickerViewKt.s((TimePickerDialogProps) content, (Function1) props, (ComposableContent) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 17:
                // The only case that puts the stored flags ahead of the scope argument, matching
                // the constructor that fixes kind 17.
                return DatePickerViewKt.u(changedFlags, (DatePickerScope) content, (DatePickerDialogProps) props, (ComposableCallback) callback, (Composer) composer, (Integer) changed);
            case 18:
                return DateRangePickerViewKt.h((DateRangePickerDialogProps) content, (Function1) props, (ComposableContent) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 19:
                return DateRangePickerViewKt.g((FunctionalComposableScope) content, (DateRangePickerProps) props, (Function1) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 20:
                SearchRenderer.render((SearchState) content, (SearchProps) props, (ComposableContent) callback, (Composer) composer, ComposableInvalidationKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 21:
                return DockedSearchBarViewKt.a((FunctionalComposableScope) content, (DockedSearchBarProps) props, (Function1) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 22:
                return DropdownMenuKt.c((FunctionalComposableScope) content, (DropdownMenuProps) props, (ComposableContent) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 23:
                return DropdownMenuPopupKt.b((FunctionalComposableScope) content, (DropdownMenuPopupProps) props, (ComposableContent) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 24:
                // Expects the ExpoComposeView itself in content and a ComposableScope in props.
                return ExpoComposeView.c((ExpoComposeView) content, (ComposableScope) props, (Function1) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 25:
                return ExposedDropdownMenuBoxViewKt.b((FunctionalComposableScope) content, (ExposedDropdownMenuBoxProps) props, (Function1) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 26:
                return ExposedDropdownMenuViewKt.a((FunctionalComposableScope) content, (ExposedDropdownMenuProps) props, (ComposableContent) callback, changedFlags, (Composer) composer, (Integer) changed);
            case 27:
                ViewRenderer.render((View) content, (ViewProps) props, (ComposableContent) callback, (Composer) composer, ComposableInvalidationKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
            case 28:
                return FloatingActionButtonKt.c((FunctionalComposableScope) content, (FloatingActionButtonProps) props, (ComposableContent) callback, changedFlags, (Composer) composer, (Integer) changed);
            default:
                // Reached for every kind outside 0 to 28, and casts content to
                // FunctionalComposableScope with no further check of the kind.
                return FunctionalComposableScope.b((FunctionalComposableScope) content, (ComposableScope) props, (Function1) callback, changedFlags, (Composer) composer, (Integer) changed);
        }
    }

}
