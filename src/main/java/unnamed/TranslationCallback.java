/*
 * Answers Android view-translation requests for a FocusOwnerView by forwarding them to semantics
 * actions on every captured node. Each callback first records the new translation state on the
 * content capture manager, then takes a snapshot table and walks its occupied slots. Show sets
 * translation on nodes whose IS_TRANSLATED is false, hide unsets it on nodes where it is true, and
 * clear runs CLEAR_TRANSLATION on any node that has the property at all. All three return true
 * whatever the actions return.
 */
package unnamed;

import android.view.View;
import android.view.translation.ViewTranslationCallback;

public final class TranslationCallback implements ViewTranslationCallback {
    /**
     * Holds no state, so one shared instance serves every view.
     */
    public static final TranslationCallback INSTANCE = new TranslationCallback();

    public final boolean onClearTranslation(View view) {
        // The cast fails for any view that is not a FocusOwnerView.
        FocusOwnerView composeView = (FocusOwnerView) view;
        CaptureManager captureManager = composeView.getContentCaptureManager$ui();
        captureManager.translationState = TranslationState.SHOW_ORIGINAL;
        NodeTable roots = captureManager.snapshot();
        Object[] values = roots.values;
        long[] metadata = roots.metadata;
        // With fewer than two metadata longs, lastGroup is negative and nothing is walked.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            // walk the occupied slots, eight control bytes per group
            while (true) {
                long slots = metadata[group];
                // Groups for which the mask test equals the constant are skipped without visiting
                // their slots.
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    // slotCount is 8 for every group before lastGroup and 7 for lastGroup: at
                    // group == lastGroup, ~0 >>> 31 is 1.
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // A slot counts as occupied when the high bit of its control byte, now the
                        // low byte of slots, is clear.
                        if ((0xffL & slots) < 128L) {
                            // The slot index is group * 8 + slot, so group 2, slot 3 reads
                            // values[19].
                            PropertyMap properties = ((NodeHolder) values[(group << 3) + slot]).owner.node.properties;
                            Object translated = properties.get(SemanticsKeys.IS_TRANSLATED);
                            // Any non-null IS_TRANSLATED, true or false, qualifies for clearing.
                            if (translated != null) {
                                // CLEAR_TRANSLATION carries a no-argument action, while the set
                                // action in the other callbacks takes a Boolean.
                                AvenueItem action = (AvenueItem) properties.get(ActionKeys.CLEAR_TRANSLATION);
                                if (action != null) {
                                    ActionSupplier function = (ActionSupplier) action.payload;
                                    if (function != null) {
                                        Boolean result = (Boolean) function.invoke();
                                    }
                                }
                            }
                        }
                        // Shifting brings the next slot's control byte into the low byte.
                        slots >>= 8;
                    }
                    // Only lastGroup yields 7, so this ends the walk once that group is scanned;
                    // the following equality test ends it when lastGroup was skipped.
                    if (slotCount != 8) {
                        return true;
                    }
                }
                if (group == lastGroup) {
                    return true;
                }
                group++;
            }
        }
        return true;
    }

    public final boolean onHideTranslation(View view) {
        FocusOwnerView composeView = (FocusOwnerView) view;
        CaptureManager captureManager = composeView.getContentCaptureManager$ui();
        // Hide and clear both record SHOW_ORIGINAL; only the actions they invoke differ.
        captureManager.translationState = TranslationState.SHOW_ORIGINAL;
        NodeTable roots = captureManager.snapshot();
        Object[] values = roots.values;
        long[] metadata = roots.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            // walk the occupied slots, eight control bytes per group
            while (true) {
                long slots = metadata[group];
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & slots) < 128L) {
                            PropertyMap properties = ((NodeHolder) values[(group << 3) + slot]).owner.node.properties;
                            Object translated = properties.get(SemanticsKeys.IS_TRANSLATED);
                            // Only nodes currently marked true are switched back, through
                            // SET_TRANSLATION with false.
                            if (ObjectUtils.equal(translated, Boolean.TRUE)) {
                                AvenueItem action = (AvenueItem) properties.get(ActionKeys.SET_TRANSLATION);
                                if (action != null) {
                                    ValueFunction function = (ValueFunction) action.payload;
                                    if (function != null) {
                                        Boolean result = (Boolean) function.invoke(Boolean.FALSE);
                                    }
                                }
                            }
                        }
                        slots >>= 8;
                    }
                    if (slotCount != 8) {
                        return true;
                    }
                }
                if (group == lastGroup) {
                    return true;
                }
                group++;
            }
        }
        return true;
    }

    public final boolean onShowTranslation(View view) {
        FocusOwnerView composeView = (FocusOwnerView) view;
        CaptureManager captureManager = composeView.getContentCaptureManager$ui();
        // Recorded before any node action runs.
        captureManager.translationState = TranslationState.SHOW_TRANSLATED;
        NodeTable roots = captureManager.snapshot();
        Object[] values = roots.values;
        long[] metadata = roots.metadata;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            // walk the occupied slots, eight control bytes per group
            while (true) {
                long slots = metadata[group];
                if ((~slots << 7 & slots & 0x8080808080808080L) != -9187201950435737472L) {
                    int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((0xffL & slots) < 128L) {
                            PropertyMap properties = ((NodeHolder) values[(group << 3) + slot]).owner.node.properties;
                            Object translated = properties.get(SemanticsKeys.IS_TRANSLATED);
                            // Only nodes explicitly marked false are switched; a missing property
                            // leaves the node alone.
                            if (ObjectUtils.equal(translated, Boolean.FALSE)) {
                                AvenueItem action = (AvenueItem) properties.get(ActionKeys.SET_TRANSLATION);
                                if (action != null) {
                                    ValueFunction function = (ValueFunction) action.payload;
                                    if (function != null) {
                                        Boolean result = (Boolean) function.invoke(Boolean.TRUE);
                                    }
                                }
                            }
                        }
                        slots >>= 8;
                    }
                    if (slotCount != 8) {
                        return true;
                    }
                }
                if (group == lastGroup) {
                    return true;
                }
                group++;
            }
        }
        return true;
    }
}
