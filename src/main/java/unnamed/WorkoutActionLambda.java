/*
 * Implements two dozen unrelated one-argument callbacks behind a single ValueFunction type. Each
 * instance stores a classId and up to three captured objects in first, second and third. invoke
 * switches on classId, casts those objects and its argument to the types that branch expects, and
 * runs the branch. The branches cover SQL inserts, text-edit commands, Bluetooth connection to a
 * rowing monitor, scroll and text drawing, context menus, map view creation, voice-note state and
 * date averages. Branches 16 and 23 delegate to the private methods applyWorkoutMode and
 * handleEditAction. Any throwable from a branch is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.app.RemoteAction;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.textclassifier.TextClassification;

import androidx.activity.result.ActivityResult;

import com.google.android.gms.maps.GoogleMapOptions;

import java.io.File;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

public final class WorkoutActionLambda implements ValueFunction {
    /**
     * Selects the branch in invoke. It must agree with the runtime types of first, second and
     * third, because each branch casts them without checking and a mismatch surfaces as
     * ClassCastException inside invoke.
     */
    public final int classId;

    /**
     * Captured slots whose meaning depends on classId. The typed constructors below fill them in
     * the order their branch reads them, which is not always the parameter order.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * General constructor: stores classId exactly as given and checks nothing. The caller must
     * pass objects that match the casts in that branch of invoke.
     */
    public WorkoutActionLambda(Object first, Object second, Object third, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes classId 12. The boolean is not stored. The branch reads first as the value read after
     * measuring, runs the steps in second and then those in third.
     */
    public WorkoutActionLambda(MutableValue first, ArrayList second, List third, boolean flag) {
        this.classId = 12;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes classId 3. The ScrollEffect argument is not stored, so the scroll branch works only
     * from the scroller, job and animator.
     */
    public WorkoutActionLambda(FlingScroller first, ScrollEffect effect, ActiveJob second, ScrollAnimator third) {
        this.classId = 3;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes classId 5. The ScrollSettings argument is not stored. Branch 5 uses first as the
     * remembered scale, second as the smoother and third as the resolved value.
     */
    public WorkoutActionLambda(FloatRef first, Smoother second, FloatRef third, ScrollSettings settings) {
        this.classId = 5;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes classId 7. Route points go into second and outline points into third, against the
     * parameter order, matching how branch 7 reads them back.
     */
    public WorkoutActionLambda(Double score, List outlinePoints, List routePoints) {
        this.classId = 7;
        this.first = score;
        this.third = outlinePoints;
        this.second = routePoints;
    }

    /**
     * Fixes classId 15. The header id is stored in first, the click callback in second and the
     * item list in third, which is the layout branch 15 reads.
     */
    public WorkoutActionLambda(List items, String headerId, ValueFunction onClick) {
        this.classId = 15;
        this.third = items;
        this.first = headerId;
        this.second = onClick;
    }

    // Maps the chosen equipment to a sport and the matching unit name in the user settings.
    private final Object applyWorkoutMode(Object obj) {
        // Branch 16: first is the trip state that supplies the account settings, second receives
        // the rewritten settings, and third receives the chosen sport.
        TripState tripState = (TripState) this.first;
        ValueFunction onSettings = (ValueFunction) this.second;
        ValueFunction onSport = (ValueFunction) this.third;
        EquipmentType equipmentType = (EquipmentType) obj;
        // Calling getClass on the argument throws NullPointerException for a null equipment type
        // before the ordinal is read.
        equipmentType.getClass();
        UserProfileSettings accountUserSettings = tripState.accountUserSettings;
        // Dispatches on the constant's position rather than its name, so reordering EquipmentType
        // constants changes the mapping. Ordinals 0 and 3 produce identical results.
        int ordinal = equipmentType.ordinal();
        SportType rowing = SportType.ROWING;
        ValuePair pair;
        if (ordinal == 0) {
            // The branches differ only in which string argument position is filled and in the
            // first of the three trailing integers; every other argument is identical across them.
            UserProfileSettings settings = UserProfileSettings.copy(accountUserSettings, null, null, null, null, null, null, null, null, null, null, "ERG", null, false, 0,
                    null, false, null, null, null, false, 0, false, false, false, null, null, null, false, null,
                    null, null, false, null, null, 0.0, 0, 0, null, null, null, null, null, false, 0,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    false, false, null, 0, null, null, null, null, null, -1025, -1, 16383);
            pair = new ValuePair(rowing, settings);
        } else if (ordinal == 1) {
            UserProfileSettings settings = UserProfileSettings.copy(accountUserSettings, null, null, null, null, null, null, null, null, null, null, null, "C2-ski", false, 0,
                    null, false, null, null, null, false, 0, false, false, false, null, null, null, false, null,
                    null, null, false, null, null, 0.0, 0, 0, null, null, null, null, null, false, 0,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    false, false, null, 0, null, null, null, null, null, -2049, -1, 16383);
            // Ordinal 1 pairs the ski sport with its own copied settings.
            pair = new ValuePair(SportType.XC_SKI, settings);
        } else if (ordinal == 2) {
            UserProfileSettings settings = UserProfileSettings.copy(accountUserSettings, null, null, null, null, null, null, null, null, null, "C2 BikeErg", null, null, false, 0,
                    null, false, null, null, null, false, 0, false, false, false, null, null, null, false, null,
                    null, null, false, null, null, 0.0, 0, 0, null, null, null, null, null, false, 0,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    false, false, null, 0, null, null, null, null, null, -513, -1, 16383);
            // Ordinal 2 pairs cycling with its own copied settings.
            pair = new ValuePair(SportType.CYCLING, settings);
        } else if (ordinal == 3) {
            UserProfileSettings settings = UserProfileSettings.copy(accountUserSettings, null, null, null, null, null, null, null, null, null, null, "ERG", null, false, 0,
                    null, false, null, null, null, false, 0, false, false, false, null, null, null, false, null,
                    null, null, false, null, null, 0.0, 0, 0, null, null, null, null, null, false, 0,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    false, false, null, 0, null, null, null, null, null, -1025, -1, 16383);
            pair = new ValuePair(rowing, settings);
        } else {
            // Any other ordinal calls ProtoAssert.fail and returns null without invoking either
            // callback.
            ProtoAssert.fail();
            return null;
        }
        // ValuePair only carries the sport and settings out of the branches, so both callbacks run
        // in one place after the choice is made.
        SportType sportType = (SportType) pair.first;
        // Settings are published before the sport, so a listener on the sport callback already
        // sees the new settings.
        onSettings.invoke((UserProfileSettings) pair.second);
        onSport.invoke(sportType);
        return UnitValue.INSTANCE;
    }

    // Applies one keyboard edit command to the text editor state.
    private final Object handleEditAction(Object obj) {
        // Branch 23: first picks the command, second gives access to clipboard, history and text
        // submission, and third is the flag that newline and tab may write.
        EditAction action = (EditAction) this.first;
        LayoutRequestHandler handler = (LayoutRequestHandler) this.second;
        BooleanHolder flag = (BooleanHolder) this.third;
        TextEditor editor = (TextEditor) obj;
        // Dispatches on the action's ordinal, so the constant order of EditAction fixes each
        // command. Ordinals 12 and 48 do nothing, and only ordinals past 48 reach the failing
        // default.
        int ordinal = action.ordinal();
        UnitValue unit = UnitValue.INSTANCE;
        // Stays null unless undo or redo finds a snapshot to hand to the callback.
        EditSnapshot snapshot = null;
        switch (ordinal) {
            // Collapses a selection. With no text only pending is cleared. A collapsed caret goes
            // through collapseLeft. Otherwise the caret lands on the selection minimum when isRtl
            // is true and on the maximum otherwise, so 3..8 in left-to-right text becomes 8..8.
            case 0:
                // Pending is cleared before the length check, so it is dropped even when the text
                // is empty.
                editor.editState.pending = null;
                if (editor.series.text.length() > 0) {
                    if (SelectionRange.isCollapsed(editor.selection)) {
                        editor.collapseLeft();
                        return unit;
                    }
                    boolean rtl = editor.isRtl();
                    long selection = editor.selection;
                    if (rtl) {
                        int selMin = SelectionRange.getMin(selection);
                        editor.setSelection(selMin, selMin);
                        return unit;
                    }
                    int selMax = SelectionRange.getMax(selection);
                    editor.setSelection(selMax, selMax);
                }
                break;
            // Mirror of case 0: a collapsed caret uses collapseRight, and a range collapses to its
            // maximum in right-to-left text and to its minimum otherwise, so 3..8 in left-to-right
            // text becomes 3..3.
            case 1:
                editor.editState.pending = null;
                if (editor.series.text.length() > 0) {
                    if (SelectionRange.isCollapsed(editor.selection)) {
                        editor.collapseRight();
                        return unit;
                    }
                    boolean rtl = editor.isRtl();
                    long selection = editor.selection;
                    if (rtl) {
                        int selMax = SelectionRange.getMax(selection);
                        editor.setSelection(selMax, selMax);
                        return unit;
                    }
                    int selMin = SelectionRange.getMin(selection);
                    editor.setSelection(selMin, selMin);
                    return unit;
                }
                break;
            // Case 2 moves the caret to the line start in right-to-left text and to the line end
            // otherwise. A null offset from the finder leaves the selection unchanged.
            case 2: {
                EditState editState = editor.editState;
                editState.pending = null;
                String str = editor.series.text;
                if (str.length() > 0) {
                    if (editor.isRtl()) {
                        editState.pending = null;
                        if (str.length() > 0) {
                            Number lineStart = editor.findLineStart();
                            if (lineStart != null) {
                                int offset = lineStart.intValue();
                                editor.setSelection(offset, offset);
                                return unit;
                            }
                        }
                        break;
                    }
                    editState.pending = null;
                    if (str.length() > 0) {
                        Number lineEnd = editor.findLineEnd();
                        if (lineEnd != null) {
                            int offset = lineEnd.intValue();
                            editor.setSelection(offset, offset);
                            return unit;
                        }
                    }
                }
                break;
            }
            // Case 3 mirrors case 2: line end for right-to-left text, line start otherwise.
            case 3: {
                EditState editState = editor.editState;
                editState.pending = null;
                String str = editor.series.text;
                if (str.length() > 0) {
                    if (editor.isRtl()) {
                        editState.pending = null;
                        if (str.length() > 0) {
                            Number lineEnd = editor.findLineEnd();
                            if (lineEnd != null) {
                                int offset = lineEnd.intValue();
                                editor.setSelection(offset, offset);
                                return unit;
                            }
                        }
                        break;
                    }
                    editState.pending = null;
                    if (str.length() > 0) {
                        Number lineStart = editor.findLineStart();
                        if (lineStart != null) {
                            int offset = lineStart.intValue();
                            editor.setSelection(offset, offset);
                            return unit;
                        }
                    }
                }
                break;
            }
            // Cases 4 to 7 delegate directly and do not clear pending here, unlike most other
            // movement cases.
            case 4:
                editor.moveWordLeft();
                break;
            case 5:
                editor.moveWordRight();
                break;
            case 6:
                editor.moveLeft();
                break;
            case 7:
                editor.moveRight();
                break;
            // Case 8 swaps direction by isRtl: moveLeft for right-to-left text, moveRight
            // otherwise. Case 9 below does the opposite.
            case 8:
                editor.editState.pending = null;
                if (editor.series.text.length() > 0) {
                    if (editor.isRtl()) {
                        editor.moveLeft();
                    } else {
                        editor.moveRight();
                    }
                }
                break;
            case 9:
                editor.editState.pending = null;
                if (editor.series.text.length() > 0) {
                    if (editor.isRtl()) {
                        editor.moveRight();
                    } else {
                        editor.moveLeft();
                    }
                }
                break;
            // Cases 10 and 11 move one line back (-1) or forward (1) through lineOffset. When the
            // layout has not been computed, nothing moves. These cases do not clear pending.
            case 10:
                if (editor.series.text.length() > 0) {
                    LayoutResult layout = editor.layout;
                    if (layout != null) {
                        int lineOffset = editor.lineOffset(layout, -1);
                        editor.setSelection(lineOffset, lineOffset);
                    }
                }
                break;
            case 11:
                if (editor.series.text.length() > 0) {
                    LayoutResult layout = editor.layout;
                    if (layout != null) {
                        int lineOffset = editor.lineOffset(layout, 1);
                        editor.setSelection(lineOffset, lineOffset);
                    }
                }
                break;
            // Both ordinals are accepted but deliberately leave editor and handler untouched.
            case 12:
            case 48:
                break;
            // Cases 13 and 14 step by paragraph using the layoutResult holder instead of layout,
            // and skip the move when that holder is null.
            case 13:
                if (editor.series.text.length() > 0) {
                    LayoutResultHolder layoutResult = editor.layoutResult;
                    if (layoutResult != null) {
                        int paragraphOffset = editor.paragraphOffset(layoutResult, -1);
                        editor.setSelection(paragraphOffset, paragraphOffset);
                    }
                }
                break;
            case 14:
                if (editor.series.text.length() > 0) {
                    LayoutResultHolder layoutResult = editor.layoutResult;
                    if (layoutResult != null) {
                        int paragraphOffset = editor.paragraphOffset(layoutResult, 1);
                        editor.setSelection(paragraphOffset, paragraphOffset);
                    }
                }
                break;
            // Moves the caret to offset 0, but only when there is text.
            case 15:
                editor.editState.pending = null;
                if (editor.series.text.length() > 0) {
                    editor.setSelection(0, 0);
                }
                break;
            // Puts the caret after the last character; for text "abc" the selection becomes 3..3.
            case 16: {
                editor.editState.pending = null;
                AnnotatedText series = editor.series;
                if (series.text.length() > 0) {
                    int length = series.text.length();
                    editor.setSelection(length, length);
                }
                break;
            }
            // Clipboard commands go straight to the handler's node provider without inspecting the
            // editor.
            case 17:
                handler.nodeProvider.copy(false);
                break;
            case 18:
                handler.nodeProvider.paste();
                break;
            case 19:
                handler.nodeProvider.cut();
                break;
            // Cases 20 to 25 each build an EntryFormatter whose code is the case number plus two
            // (20 uses 22, 25 uses 27). They submit the offsets found, and skip submission when
            // findOffsets returns null.
            case 20: {
                List offsets = editor.findOffsets(new EntryFormatter(22));
                if (offsets != null) {
                    handler.submitItems(offsets);
                }
                break;
            }
            case 21: {
                List offsets = editor.findOffsets(new EntryFormatter(23));
                if (offsets != null) {
                    handler.submitItems(offsets);
                }
                break;
            }
            case 22: {
                List offsets = editor.findOffsets(new EntryFormatter(24));
                if (offsets != null) {
                    handler.submitItems(offsets);
                }
                break;
            }
            case 23: {
                List offsets = editor.findOffsets(new EntryFormatter(25));
                if (offsets != null) {
                    handler.submitItems(offsets);
                }
                break;
            }
            case 24: {
                List offsets = editor.findOffsets(new EntryFormatter(26));
                if (offsets != null) {
                    handler.submitItems(offsets);
                }
                break;
            }
            case 25: {
                List offsets = editor.findOffsets(new EntryFormatter(27));
                if (offsets != null) {
                    handler.submitItems(offsets);
                }
                break;
            }
            // Selects the whole text, from 0 to its length; for "abc" that is 0..3.
            case 26: {
                editor.editState.pending = null;
                AnnotatedText series = editor.series;
                if (series.text.length() > 0) {
                    editor.setSelection(0, series.text.length());
                }
                break;
            }
            // Cases 27 to 42 repeat earlier movements and then call notifyChanged, even when
            // nothing moved. 27 and 28 match the collapsed paths of 0 and 1, 29 to 34 match 10,
            // 11, 13, 14, 15 and 16, 35 matches 3, 36 matches 2, and 37 to 42 match 4 to 9.
            case 27:
                editor.collapseLeft();
                editor.notifyChanged();
                break;
            case 28:
                editor.collapseRight();
                editor.notifyChanged();
                break;
            case 29:
                if (editor.series.text.length() > 0) {
                    LayoutResult layout = editor.layout;
                    if (layout != null) {
                        int lineOffset = editor.lineOffset(layout, -1);
                        editor.setSelection(lineOffset, lineOffset);
                    }
                }
                editor.notifyChanged();
                break;
            case 30:
                if (editor.series.text.length() > 0) {
                    LayoutResult layout = editor.layout;
                    if (layout != null) {
                        int lineOffset = editor.lineOffset(layout, 1);
                        editor.setSelection(lineOffset, lineOffset);
                    }
                }
                editor.notifyChanged();
                break;
            case 31:
                if (editor.series.text.length() > 0) {
                    LayoutResultHolder layoutResult = editor.layoutResult;
                    if (layoutResult != null) {
                        int paragraphOffset = editor.paragraphOffset(layoutResult, -1);
                        editor.setSelection(paragraphOffset, paragraphOffset);
                    }
                }
                editor.notifyChanged();
                break;
            case 32:
                if (editor.series.text.length() > 0) {
                    LayoutResultHolder layoutResult = editor.layoutResult;
                    if (layoutResult != null) {
                        int paragraphOffset = editor.paragraphOffset(layoutResult, 1);
                        editor.setSelection(paragraphOffset, paragraphOffset);
                    }
                }
                editor.notifyChanged();
                break;
            case 33:
                editor.editState.pending = null;
                if (editor.series.text.length() > 0) {
                    editor.setSelection(0, 0);
                }
                editor.notifyChanged();
                break;
            case 34: {
                editor.editState.pending = null;
                AnnotatedText series = editor.series;
                if (series.text.length() > 0) {
                    int length = series.text.length();
                    editor.setSelection(length, length);
                }
                editor.notifyChanged();
                break;
            }
            case 35: {
                EditState editState = editor.editState;
                editState.pending = null;
                String str = editor.series.text;
                if (str.length() > 0) {
                    if (editor.isRtl()) {
                        editState.pending = null;
                        if (str.length() > 0) {
                            Number lineEnd = editor.findLineEnd();
                            if (lineEnd != null) {
                                int offset = lineEnd.intValue();
                                editor.setSelection(offset, offset);
                            }
                        }
                    } else {
                        editState.pending = null;
                        if (str.length() > 0) {
                            Number lineStart = editor.findLineStart();
                            if (lineStart != null) {
                                int offset = lineStart.intValue();
                                editor.setSelection(offset, offset);
                            }
                        }
                    }
                }
                editor.notifyChanged();
                break;
            }
            case 36: {
                EditState editState = editor.editState;
                editState.pending = null;
                String str = editor.series.text;
                if (str.length() > 0) {
                    if (editor.isRtl()) {
                        editState.pending = null;
                        if (str.length() > 0) {
                            Number lineStart = editor.findLineStart();
                            if (lineStart != null) {
                                int offset = lineStart.intValue();
                                editor.setSelection(offset, offset);
                            }
                        }
                    } else {
                        editState.pending = null;
                        if (str.length() > 0) {
                            Number lineEnd = editor.findLineEnd();
                            if (lineEnd != null) {
                                int offset = lineEnd.intValue();
                                editor.setSelection(offset, offset);
                            }
                        }
                    }
                }
                editor.notifyChanged();
                break;
            }
            case 37:
                editor.moveWordLeft();
                editor.notifyChanged();
                break;
            case 38:
                editor.moveWordRight();
                editor.notifyChanged();
                break;
            case 39:
                editor.moveLeft();
                editor.notifyChanged();
                break;
            case 40:
                editor.moveRight();
                editor.notifyChanged();
                break;
            case 41:
                editor.editState.pending = null;
                if (editor.series.text.length() > 0) {
                    if (editor.isRtl()) {
                        editor.moveLeft();
                    } else {
                        editor.moveRight();
                    }
                }
                editor.notifyChanged();
                break;
            case 42:
                editor.editState.pending = null;
                if (editor.series.text.length() > 0) {
                    if (editor.isRtl()) {
                        editor.moveRight();
                    } else {
                        editor.moveLeft();
                    }
                }
                editor.notifyChanged();
                break;
            // Takes the low 32 bits of the packed selection as the caret offset. A packed value of
            // (2 << 32) | 7 gives the selection 7..7.
            case 43:
                editor.editState.pending = null;
                if (editor.series.text.length() > 0) {
                    long selection = editor.selection;
                    int end = (int) (selection & 0xffffffffL);
                    editor.setSelection(end, end);
                }
                break;
            case 44: {
                // When the handler is disabled, a newline is submitted as a one-token list.
                // Otherwise no text is inserted and the flag takes the layout's answer for the
                // handler's count.
                if (!handler.enabled) {
                    handler.submitItems(UiHelpers.listOf(new TextToken("\n", 1)));
                    break;
                }
                ViewModelHandler viewModelHandler = handler.scope.viewModelHandler;
                int count = handler.count;
                flag.value = viewModelHandler.viewModel.layout.offsetOf(count);
                break;
            }
            case 45:
                // Same split as newline: a disabled handler gets a tab token, and an enabled one
                // only clears the flag.
                if (!handler.enabled) {
                    handler.submitItems(UiHelpers.listOf(new TextToken("\t", 1)));
                    break;
                }
                flag.value = false;
                break;
            case 46: {
                // Undo: the current editor state is pushed first, tagged 4, so the state being
                // left can be returned to. Only then is the head inspected.
                EditHistory history = handler.geometry;
                if (history != null) {
                    history.push(EditSnapshot.create(editor.anchor, editor.series, editor.selection, 4));
                }
                EditHistory history2 = handler.geometry;
                if (history2 != null) {
                    HistoryNode head = history2.head;
                    // A head with no previous node means there is nothing to undo, so the history
                    // is left as it is and no callback runs.
                    if (head != null) {
                        HistoryNode previous = (HistoryNode) head.primary;
                        if (previous != null) {
                            history2.head = previous;
                            // length tracks the total text length of the snapshots on the head
                            // chain. Removing a head whose text is "abcd" takes a length of 10
                            // down to 6.
                            history2.length -= ((EditSnapshot) head.secondary).series.text.length();
                            EditSnapshot current = (EditSnapshot) head.secondary;
                            HistoryNode tail = history2.tail;
                            // The removed snapshot is pushed onto the tail chain so redo can
                            // restore it. Each node's primary is the link and its secondary is the
                            // snapshot.
                            history2.tail = new HistoryNode(11, tail, current);
                            snapshot = (EditSnapshot) previous.secondary;
                        }
                    }
                    if (snapshot != null) {
                        // The editor is only changed through this callback, which receives the
                        // snapshot that is now at the head.
                        handler.callback.invoke(snapshot);
                    }
                }
                break;
            }
            case 47: {
                // Redo: the newest tail node is popped and moved back onto the head chain. Unlike
                // undo, the current editor state is not pushed first.
                EditHistory history = handler.geometry;
                if (history != null) {
                    HistoryNode tail = history.tail;
                    if (tail != null) {
                        history.tail = (HistoryNode) tail.primary;
                        EditSnapshot current = (EditSnapshot) tail.secondary;
                        HistoryNode head = history.head;
                        history.head = new HistoryNode(11, head, current);
                        int length = history.length;
                        // Restoring a snapshot of length 4 onto a head chain of length 6 makes the
                        // length 10 again, reversing the undo bookkeeping.
                        history.length = current.series.text.length() + length;
                        snapshot = (EditSnapshot) tail.secondary;
                    }
                    if (snapshot != null) {
                        handler.callback.invoke(snapshot);
                    }
                }
                break;
            }
            default:
                // Only reached for ordinals beyond 48. It calls the failure helper and returns
                // null instead of unit.
                ProtoAssert.fail();
                return null;
        }
        return unit;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch runs inside this try, so any throwable, including checked exceptions from
        // called code, leaves through sneakyThrow unchanged and undeclared.
        try {
            UnitValue unit = UnitValue.INSTANCE;
            switch (this.classId) {
                // Branch 0 inserts a row. first is the SQL, second is bound as text at index 1,
                // and each number in third is bound as a long starting at index 2, so [5, 9] fills
                // indexes 2 and 3. The statement is stepped once and the last insert id is read.
                case 0: {
                    String columnExpression = (String) this.first;
                    String from = (String) this.second;
                    List values = (List) this.third;
                    SessionRequest db = (SessionRequest) obj;
                    // Throws NullPointerException for a null session before prepare runs.
                    db.getClass();
                    StatementCursor cursor = db.prepare(columnExpression);
                    int rowId;
                    try {
                        cursor.bindText(1, from);
                        int index = 2;
                        for (Number number : (List<Number>) values) {
                            cursor.bindLong(index, number.longValue());
                            index++;
                        }
                        cursor.step();
                        rowId = SessionDb.lastInsertId(db);
                    } finally {
                        cursor.close();
                    }
                    // The int id is boxed to Integer as the callback's result.
                    return rowId;
                }
                case 1: {
                    // Branch 1: second always receives the whole snapshot, third remembers the
                    // last text seen, and first is told only about text changes.
                    ValueFunction onTextChanged = (ValueFunction) this.first;
                    MutableValue debouncedText = (MutableValue) this.second;
                    MutableValue previousText = (MutableValue) this.third;
                    EditSnapshot snapshot = (EditSnapshot) obj;
                    debouncedText.setValue(snapshot);
                    // Compares only the text, so a snapshot that moves the caret but keeps the
                    // text updates second without calling first.
                    boolean unchanged = ObjectUtils.areEqual((String) previousText.getValue(), snapshot.series.text);
                    AnnotatedText series = snapshot.series;
                    // The remembered text is updated before the callback runs, so a callback that
                    // re-enters with the same text sees no change and does not fire again.
                    previousText.setValue(series.text);
                    if (!unchanged) {
                        onTextChanged.invoke(series.text);
                    }
                    return unit;
                }
                case 2: {
                    // Branch 2 connects to a scanned rowing monitor over Bluetooth Low Energy.
                    // first is the scanner, second the manager that owns connection state, and
                    // third an optional equipment type.
                    Pm5BleScanner scanner = (Pm5BleScanner) this.first;
                    Pm5Manager manager = (Pm5Manager) this.second;
                    EquipmentType equipmentType = (EquipmentType) this.third;
                    ScannedDevice device = (ScannedDevice) obj;
                    device.getClass();
                    // Scanning stops before any connection attempt, including the attempts that
                    // fail early below.
                    scanner.stopScan();
                    RowingSampleParser sampleParser = manager.pm5SampleParser;
                    DebugLog connectionState = manager.connectionState;
                    String name = device.name;
                    String address = device.address;
                    // The requested type is stored on the manager before any check, so it is
                    // recorded even when the connection cannot start.
                    manager.pendingEquipmentType = equipmentType;
                    Context context = manager.context;
                    // Without a context nothing can be opened, so an error state is published and
                    // the existing GATT is left untouched.
                    if (context == null) {
                        Pm5ConnectionState state = new Pm5ConnectionState(device, null, null, "Android context unavailable for PM5 connection.", 510);
                        connectionState.publish(null, state);
                    } else if (Build.VERSION.SDK_INT < 31 || PermissionUtils.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == 0) {
                        BluetoothManager bluetoothManager = manager.bluetoothManager;
                        BluetoothAdapter adapter;
                        BluetoothDevice remoteDevice;
                        // A missing manager or adapter leaves remoteDevice null, which leads to
                        // the "could not open" state.
                        if (bluetoothManager != null && (adapter = bluetoothManager.getAdapter()) != null) {
                            remoteDevice = adapter.getRemoteDevice(address);
                        } else {
                            remoteDevice = null;
                        }
                        if (remoteDevice == null) {
                            Pm5ConnectionState state = new Pm5ConnectionState(device, null, null, "Could not open PM5 Bluetooth device.", 510);
                            connectionState.publish(null, state);
                        } else {
                            // Any previous GATT is closed first. A SecurityException there is
                            // swallowed so that the new attempt still goes ahead.
                            try {
                                BluetoothGatt bluetoothGatt = manager.gatt;
                                if (bluetoothGatt != null) {
                                    bluetoothGatt.close();
                                }
                            } catch (SecurityException ignored) {
                            }
                            // Drops the queued request and characteristics and removes every
                            // callback and message from the main handler, because the null token
                            // matches all of them.
                            manager.pendingRequest = null;
                            manager.pendingCharacteristics.clear();
                            manager.mainHandler.removeCallbacksAndMessages(null);
                            // A reconnect means the same address as before with samples already
                            // parsed. Only then is the parser kept so the running workout
                            // continues; any other device resets it.
                            boolean reconnecting = address.equals(manager.connectedDeviceAddress) && sampleParser.sampleCount > 0;
                            if (!reconnecting) {
                                sampleParser.reset();
                            }
                            manager.connectedDeviceAddress = address;
                            // UNKNOWN is treated like no type at all, and the type is then
                            // inferred from the device name.
                            EquipmentType resolvedType = EquipmentType.UNKNOWN;
                            if (equipmentType == resolvedType) {
                                equipmentType = null;
                            }
                            if (equipmentType == null) {
                                // Name checks run in the order ski, bike, row, so a name
                                // containing both "bike" and "row" resolves to BIKE_ERG. When no
                                // check matches, resolvedType stays UNKNOWN.
                                if (StringUtils.contains(name, "ski", true)) {
                                    equipmentType = EquipmentType.SKI_ERG;
                                } else if (StringUtils.contains(name, "bike", true)) {
                                    equipmentType = EquipmentType.BIKE_ERG;
                                } else if (StringUtils.contains(name, "row", true)) {
                                    equipmentType = EquipmentType.ROW_ERG;
                                } else {
                                    equipmentType = resolvedType;
                                }
                                if (equipmentType == resolvedType) {
                                    equipmentType = null;
                                }
                                if (equipmentType != null) {
                                    resolvedType = equipmentType;
                                }
                            } else {
                                resolvedType = equipmentType;
                            }
                            // On a reconnect the latest sample from the current state is carried
                            // into the new state, so the display keeps the last reading while
                            // connecting.
                            WorkoutSample workoutSample = reconnecting ? ((Pm5ConnectionState) connectionState.getValue()).latestSample : null;
                            String str = reconnecting ? "Reconnecting to " : "Connecting to ";
                            String str2 = reconnecting ? " to continue the current workout..." : "...";
                            // A fresh connection to a device named "Rower" produces "Connecting to
                            // Rower...", and a reconnect gets the "continue the current workout"
                            // wording.
                            String message = CommonUtils.concat(str, name, str2);
                            Pm5ConnectionState state = new Pm5ConnectionState(device, resolvedType, workoutSample, message, 242);
                            connectionState.publish(null, state);
                            BluetoothGatt bluetoothGatt;
                            try {
                                // Passes autoConnect false and transport 2, the platform's
                                // TRANSPORT_LE constant, so the link uses Bluetooth Low Energy.
                                bluetoothGatt = remoteDevice.connectGatt(context, false, manager.gattCallback, 2);
                            } catch (SecurityException e) {
                                Object value;
                                // Retries compareAndSet until it wins, so concurrent updates to
                                // the state are not lost. Each attempt copies the latest value
                                // with the permission message.
                                while (!connectionState.compareAndSet(value = connectionState.getValue(),
                                        Pm5ConnectionState.copy((Pm5ConnectionState) value, false, false, null, 0, 0, 0, null,
                                                "Bluetooth permission needed. Grant permission and reconnect.", 505))) {
                                }
                                bluetoothGatt = null;
                            }
                            // Stored even when it is null after a SecurityException, so a later
                            // close attempt sees no stale handle.
                            manager.gatt = bluetoothGatt;
                        }
                    } else {
                        // Permission denied on API 31 or higher: only an error state is published,
                        // and the existing GATT and queues are left as they are.
                        Pm5ConnectionState state = new Pm5ConnectionState(device, null, null, "Bluetooth connect permission needed.", 510);
                        connectionState.publish(null, state);
                    }
                    return unit;
                }
                case 3: {
                    // Branch 3 feeds one frame of a fling animation. The argument is the distance
                    // this frame wants to scroll, and second is the job to cancel when the content
                    // stops moving.
                    FlingScroller scroller = (FlingScroller) this.first;
                    ActiveJob job = (ActiveJob) this.second;
                    ScrollAnimator animator = (ScrollAnimator) this.third;
                    float fFloatValue = (Float) obj;
                    // The sign turns the animation's positive distance into the scroller's
                    // direction and is applied again to the consumed amount, so both values share
                    // one sign convention.
                    float f = scroller.isForward ? 1.0f : -1.0f;
                    float fFloatValue2 = f * fFloatValue;
                    Scheduler scrollLogic = scroller.scrollLogic;
                    long offset = scrollLogic.reverseIfNeeded(scrollLogic.toOffset(fFloatValue2));
                    Scheduler animatorLogic = animator.scrollLogic;
                    float fFloatValue3 = scrollLogic.toFloat(scrollLogic.reverseIfNeeded(animatorLogic.dispatchScroll(animatorLogic.scrollScope, offset, 1))) * f;
                    // When less is consumed than requested the fling has hit an edge. For example,
                    // a request of 10 with only 4 consumed cancels the job.
                    if (Math.abs(fFloatValue3) < Math.abs(fFloatValue)) {
                        CancellationException cancellationException = new CancellationException("Scroll animation cancelled because scroll was not consumed (" + fFloatValue3 + " < " + fFloatValue + ")");
                        cancellationException.initCause(null);
                        job.cancel(cancellationException);
                    }
                    return unit;
                }
                case 4: {
                    // Branch 4 draws a text field. It paints a selection highlight, clips when the
                    // text is larger than its box, and then paints the text.
                    TextRenderer renderer = (TextRenderer) this.first;
                    long selection = ((EditSnapshot) this.second).selection;
                    Mapper mapper = (Mapper) this.third;
                    DrawingScope drawScope = (DrawingScope) obj;
                    LayoutResultHolder layoutResult = renderer.layoutResult();
                    if (layoutResult != null) {
                        PathSink canvas = drawScope.getDrawContext().getCanvas();
                        // selectionStart and selectionEnd are state-backed ranges checked before
                        // the snapshot's own selection. The first one that is not collapsed is the
                        // only highlight drawn.
                        long selectionStart = ((SelectionRange) ((StateCell) renderer.selectionStart).getValue()).packedValue;
                        long selectionEnd = ((SelectionRange) ((StateCell) renderer.selectionEnd).getValue()).packedValue;
                        LayoutResult layout = layoutResult.result;
                        LayoutInput layoutInput = layout.input;
                        ParagraphSet paragraph = layout.paragraph;
                        BrushPaint paint = renderer.paint;
                        long color = renderer.color;
                        if (!SelectionRange.isCollapsed(selectionStart)) {
                            paint.setColor(color);
                            // Offsets go through the mapper before the path is built. A range
                            // whose mapped ends are equal draws nothing.
                            int from = mapper.toY(SelectionRange.getMin(selectionStart));
                            int to = mapper.toY(SelectionRange.getMax(selectionStart));
                            if (from != to) {
                                canvas.drawParagraph(layout.getPathForRange(from, to), paint);
                            }
                        } else if (!SelectionRange.isCollapsed(selectionEnd)) {
                            long styleColor = layoutInput.style.getColor();
                            PackedColor boxed = new PackedColor(styleColor);
                            // A style color equal to 16L is treated as absent and replaced by
                            // PackedColor.DEFAULT.
                            if (styleColor == 16L) {
                                boxed = null;
                            }
                            long baseColor;
                            if (boxed != null) {
                                baseColor = boxed.value;
                            } else {
                                baseColor = PackedColor.DEFAULT;
                            }
                            // This highlight uses the text color at a fifth of its own alpha. A
                            // fully opaque color gives alpha 0.2.
                            paint.setColor(PackedColor.withAlpha(PackedColor.alpha(baseColor) * 0.2F, baseColor));
                            int from = mapper.toY(SelectionRange.getMin(selectionEnd));
                            int to = mapper.toY(SelectionRange.getMax(selectionEnd));
                            if (from != to) {
                                canvas.drawParagraph(layout.getPathForRange(from, to), paint);
                            }
                        } else if (!SelectionRange.isCollapsed(selection)) {
                            paint.setColor(color);
                            int from = mapper.toY(SelectionRange.getMin(selection));
                            int to = mapper.toY(SelectionRange.getMax(selection));
                            if (from != to) {
                                canvas.drawParagraph(layout.getPathForRange(from, to), paint);
                            }
                        }
                        long size = layout.size;
                        // Width is in the high 32 bits of size and height in the low 32 bits.
                        // Clipping happens when either falls short of the paragraph's bounds or
                        // the paragraph is clipped, except when overflow is 3.
                        boolean clip = ((int) (size >> 32) < paragraph.leftBound || paragraph.clipped || (int) (size & 0xffffffffL) < paragraph.topBound)
                                && layoutInput.overflow != 3;
                        if (clip) {
                            LayoutRect bounds = Geometry2.toRect(0L,
                                    (long) Float.floatToRawIntBits((int) (size >> 32)) << 32
                                    | Float.floatToRawIntBits((int) (size & 0xffffffffL)) & 0xffffffffL);
                            // The canvas is saved before the clip rectangle is added. closePath
                            // runs on both the normal path and when painting throws, so the clip
                            // is always undone.
                            canvas.save();
                            PathSink.addRectTo(canvas, bounds);
                        }
                        SpanStyleSpec spanStyle = layoutInput.style.spanStyle;
                        DecorationStyle textDecoration = spanStyle.textDecoration;
                        ForegroundStyle foreground = spanStyle.foreground;
                        DecorationStyle decoration = textDecoration == null ? DecorationStyle.NONE : textDecoration;
                        ShadowSpec shadow = spanStyle.shadow;
                        ShadowSpec shadowStyle = shadow == null ? ShadowSpec.NONE : shadow;
                        DrawStyleSpec drawStyle = spanStyle.drawStyle;
                        DrawStyleSpec drawStyleSpec = drawStyle == null ? DrawStyles.DEFAULT : drawStyle;
                        try {
                            // A foreground with a brush paints through it. The unspecified
                            // foreground uses alpha 1.0, and without a brush a solid color is
                            // used, falling back to PackedColor.DEFAULT.
                            FillBrush brush = foreground.getBrush();
                            UnspecifiedForeground unspecified = UnspecifiedForeground.INSTANCE;
                            if (brush != null) {
                                ParagraphSet.paint(paragraph, canvas, brush, foreground != unspecified ? foreground.getAlpha() : 1.0F, shadowStyle, decoration, drawStyleSpec);
                            } else {
                                long textColor = foreground != unspecified ? foreground.getColor() : PackedColor.DEFAULT;
                                ParagraphSet.paintFallback(paragraph, canvas, textColor, shadowStyle, decoration, drawStyleSpec);
                            }
                        } catch (Throwable th) {
                            if (clip) {
                                canvas.closePath();
                            }
                            throw th;
                        }
                        if (clip) {
                            canvas.closePath();
                        }
                    }
                    return unit;
                }
                case 5: {
                    // Branch 5 tracks scale changes. first holds the last scale seen, second
                    // smooths the jump, and third receives the resolver's value for the handler's
                    // key.
                    FloatRef ref = (FloatRef) this.first;
                    Smoother migrationScale = (Smoother) this.second;
                    FloatRef ref2 = (FloatRef) this.third;
                    FallbackHandler fallbackHandler = (FallbackHandler) obj;
                    float f2 = ((Number) ((StateCell) fallbackHandler.scale).getValue()).floatValue() - ref.value;
                    float fSmooth = migrationScale.smooth(f2);
                    ref.value = ((Number) ((StateCell) fallbackHandler.scale).getValue()).floatValue();
                    ref2.value = ((Number) fallbackHandler.owner.resolver.invoke(fallbackHandler.key)).floatValue();
                    // Resets when smoothing would hide more than half a unit. A raw change of 2.0
                    // smoothed to 1.2 differs by 0.8 and resets, while 1.0 smoothed to 0.7 does
                    // not.
                    if (Math.abs(f2 - fSmooth) > 0.5F) {
                        fallbackHandler.reset();
                    }
                    return unit;
                }
                case 6: {
                    // Branch 6 turns the captured item list into entries on the holder, in list
                    // order. first is the list, second the context and third the click handler for
                    // plain items.
                    ActionList actionList = (ActionList) this.first;
                    Context context2 = (Context) this.second;
                    ClickHandler clickHandler = (ClickHandler) this.third;
                    ActionHolder holder = (ActionHolder) obj;
                    List items = actionList.items;
                    int size = items.size();
                    for (int index = 0; index < size; index++) {
                        MenuItem menuItem = (MenuItem) items.get(index);
                        if (menuItem instanceof ActionMenuItem) {
                            ActionMenuItem actionMenuItem = (ActionMenuItem) menuItem;
                            ItemLabel label = new ItemLabel(5, actionMenuItem);
                            ComposableBlock icon;
                            // An iconRes of 0 means the entry gets no icon block.
                            if (actionMenuItem.iconRes == 0) {
                                icon = null;
                            } else {
                                IconContent iconContent = new IconContent(0, actionMenuItem);
                                icon = new ComposableBlock(-1930700965, iconContent, true);
                            }
                            ActionHolder.addItem(holder, label, icon, new ItemClick(17, actionMenuItem, clickHandler), 6);
                        } else if (menuItem instanceof SuggestionItem) {
                            // Suggestion items need API 28 or higher and a non-null context, and
                            // are skipped silently otherwise.
                            if (Build.VERSION.SDK_INT >= 28) {
                                SuggestionItem suggestionItem = (SuggestionItem) menuItem;
                                if (context2 != null) {
                                    int actionIndex = suggestionItem.index;
                                    TextClassification classification = suggestionItem.classification;
                                    // A negative index stands for the classification as a whole,
                                    // which opens through the context. Otherwise the index picks
                                    // one RemoteAction from the classification's list.
                                    if (actionIndex < 0) {
                                        ActionLabel label = new ActionLabel(2, classification);
                                        Drawable drawable = classification.getIcon();
                                        ComposableBlock icon;
                                        if (drawable != null) {
                                            IconContent iconContent = new IconContent(3, drawable);
                                            icon = new ComposableBlock(-1123224187, iconContent, true);
                                        } else {
                                            icon = null;
                                        }
                                        ActionHolder.addItem(holder, label, icon, new ActionInvoker(25, context2, classification), 6);
                                    } else {
                                        RemoteAction remoteAction = (RemoteAction) classification.getActions().get(actionIndex);
                                        boolean primary = actionIndex == 0;
                                        ActionLabel label = new ActionLabel(3, remoteAction);
                                        ComposableBlock icon;
                                        // The first action (index 0) always shows its icon, and
                                        // later ones only when the action asks for one.
                                        if (!primary && !remoteAction.shouldShowIcon()) {
                                            icon = null;
                                        } else {
                                            IconContent iconContent = new IconContent(4, remoteAction);
                                            icon = new ComposableBlock(-1261173016, iconContent, true);
                                        }
                                        ActionHolder.addItem(holder, label, icon, new RemoteActionClick(7, remoteAction), 6);
                                    }
                                }
                            }
                        } else if (menuItem instanceof SeparatorItem) {
                            // A separator adds the shared NOOP entry. Item types matched by none
                            // of these branches are skipped.
                            holder.items.add(ObjectUtils.NOOP);
                        }
                    }
                    return unit;
                }
                case 7: {
                    // Branch 7 draws a route preview whose color depends on the score in first.
                    Double d = (Double) this.first;
                    List outlinePoints = (List) this.third;
                    List routePoints = (List) this.second;
                    DrawingScope canvasScope = (DrawingScope) obj;
                    canvasScope.getClass();
                    // The canvas size packs the width float's bits in the high 32 bits and the
                    // height's in the low 32 bits.
                    float width = Float.intBitsToFloat((int) (canvasScope.getSize() >> 32));
                    float height = Float.intBitsToFloat((int) (canvasScope.getSize() & 0xffffffffL));
                    long scoreColor;
                    if (d == null) {
                        scoreColor = ColorUtils.fromArgb(4283127139L);
                    } else if (d > 0.78) {
                        scoreColor = ColorUtils.fromArgb(4290179072L);
                    } else if (d > 0.55) {
                        scoreColor = ColorUtils.fromArgb(4278244607L);
                    } else {
                        scoreColor = ColorUtils.fromArgb(4294937149L);
                    }
                    // A faint box in the score color. Its two packed points scale with the canvas,
                    // so on a 1000 by 500 canvas they are (300, 90) and (360, 290).
                    DrawingScope.drawRect(canvasScope, PackedColor.withAlpha(0.12F, scoreColor),
                            (long) Float.floatToRawIntBits(0.3F * width) << 32
                            | Float.floatToRawIntBits(0.18F * height) & 0xffffffffL,
                            (long) Float.floatToRawIntBits(0.36F * width) << 32
                            | Float.floatToRawIntBits(0.58F * height) & 0xffffffffL, 120);
                    // The outline is drawn first, as a 5-unit line at a quarter alpha, so the
                    // route lies on top of it.
                    if (!outlinePoints.isEmpty()) {
                        Path2 outlinePath = UiHelpers.createPath(width, height, outlinePoints);
                        long outlineColor = PackedColor.withAlpha(0.25F, PackedColor.CONTRAST);
                        float strokeWidth = canvasScope.toPx(5.0F);
                        DrawingScope.drawPathWith(canvasScope, outlinePath, outlineColor, new StrokeStyle(strokeWidth, 0.0F, 0, 0, null, 30), 52);
                    }
                    if (!routePoints.isEmpty()) {
                        // The route is drawn twice: a wide translucent glow and then a 3-unit line
                        // in full color over it. Each pass builds its own path from the points.
                        Path2 glowPath = UiHelpers.createPath(width, height, routePoints);
                        long glowColor = PackedColor.withAlpha(0.35F, scoreColor);
                        float glowWidth = canvasScope.toPx(11.0F);
                        DrawingScope.drawPathWith(canvasScope, glowPath, glowColor, new StrokeStyle(glowWidth, 0.0F, 0, 0, null, 30), 52);
                        Path2 routePath = UiHelpers.createPath(width, height, routePoints);
                        float routeWidth = canvasScope.toPx(3.0F);
                        DrawingScope.drawPathWith(canvasScope, routePath, scoreColor, new StrokeStyle(routeWidth, 0.0F, 0, 0, null, 30), 52);
                    }
                    return unit;
                }
                case 8: {
                    // Branch 8 creates a map view for the given context. The captured factory
                    // supplies the map options and the view.
                    OptionsFactory optionsFactory = (OptionsFactory) this.first;
                    MapState navBarMap = (MapState) this.second;
                    TypeSelector viewFactory = (TypeSelector) this.third;
                    Context context3 = (Context) obj;
                    context3.getClass();
                    GoogleMapOptions options = (GoogleMapOptions) optionsFactory.get();
                    // The map state's ready flag is true only when the options field p is exactly
                    // Boolean.TRUE; null and false both give false.
                    navBarMap.ready = ObjectUtils.areEqual(options.p, Boolean.TRUE);
                    MapHostView mapView = (MapHostView) viewFactory.invoke(context3, options);
                    ComponentCallbackListener listener = new ComponentCallbackListener(mapView);
                    // The listener is registered on the context, and the tag keeps it with the
                    // holder. The returned view therefore carries everything needed to unregister
                    // it later.
                    context3.registerComponentCallbacks(listener);
                    MapViewHolder holder = new MapViewHolder(mapView);
                    mapView.setTag(new MapViewTag(listener, holder));
                    mapView.addOnAttachStateChangeListener(new AttachListener(holder));
                    return mapView;
                }
                case 9: {
                    // Branch 9 handles the end of a voice-note recording. A null file marks a
                    // failed recording.
                    MutableValue externalMediaRecordingInProgress = (MutableValue) this.first;
                    MutableValue pendingVoiceNote = (MutableValue) this.second;
                    MutableValue pendingVoiceNoteMessage = (MutableValue) this.third;
                    File file = (File) obj;
                    // The recording flag is cleared whether or not a file arrived.
                    externalMediaRecordingInProgress.setValue(Boolean.FALSE);
                    pendingVoiceNote.setValue(file);
                    pendingVoiceNoteMessage.setValue(file == null ? "Could not finish the voice note." : "Voice note ready to send.");
                    return unit;
                }
                case 10: {
                    // Branch 10 updates the message text. first is the draft text it was loaded
                    // from.
                    String str3 = (String) this.first;
                    MutableValue messageText = (MutableValue) this.second;
                    MutableValue pendingDraft = (MutableValue) this.third;
                    String str4 = (String) obj;
                    str4.getClass();
                    messageText.setValue(str4);
                    // A pending draft survives only while the new text equals that draft exactly.
                    // Typing one character, or having no draft text, clears it.
                    if (str3 == null || !str4.equals(str3)) {
                        pendingDraft.setValue(null);
                    }
                    return unit;
                }
                case 11: {
                    LocalDate dateFrom = (LocalDate) this.first;
                    LocalDate dateTo = (LocalDate) this.second;
                    Map seriesValues = (Map) this.third;
                    DateSpan span = (DateSpan) obj;
                    span.getClass();
                    // A span with no end date falls back to dateFrom. The end is then capped at
                    // the captured dateTo, so the range never runs past it.
                    LocalDate endDate = span.endDate;
                    if (endDate == null) {
                        endDate = dateFrom;
                    }
                    if (endDate.compareTo(dateTo) <= 0) {
                        dateTo = endDate;
                    }
                    Iterable dates;
                    // An end before the start gives an empty range, so the sum stays 0.0.
                    if (dateTo.isBefore(dateFrom)) {
                        dates = EmptyIterable.INSTANCE;
                    } else {
                        GeneratedSequence sequence = SequenceUtils.generate(dateFrom, new DateStepFunction(15));
                        DateBound bound = new DateBound(dateTo, 2);
                        dates = SequenceUtils.toList(new BoundedSequence(0, bound, sequence));
                    }
                    double d2 = 0.0;
                    // Dates missing from the map add 0.0, so gaps lower the average instead of
                    // being skipped.
                    for (LocalDate date : (Iterable<LocalDate>) dates) {
                        Double d3 = (Double) seriesValues.get(date);
                        d2 += d3 != null ? d3.doubleValue() : 0.0;
                    }
                    // The divisor counts days from dateFrom to the capped dateTo inclusive, with a minimum
                    // of 1. An end two days after the start divides by 3. An end before the start
                    // divides by 1.
                    long jDays = ChronoUnit.DAYS.between(dateFrom, dateTo);
                    return d2 / ((jDays >= 0L ? jDays : 0L) + 1.0);
                }
                case 12: {
                    // Branch 12 runs a measurement pass. The context's measuring flag is set
                    // before the steps and cleared after them.
                    ReadableValue proposedSize = (MutableValue) this.first;
                    ArrayList firstLayoutStep = (ArrayList) this.second;
                    List measureSteps = (List) this.third;
                    MeasureContext measurer = (MeasureContext) obj;
                    measurer.measuring = true;
                    // The steps in second run before those in third, each list in index order.
                    int size2 = firstLayoutStep.size();
                    for (int i7 = 0; i7 < size2; i7++) {
                        ((MeasureStep) firstLayoutStep.get(i7)).measure(measurer);
                    }
                    int size3 = measureSteps.size();
                    for (int i8 = 0; i8 < size3; i8++) {
                        ((MeasureStep) measureSteps.get(i8)).measure(measurer);
                    }
                    measurer.measuring = false;
                    proposedSize.getValue();
                    return unit;
                }
                case 13: {
                    // Branch 13 ignores its argument. It registers a new Listener built from the
                    // owner, a fresh observer ref and the callback.
                    FlowSource launcher = (FlowSource) this.first;
                    Observer lifecycleOwner = (Observer) this.second;
                    ValueFunction onListener = (ValueFunction) this.third;
                    MutableRef observer = new MutableRef();
                    Listener listener = new Listener(lifecycleOwner, observer, onListener);
                    launcher.registry().register(listener);
                    // Returns a Handle built with 0 as its last argument around the launcher,
                    // listener and observer, while branch 19 builds one with 1.
                    return new Handle(launcher, listener, observer, 0);
                }
                case 14: {
                    // Branch 14 runs when an activity result returns. Only the result's
                    // non-nullness is checked.
                    Context context4 = (Context) this.first;
                    ValueFunction onUnitReady = (ValueFunction) this.second;
                    MutableValue pendingSettings = (MutableValue) this.third;
                    ((ActivityResult) obj).getClass();
                    UserProfileSettings settings = (UserProfileSettings) pendingSettings.getValue();
                    BluetoothManager systemService = context4.getSystemService(BluetoothManager.class);
                    BluetoothAdapter adapter;
                    if (systemService != null) {
                        adapter = systemService.getAdapter();
                    } else {
                        adapter = null;
                    }
                    // The pending settings are cleared before the check, so they are used at most
                    // once and dropped when Bluetooth is still off.
                    pendingSettings.setValue(null);
                    // The callback fires only when settings were pending and the device's
                    // Bluetooth adapter exists and is enabled.
                    if (settings != null && adapter != null && adapter.isEnabled()) {
                        onUnitReady.invoke(settings);
                    }
                    return unit;
                }
                case 15: {
                    // Branch 15 lays out the items in rows produced by windowed with window size
                    // and step 2, and adds one entry per row to the collector.
                    List items = (List) this.third;
                    String headerId = (String) this.first;
                    ValueFunction valueFunction = (ValueFunction) this.second;
                    Collector collector = (Collector) obj;
                    collector.getClass();
                    ArrayList rows = ListUtils.windowed(items, 2, 2, true);
                    int size4 = rows.size();
                    // Keys and content share the same rows list, so the item count passed to
                    // addItems matches what both of them index.
                    ItemKeys keys = new ItemKeys(1, rows);
                    RowContent content = new RowContent(rows, headerId, valueFunction);
                    ComposableBlock block = new ComposableBlock(802480018, content, true);
                    collector.sink.addItems(size4, new ItemGroup(null, keys, block));
                    return unit;
                }
                case 16:
                    // The equipment-to-sport branch runs in a separate method.
                    return applyWorkoutMode(obj);
                case 17: {
                    // Branch 17 clips drawing to a horizontal band around a moving element and
                    // draws the content inside it. A packed size with zero width skips the clip.
                    StateSource windowInsetsAnimation = (StateSource) this.first;
                    ContentState sceneRoot = (ContentState) this.second;
                    SampleFunction invalidationStrategy = (SampleFunction) this.third;
                    DrawCtx onDraw = (DrawCtx) obj;
                    long packedSize = ((SizeValue) windowInsetsAnimation.get()).packed;
                    float width = Float.intBitsToFloat((int) (packedSize >> 32));
                    if (width > 0.0F) {
                        float gap = onDraw.toDp(4.0F);
                        DrawState drawState = onDraw.drawState;
                        float startInset = onDraw.toDp(sceneRoot.startInset(onDraw.getLayoutDirection()));
                        float endInset = onDraw.toDp(sceneRoot.endInset(onDraw.getLayoutDirection()));
                        // The helper gets the element width and the canvas width minus both
                        // insets, both rounded. Adding startInset turns its result into a canvas x
                        // position.
                        float offset = invalidationStrategy.apply(Rounding.roundToInt(width),
                                Rounding.roundToInt(Float.intBitsToFloat((int) (drawState.size() >> 32)) - startInset - endInset),
                                onDraw.getLayoutDirection()) + startInset;
                        float halfWidth = width / 2.0F;
                        float center = offset + halfWidth;
                        // The band is the element plus gap on each side, clamped to the canvas.
                        // With offset 100, width 40 and gap 4 it spans 96 to 144.
                        float left = center - halfWidth - gap;
                        float clipLeft = left < 0.0F ? 0.0F : left;
                        float right = center + halfWidth + gap;
                        float canvasWidth = Float.intBitsToFloat((int) (drawState.size() >> 32));
                        float clipRight = right > canvasWidth ? canvasWidth : right;
                        float height = Float.intBitsToFloat((int) (packedSize & 0xffffffffL));
                        // Vertically the clip is centered on y = 0 and reaches half the element
                        // height above and below it.
                        float top = -height / 2.0F;
                        float bottom = height / 2.0F;
                        PageSource graphicsLayer = drawState.graphicsLayer;
                        long jBeginLayer = graphicsLayer.beginLayer();
                        graphicsLayer.getCanvas().save();
                        try {
                            ((PageSource) ((PageHolder) graphicsLayer.holder).target).getCanvas().addRect(clipLeft, top, clipRight, bottom, 0);
                            onDraw.drawContent();
                        } finally {
                            // The layer is restored in finally, so a failure in drawContent does
                            // not leave the clip in place.
                            CommonUtils.restore(graphicsLayer, jBeginLayer);
                        }
                    } else {
                        onDraw.drawContent();
                    }
                    return unit;
                }
                case 18: {
                    // Branch 18 answers the delete dialog. The dialog is hidden whatever the
                    // answer.
                    File file2 = (File) this.first;
                    MutableValue deleteDialogVisible = (MutableValue) this.second;
                    MutableValue pendingVoiceNote2 = (MutableValue) this.third;
                    boolean shouldDelete = (Boolean) obj;
                    deleteDialogVisible.setValue(Boolean.FALSE);
                    // Only a true answer deletes the captured file and clears the pending note.
                    if (shouldDelete) {
                        file2.delete();
                        pendingVoiceNote2.setValue(null);
                    }
                    return unit;
                }
                case 19: {
                    // Branch 19 registers the provider under a key in the registry, rejecting a
                    // key that is already present.
                    Registry registry = (Registry) this.first;
                    Object key = this.second;
                    Provider provider = (Provider) this.third;
                    Handle handle = null;
                    MultiMap entries = registry.entries;
                    if (!entries.containsKey(key)) {
                        // Any pending entry for the key is removed before the provider is stored.
                        registry.pending.remove(key);
                        entries.put(key, provider);
                        handle = new Handle(registry, key, provider, 1);
                    } else {
                        // A duplicate key calls the failure helper with the message parts and
                        // leaves handle null, so if the helper returns, this branch returns null.
                        ProtoAssert.failDuplicateKey(key, " was used multiple times ", "Key ");
                    }
                    return handle;
                }
                case 20: {
                    // Branch 20 handles a pointer change: it places the selection at the change's
                    // time value when the field can accept it.
                    PortalTokenStore selectionHandler = (PortalTokenStore) this.first;
                    WorkRequestFactory requestFactory = (WorkRequestFactory) this.second;
                    BooleanHolder consumed = (BooleanHolder) this.third;
                    InputChange change = (InputChange) obj;
                    long position = change.now;
                    boolean handled = false;
                    TimeSource2 fieldState = (TimeSource2) selectionHandler.source;
                    // Requires focus, non-empty text and a renderer with a computed layout.
                    // Otherwise the change is neither finished nor marked as consumed.
                    if (fieldState.isFocused() && fieldState.currentEntry().series.text.length() != 0) {
                        TextRenderer renderer = fieldState.renderer;
                        if (renderer != null && renderer.layoutResult() != null) {
                            selectionHandler.applySelection(fieldState.currentEntry(), position, false, requestFactory);
                            handled = true;
                        }
                    }
                    if (handled) {
                        change.finish();
                        consumed.value = true;
                    }
                    return unit;
                }
                case 21: {
                    // Branch 21 maps a sequence of indexed items, with state carried between
                    // calls. first records whether the previous item equalled the target.
                    BooleanHolder merging = (BooleanHolder) this.first;
                    IndexedItem target = (IndexedItem) this.second;
                    SpanStyleSpec style = (SpanStyleSpec) this.third;
                    IndexedItem item = (IndexedItem) obj;
                    IndexedItem result;
                    if (merging.value) {
                        Object value = item.value;
                        int length = item.length;
                        int index = item.index;
                        // Only the item right after one equal to the target is replaced, and only
                        // when it holds a SpanStyleSpec with the target's index and length. A null
                        // style becomes a default SpanStyleSpec.
                        if (value instanceof SpanStyleSpec && index == target.index && length == target.length) {
                            SpanStyleSpec mergedStyle = style == null
                                    ? new SpanStyleSpec(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                                    null, 65535) : style;
                            result = new IndexedItem(index, length, mergedStyle);
                        } else {
                            result = item;
                        }
                    } else {
                        result = item;
                    }
                    // Updated after the result is chosen, so it affects the next call only. Items
                    // must therefore be fed in sequence order.
                    merging.value = target.equals(item);
                    return result;
                }
                case 22: {
                    // Branch 22 builds a snapshot from the list and delivers it to the waiting
                    // completion and to the selection callback.
                    Presenter sceneStack = (Presenter) this.first;
                    ValueFunction selectedEntity = (ValueFunction) this.second;
                    MutableRef requestTicket = (MutableRef) this.third;
                    List refreshReason = (List) obj;
                    Completion future = (Completion) requestTicket.value;
                    EditSnapshot snapshot = sceneStack.build(refreshReason);
                    // The completion in the ref is not cleared here, so a later call completes the
                    // same object again.
                    if (future != null) {
                        future.accept(null, snapshot);
                    }
                    selectedEntity.invoke(snapshot);
                    return unit;
                }
                case 23:
                    // Edit commands run in a separate method.
                    return handleEditAction(obj);
                default: {
                    // Default branch: fills the text context menu for the field. Entries are added
                    // between a leading and a trailing separator, in the order cut, copy, paste,
                    // select all, autofill.
                    TimeSource2 fieldState = (TimeSource2) this.first;
                    TaskScope taskScope = (TaskScope) this.second;
                    Context context5 = (Context) this.third;
                    TextActionEvent menu = (TextActionEvent) obj;
                    MultiValueList multiValueList = menu.items;
                    MultiValueList multiValueList2 = menu.items;
                    SeparatorItem separator = SeparatorItem.INSTANCE;
                    multiValueList.add(separator);
                    // Cut needs a non-empty selection, an editable field, a focus that is not
                    // MaskedInput and a clipboard. Copy below drops only the editable requirement.
                    boolean canCut = !SelectionRange.isCollapsed(fieldState.currentEntry().selection) && fieldState.isEditable()
                            && !(fieldState.focus instanceof MaskedInput) && fieldState.clipboard != null;
                    // The task, invoker and click are built before the check, so they are created
                    // even when the entry is not added.
                    ClipboardTask cutTask = new ClipboardTask(fieldState, null, 1);
                    ActionInvoker cutInvoker = new ActionInvoker(taskScope, cutTask);
                    Resources resources = context5.getResources();
                    MenuClick cutClick = new MenuClick(14, cutInvoker, null);
                    if (canCut) {
                        Object cutKey = CoroutineBridge.CUT;
                        String string = resources.getString(android.R.string.cut);
                        multiValueList2.add(new ActionMenuItem(cutKey, string, android.R.attr.actionModeCutDrawable, cutClick));
                    }
                    boolean canCopy = !SelectionRange.isCollapsed(fieldState.currentEntry().selection)
                            && !(fieldState.focus instanceof MaskedInput) && fieldState.clipboard != null;
                    ClipboardTask copyTask = new ClipboardTask(fieldState, null, 2);
                    ActionInvoker copyInvoker = new ActionInvoker(taskScope, copyTask);
                    Resources resources1 = context5.getResources();
                    MenuClick copyClick = new MenuClick(14, copyInvoker, null);
                    if (canCopy) {
                        Object copyKey = CoroutineBridge.COPY;
                        String string = resources1.getString(android.R.string.copy);
                        multiValueList2.add(new ActionMenuItem(copyKey, string, android.R.attr.actionModeCopyDrawable, copyClick));
                    }
                    // Paste needs an editable field, a true selectAllState and a clipboard. The
                    // current selection is not consulted.
                    boolean canPaste = fieldState.isEditable() && ((Boolean) ((StateCell) fieldState.selectAllState).getValue()).booleanValue()
                            && fieldState.clipboard != null;
                    ClipboardTask pasteTask = new ClipboardTask(fieldState, null, 3);
                    ActionInvoker pasteInvoker = new ActionInvoker(taskScope, pasteTask);
                    Resources resources2 = context5.getResources();
                    MenuClick pasteClick = new MenuClick(14, pasteInvoker, null);
                    if (canPaste) {
                        Object pasteKey = CoroutineBridge.PASTE;
                        String string = resources2.getString(android.R.string.paste);
                        multiValueList2.add(new ActionMenuItem(pasteKey, string, android.R.attr.actionModePasteDrawable, pasteClick));
                    }
                    // Select all is offered unless the selection already spans the text length.
                    // For text of length 5, a selection of 0..5 hides it and 1..3 shows it.
                    boolean canSelectAll = SelectionRange.getLength(fieldState.currentEntry().selection) != fieldState.currentEntry().series.text.length();
                    SelectionTask selectAllLabel = new SelectionTask(fieldState, 0);
                    SelectionTask selectAllTask = new SelectionTask(fieldState, 1);
                    Resources resources3 = context5.getResources();
                    MenuClick selectAllClick = new MenuClick(14, selectAllTask, selectAllLabel);
                    if (canSelectAll) {
                        Object selectAllKey = CoroutineBridge.SELECT_ALL;
                        String string = resources3.getString(android.R.string.selectAll);
                        multiValueList2.add(new ActionMenuItem(selectAllKey, string, android.R.attr.actionModeSelectAllDrawable, selectAllClick));
                    }
                    ActionCategory autofill = ActionCategory.Autofill;
                    // Autofill is offered only in an editable field with a collapsed caret.
                    boolean canAutofill = fieldState.isEditable() && SelectionRange.isCollapsed(fieldState.currentEntry().selection);
                    SelectionTask autofillTask = new SelectionTask(fieldState, 2);
                    Resources resources4 = context5.getResources();
                    MenuClick autofillClick = new MenuClick(14, autofillTask, null);
                    if (canAutofill) {
                        Object icon = autofill.icon;
                        String string = resources4.getString(autofill.labelRes);
                        int iconRes = autofill.iconRes;
                        multiValueList2.add(new ActionMenuItem(icon, string, iconRes, autofillClick));
                    }
                    multiValueList2.add(separator);
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws. Its RuntimeException return type lets this line be
            // written as a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this cast performs no check and the original throwable is
        // thrown as it is.
        throw (T) thrown;
    }
}
