/*
 * Composes a value control with a thumb and a track, written in Compose's low-level composer form.
 * Stepper resolves the default style and a remembered interaction source. StepperContent keeps a
 * remembered StepperState in step with the value, callback, step count and range. StepperTrack
 * checks the step count, and StepperLayout emits a layout node with a thumb box and a track box
 * under drag, tap, focus and semantics modifiers. Each function packs per-parameter change flags
 * into ints, skips its body when every argument is marked unchanged, and registers a lambda that
 * re-runs it. findNearestValue snaps a value to the closest of a set of fractions mapped into a
 * range.
 */
package unnamed;

public abstract class StepperLayouts {
    public static final float stepPadding;
    public static final float labelSpacing;
    public static final long packedSize;
    public static final float stepRadius;
    public static final float lineStrokeWidth;
    public static final StyleLocal defaultStyle;

    static {
        // Padding and spacing come from shared CommonHelpers defaults; packedSize holds label
        // spacing and the default thickness in one long.
        stepPadding = CommonHelpers.defaultPadding;
        labelSpacing = CommonHelpers.defaultSpacing;
        float thickness = CommonHelpers.defaultThickness;
        packedSize = ChannelUtils.packFloats(labelSpacing, thickness);
        ChannelUtils.packFloats(thickness, labelSpacing);
        stepRadius = 6.0f;
        lineStrokeWidth = 2.0f;
        defaultStyle = new StyleLocal(StyleDefaults.defaultStyle);
    }

    /**
     * Entry point. It fills in defaults for style and interaction source, then delegates to
     * StepperContent with composable thumb and track slots.
     */
    public static final void Stepper(float value, ValueFunction onValueChange, Modifier2 modifier, boolean enabled, ValueRange valueRange, int steps, StepperStyle style, Emitter interactionSource, Composer $composer, int $changed) {
        $composer.startRestartGroup(-202044027);
        // Each parameter gets a three-bit slot above bit 0, where 2 means same and 4 means
        // different. For example, an unchanged value adds 2 and a new onValueChange adds 32. The
        // constants fill the slots of parameters that are never compared.
        int $dirty = $changed | ($composer.changed(value) ? 4 : 2) | ($composer.changedInstance(onValueChange) ? 32 : 16) | 0xc00 | ($composer.changed(valueRange) ? 16384 : 8192) | 0x6580000;
        boolean enabled2 = true;
        StepperStyle style2;
        Emitter interactionSource2;
        // 0x2492493 keeps bit 0 and the "same" bit of every slot. A result equal to 0x2492492
        // means all arguments are the same and the body is not forced, so it is skipped.
        if ($composer.shouldExecute($dirty & 1, (0x2492493 & $dirty) != 38347922)) {
            $composer.startDefaults();
            int $dirty2;
            // With bit 0 set and defaults still valid, the defaults group is skipped and the
            // passed style and interaction source are used as given.
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                // Both branches clear bits 22–24 from the flags passed on.
                $dirty2 = $dirty & 0xfe3fffff;
                enabled2 = enabled;
                style2 = style;
                interactionSource2 = interactionSource;
            } else {
                StepperDefaults defaults = StepperDefaults.INSTANCE;
                style2 = StepperDefaults.defaultStyle($composer);
                $dirty2 = $dirty & 0xfe3fffff;
                // The Emitter is remembered at this call site, so every recomposition passes the
                // same interaction source down to the thumb and to StepperContent.
                Object value$iv = $composer.rememberedValue();
                if (value$iv == CompositionMarkers.EMPTY) {
                    value$iv = new Emitter();
                    $composer.updateRememberedValue(value$iv);
                }
                interactionSource2 = (Emitter) value$iv;
            }
            $composer.endDefaults();
            // The thumb and track lambdas are keyed composable lambdas that capture the resolved
            // style, enabled flag and interaction source.
            StepperContent(value, onValueChange, modifier, enabled2, style2, interactionSource2, steps,
                    FocusUtils2.composableLambda(308249025, new ThumbContent(interactionSource2, style2, enabled2), $composer),
                    FocusUtils2.composableLambda(-1843234110, new TrackContent(enabled2, style2), $composer), valueRange, $composer,
                    $dirty2 & 0xe | 0x36000000 | $dirty2 & 0x70 | 0xd86d80, $dirty2 >> 12 & 0xe);
        } else {
            // When skipped, the incoming values are kept so the restart lambda below re-runs with
            // them.
            $composer.skipToGroupEnd();
            enabled2 = enabled;
            style2 = style;
            interactionSource2 = interactionSource;
        }
        ScopeUpdate scopeUpdate = $composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The restart block receives the original $changed and the resolved values, so a later
            // recomposition of this scope repeats the same call.
            scopeUpdate.block = new StepperRecompose(value, onValueChange, modifier, enabled2, valueRange, steps, style2, interactionSource2, $changed);
        }
    }

    /**
     * Each parameter is compared only when the caller left its slot at zero. The remembered
     * StepperState is then updated or rebuilt, and its flags are remapped for StepperTrack.
     */
    public static final void StepperContent(float value, ValueFunction onValueChange, Modifier2 modifier, boolean enabled, StepperStyle style, Emitter interactionSource, int steps, ComposableOptions thumb, ComposableOptions track, ValueRange valueRange, Composer $composer, int $changed, int $parameterDefaultValue) {
        $composer.startRestartGroup(985901935);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(value) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer.changedInstance(onValueChange) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer.changed(modifier) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= $composer.changed(enabled) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= $composer.changedInstance(null) ? 16384 : 8192;
        }
        if (($changed & 196608) == 0) {
            $dirty |= $composer.changed(style) ? 131072 : 65536;
        }
        if (($changed & 1572864) == 0) {
            $dirty |= $composer.changed(interactionSource) ? 1048576 : 524288;
        }
        if (($changed & 12582912) == 0) {
            $dirty |= $composer.changed(steps) ? 8388608 : 4194304;
        }
        if (($changed & 100663296) == 0) {
            $dirty |= $composer.changedInstance(thumb) ? 67108864 : 33554432;
        }
        if (($changed & 805306368) == 0) {
            $dirty |= $composer.changedInstance(track) ? 536870912 : 268435456;
        }
        int $dirty1;
        // valueRange's flags live in the second int because the ten slots of $dirty already reach
        // bit 30.
        if (($parameterDefaultValue & 6) == 0) {
            $dirty1 = $parameterDefaultValue | ($composer.changed(valueRange) ? 4 : 2);
        } else {
            $dirty1 = $parameterDefaultValue;
        }
        // 306783379 adds slot 9's "same" bit to the usual pattern. The body is skipped only if all
        // ten slots are same and valueRange's slot equals 2.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 306783379) != 306783378 || ($dirty1 & 3) != 2)) {
            $composer.startDefaults();
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
            }
            $composer.endDefaults();
            // the state is recreated when the steps or the value range change
            int invalid = ((0x1c00000 & $dirty) == 8388608 ? 1 : 0) | (($dirty1 & 0xe ^ 6) > 4 && $composer.changed(valueRange) || ($dirty1 & 6) == 4 ? 1 : 0);
            Object value$iv$iv = $composer.rememberedValue();
            if (invalid != 0 || value$iv$iv == CompositionMarkers.EMPTY) {
                value$iv$iv = new StepperState(value, steps, valueRange);
                $composer.updateRememberedValue(value$iv$iv);
            }
            StepperState state = (StepperState) value$iv$iv;
            // The callback and value are pushed on every run, so a reused state always holds the
            // latest onValueChange and value.
            state.onValueChange = onValueChange;
            state.updateValue(value);
            int shifted = $dirty >> 9;
            // The shifts move each forwarded slot to its place in StepperTrack's order. For
            // example, modifier moves from bits 7–9 to 4–6 with >> 3, and thumb moves from bits
            // 25–27 to 16–18 with >> 9.
            StepperTrack(state, modifier, enabled, null, interactionSource, thumb, track, $composer, $dirty >> 3 & 0x3f0 | $dirty >> 6 & 0xe000 | 0x70000 & shifted | shifted & 0x380000);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = $composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new StepperContentRecompose(value, onValueChange, modifier, enabled, style, interactionSource, steps, thumb, track, valueRange, $changed, $parameterDefaultValue);
        }
    }

    /**
     * Resolves the default style, rejects negative step counts and forwards to StepperLayout with
     * remapped flags.
     */
    public static final void StepperTrack(StepperState state, Modifier2 modifier, boolean enabled, StepperStyle style, Emitter interactionSource, ComposableOptions thumb, ComposableOptions track, Composer $composer, int $changed) {
        $composer.startRestartGroup(409861960);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changedInstance(state) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer.changed(modifier) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer.changed(enabled) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            // style's slot is fixed at the "same" value 0x400 without a compare; that slot is
            // cleared again before the flags are forwarded.
            $dirty |= 0x400;
        }
        if (($changed & 24576) == 0) {
            $dirty |= $composer.changed(interactionSource) ? 16384 : 8192;
        }
        if (($changed & 196608) == 0) {
            $dirty |= $composer.changedInstance(thumb) ? 131072 : 65536;
        }
        if (($changed & 1572864) == 0) {
            $dirty |= $composer.changedInstance(track) ? 1048576 : 524288;
        }
        StepperStyle style2;
        // 599187 covers bit 0 and the "same" bits of seven slots, and 599186 is the all-same,
        // not-forced pattern.
        if ($composer.shouldExecute($dirty & 1, ($dirty & 599187) != 599186)) {
            $composer.startDefaults();
            int $dirty2;
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
                $dirty2 = $dirty & ~0x1c00;
                style2 = style;
            } else {
                StepperDefaults defaults = StepperDefaults.INSTANCE;
                style2 = StepperDefaults.defaultStyle($composer);
                $dirty2 = $dirty & ~0x1c00;
            }
            $composer.endDefaults();
            // Zero steps pass this check. A negative count goes to
            // Preconditions.throwIllegalArgument and nothing more is composed.
            if (state.steps < 0) {
                Preconditions.throwIllegalArgument("steps should be >= 0");
                return;
            }
            int shifted = $dirty2 >> 3;
            // Remaps the flags: state moves from bits 1–3 to 4–6 via << 3, modifier moves from 4–6
            // to 1–3 via >> 3, enabled stays at 7–9, and the last three slots each drop by three
            // bits.
            StepperLayout(modifier, state, enabled, interactionSource, thumb, track, $composer,
                    $dirty2 & 0x380 | (shifted & 0xe | $dirty2 << 3 & 0x70) | shifted & 0x1c00 | 0xe000 & shifted | shifted & 0x70000);
        } else {
            $composer.skipToGroupEnd();
            style2 = style;
        }
        ScopeUpdate scopeUpdate = $composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new StepperTrackRecompose(state, modifier, enabled, style2, interactionSource, thumb, track, $changed);
        }
    }

    /**
     * Emits one layout node whose measure policy comes from state. It holds a thumb box that
     * reports its size back to state, followed by a track box, each tagged with a layoutId.
     */
    public static final void StepperLayout(Modifier2 modifier, StepperState state, boolean enabled, Emitter interactionSource, ComposableOptions thumb, ComposableOptions track, Composer $composer, int $changed) {
        ValueRange valueRange = state.valueRange;
        $composer.startRestartGroup(898172835);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(modifier) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer.changedInstance(state) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer.changed(enabled) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= $composer.changed(interactionSource) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= $composer.changedInstance(thumb) ? 16384 : 8192;
        }
        int $dirty2 = ($changed & 196608) == 0 ? $dirty | ($composer.changedInstance(track) ? 131072 : 65536) : $dirty;
        // 74899 checks bit 0 and the "same" bits of six slots.
        if ($composer.shouldExecute($dirty2 & 1, ($dirty2 & 74899) != 74898)) {
            boolean isRtlLayout;
            if ($composer.consume(CompositionLocals.LocalLayoutDirection) == SampleContext.Rtl) {
                isRtlLayout = true;
            } else {
                isRtlLayout = false;
            }
            // The layout direction is written into state on each run; only a horizontal RTL layout
            // reverses the drag and tap direction.
            state.isRtl = isRtlLayout;
            FloatState sizeState = state.sizeState;
            Orientation orientation = state.orientation;
            boolean isRtl;
            if (orientation == Orientation.Horizontal && isRtlLayout) {
                isRtl = true;
            } else {
                isRtl = false;
            }
            Defaults3 modifierDefault = Defaults3.DEFAULT;
            Modifier2 genureModifier;
            // When disabled, the plain default modifier replaces the drag handling, so drags are
            // ignored.
            if (enabled) {
                StateLambda onDelta = new StateLambda(3, state);
                DragConfig dragConfig = DragGestures.DEFAULT;
                genureModifier = new DragModifier(state, interactionSource, onDelta, 4);
            } else {
                genureModifier = modifierDefault;
            }
            Orientation orientation$iv = state.orientation;
            boolean isDragging = (Boolean) ((ObservableState) state.draggingState).getValue();
            boolean stateChanged = $composer.changedInstance(state);
            Object value$iv$iv$iv = $composer.rememberedValue();
            EmptyMarker empty = CompositionMarkers.EMPTY;
            // The drag-stopped lambda is rebuilt only when a different state instance arrives, so
            // equal recompositions keep one callback.
            if (stateChanged || value$iv$iv$iv == empty) {
                value$iv$iv$iv = new StateCoroutineLambda(state, null, 1);
                $composer.updateRememberedValue(value$iv$iv$iv);
            }
            TriFunction onDragStopped = (TriFunction) value$iv$iv$iv;
            StartHandler startHandler = DragHandlers.DEFAULT;
            DraggableNodeElement gestureNodeModifier = new DraggableNodeElement(state, orientation$iv, enabled, interactionSource, isDragging, startHandler, onDragStopped, isRtl);
            StepperComponent thumbId = StepperComponent.THUMB;
            Orientation vertical = Orientation.Vertical;
            // The thumb box wraps its width in vertical orientation and its height in horizontal
            // orientation.
            Modifier2 clipModifier = orientation == vertical ? SizeModifiers.wrapWidth(TextNormalizer.layoutId(modifierDefault, thumbId)) : SizeModifiers.wrapHeight(TextNormalizer.layoutId(modifierDefault, thumbId));
            TouchTargetConfig touchTarget = TouchTargets.DEFAULT;
            Modifier2 modifier$iv$iv$iv$iv = modifier.then(InteractiveSize.MODIFIER);
            float spacing = StepperLayouts.labelSpacing;
            float padding = StepperLayouts.stepPadding;
            // Vertical orientation puts padding on the horizontal edge and spacing on the vertical
            // edge; horizontal orientation swaps them.
            Modifier2 trackContainerModifier = ModifierUtils.semantics(SizeModifiers.padding(modifier$iv$iv$iv$iv, orientation == vertical ? padding : spacing, orientation == vertical ? spacing : padding, 0.0f, 0.0f, 12), false, new SemanticsLambda(enabled, state))
                    .then(orientation == vertical ? EdgeStyles.verticalStyle : EdgeStyles.horizontalStyle);
            float size = sizeState.getFloatValue();
            float start = valueRange.start;
            float end = valueRange.end;
            ValueRange valueRange2 = new ValueRange(start, end);
            int progressSteps = state.steps;
            // Progress semantics report the current size value, the step count and a copy of the
            // range, and the container becomes focusable only when enabled.
            Modifier2 modifier2$iv$iv$iv = FocusModifiers.focusable(ModifierUtils.semantics(trackContainerModifier, true, new ProgressInfo(size, progressSteps, valueRange2)), enabled, interactionSource);
            int n = state.steps;
            float iDelta = sizeState.getFloatValue();
            ValueFunction itFactory$iv = state.onValueChange;
            // The count is checked again because the tap handler is built from it here.
            if (n < 0) {
                Preconditions.throwIllegalArgument("steps should be >= 0");
                return;
            }
            // The tap handler comes first, then the drag modifier, then the draggable node
            // element.
            Modifier2 trackContainerModifier2 = Doubles.pointerInput(modifier2$iv$iv$iv, new TrackTapHandler(enabled, itFactory$iv, valueRange, n, isRtl, iDelta)).then(genureModifier).then(gestureNodeModifier);
            boolean stateChanged2 = $composer.changedInstance(state);
            Object value$iv2 = $composer.rememberedValue();
            if (stateChanged2 || value$iv2 == empty) {
                value$iv2 = new StateMeasurePolicy(1, state);
                $composer.updateRememberedValue(value$iv2);
            }
            MeasurePolicy layout2 = (MeasurePolicy) value$iv2;
            int n2 = CoroutineUtils.currentCompositeKeyHash($composer);
            Density density$iv = $composer.currentCompositionLocalMap();
            Modifier2 modifier$iv2 = Rounding.materializeModifier($composer, trackContainerModifier2);
            CompositionKey k = LayoutNodeKeys.constructor;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(k);
            } else {
                $composer.useNode();
            }
            NodeProperty setter$iv$iv3 = LayoutNodeKeys.setMeasurePolicy;
            NodeUpdater.updateRememberedValue(setter$iv$iv3, $composer, layout2);
            NodeProperty setter$iv$iv32 = LayoutNodeKeys.setLocalMap;
            NodeUpdater.updateRememberedValue(setter$iv$iv32, $composer, density$iv);
            NodeProperty setter$iv$iv33 = LayoutNodeKeys.setKeyHash;
            // The composite key hash is written only on insertion or when it differs from the
            // remembered one.
            if ($composer.inserting || !ObjectUtils.areEqual($composer.rememberedValue(), n2)) {
                Appender.setCompositeKeyHash(n2, $composer, n2, setter$iv$iv33);
            }
            NodeProperty materializedModifier$iv = LayoutNodeKeys.setModifier;
            NodeUpdater.updateRememberedValue(materializedModifier$iv, $composer, modifier$iv2);
            boolean stateChanged3 = $composer.changedInstance(state);
            Object value$iv3 = $composer.rememberedValue();
            if (stateChanged3 || value$iv3 == empty) {
                value$iv3 = new StateSizeCallback(state, 0);
                $composer.updateRememberedValue(value$iv3);
            }
            // The size callback is remembered per state instance and attached only to the thumb
            // box.
            Modifier2 trackMeasureModifier = TextNormalizer.onSizeChanged(clipModifier, (ValueFunction) value$iv3);
            Alignment3 alignment$iv$iv$iv = ScreenshotHelper.TOP_LEFT;
            MeasurePolicy measurePolicy$iv$iv$iv$iv = Image.boxMeasurePolicy(alignment$iv$iv$iv, false);
            int compositeKeyHash$iv$iv$iv$iv = CoroutineUtils.currentCompositeKeyHash($composer);
            Density density$iv$iv$iv$iv = $composer.currentCompositionLocalMap();
            Modifier2 modifier$iv$iv$iv$iv2 = Rounding.materializeModifier($composer, trackMeasureModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(k);
            } else {
                $composer.useNode();
            }
            NodeUpdater.updateRememberedValue(setter$iv$iv3, $composer, measurePolicy$iv$iv$iv$iv);
            NodeUpdater.updateRememberedValue(setter$iv$iv32, $composer, density$iv$iv$iv$iv);
            if ($composer.inserting || !ObjectUtils.areEqual($composer.rememberedValue(), compositeKeyHash$iv$iv$iv$iv)) {
                Appender.setCompositeKeyHash(compositeKeyHash$iv$iv$iv$iv, $composer, compositeKeyHash$iv$iv$iv$iv, setter$iv$iv33);
            }
            NodeUpdater.updateRememberedValue(materializedModifier$iv, $composer, modifier$iv$iv$iv$iv2);
            // state is the first argument of thumb and track, so its slot moves from bits 4–6 to
            // 1–3.
            int stateFlags = $dirty2 >> 3 & 0xe;
            // thumb's slot at bits 13–15 becomes bits 4–6 after >> 9; track's slot at 16–18 uses
            // >> 12 below.
            thumb.invoke(state, $composer, $dirty2 >> 9 & 0x70 | stateFlags);
            $composer.endNode(true);
            Modifier2 customTrackModifier = TextNormalizer.layoutId(modifierDefault, StepperComponent.TRACK);
            MeasurePolicy measurePolicy$iv$iv$iv$iv2 = Image.boxMeasurePolicy(alignment$iv$iv$iv, false);
            int compositeKeyHash$iv$iv$iv$iv2 = CoroutineUtils.currentCompositeKeyHash($composer);
            Density density$iv$iv$iv$iv2 = $composer.currentCompositionLocalMap();
            Modifier2 modifier$iv$iv$iv$iv3 = Rounding.materializeModifier($composer, customTrackModifier);
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(k);
            } else {
                $composer.useNode();
            }
            NodeUpdater.updateRememberedValue(setter$iv$iv3, $composer, measurePolicy$iv$iv$iv$iv2);
            NodeUpdater.updateRememberedValue(setter$iv$iv32, $composer, density$iv$iv$iv$iv2);
            if ($composer.inserting || !ObjectUtils.areEqual($composer.rememberedValue(), compositeKeyHash$iv$iv$iv$iv2)) {
                Appender.setCompositeKeyHash(compositeKeyHash$iv$iv$iv$iv2, $composer, compositeKeyHash$iv$iv$iv$iv2, setter$iv$iv33);
            }
            NodeUpdater.updateRememberedValue(materializedModifier$iv, $composer, modifier$iv$iv$iv$iv3);
            track.invoke(state, $composer, $dirty2 >> 12 & 0x70 | stateFlags);
            $composer.endNode(true);
            // The third endNode closes the outer layout node opened before the thumb.
            $composer.endNode(true);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = $composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new RestartLambda(modifier, state, enabled, interactionSource, thumb, track, $changed, 7);
        }
    }

    /**
     * Each fraction is mapped through ArrayQueue.lerp(min, max, fraction), and the mapped value
     * closest to value is returned. Ties keep the earlier element because only a strictly larger
     * previous distance is replaced. An empty array returns value unchanged.
     */
    public static final float findNearestValue(float value, float[] values, float min, float max) {
        Number minBy;
        if (values.length == 0) {
            minBy = null;
        } else {
            float nearest = values[0];
            int length = values.length;
            int i = 1;
            int lastIndex = length - 1;
            // A single element is returned mapped, with no distance computed.
            if (lastIndex == 0) {
                minBy = nearest;
            } else {
                float c = Math.abs(ArrayQueue.lerp(min, max, nearest) - value);
                if (1 <= lastIndex) {
                    while (true) {
                        float value2 = values[i];
                        float c2 = Math.abs(ArrayQueue.lerp(min, max, value2) - value);
                        // Float.compare puts NaN above every number, so a NaN distance is replaced
                        // by the first real distance that follows.
                        if (Float.compare(c, c2) > 0) {
                            nearest = value2;
                            c = c2;
                        }
                        if (i == lastIndex) {
                            break;
                        }
                        i++;
                    }
                }
                minBy = nearest;
            }
        }
        return minBy != null ? ArrayQueue.lerp(min, max, minBy.floatValue()) : value;
    }
}
