/*
 * Pointer state whose composable observeState starts an effect only while the holder is enabled or
 * active. It skips its body when the composer reports that nothing changed.
 */
package unnamed;

public final class PointerStateHolder {
    public final ObjectVector handlers;
    public final MutableValue active;
    /**
     * Starts at Long.MIN_VALUE, below any real timestamp.
     */
    public long lastTimestamp;
    public final MutableValue enabled;

    public PointerStateHolder() {
        this.handlers = new ObjectVector(new HandlerEntry[16]);
        this.active = androidx.compose.runtime.d.j(Boolean.FALSE);
        this.lastTimestamp = Long.MIN_VALUE;
        this.enabled = androidx.compose.runtime.d.j(Boolean.TRUE);
    }

    public final void observeState(final int changed, ComposerHandle composer) {
        composer.startRestartGroup(-318043801);
        // 4 marks this holder changed and 2 unchanged; with changed 0 and an unchanged holder, i
        // is 2 and the composer may skip the body.
        final int i = ((composer.changed(this) ? 4 : 2) | changed);
        if (!composer.shouldExecute((i & 1), (i & 3) != 2)) {
            composer.skipToGroupEnd();
        } else {
            Object remembered = composer.rememberedValue();
            OAuthConfig empty = TrackDefaults.defaults;
            // The empty sentinel marks the first composition; remembering the new state lets later
            // recompositions reuse it.
            if (remembered == empty) {
                remembered = androidx.compose.runtime.d.j(null);
                composer.updateRememberedValue(remembered);
            }

            MutableValue mutableState = (MutableValue) remembered;
            if (!((Boolean) ((MutableStateImpl) this.enabled).getValue()).booleanValue() && !((Boolean) ((MutableStateImpl) this.active).getValue()).booleanValue()) {
                // Each branch has its own group key, so flipping enabled or active replaces the
                // group.
                composer.startReplaceGroup(-143455237);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-144841960);
                boolean selfChanged = composer.changed(this);
                Object rememberedEffect = composer.rememberedValue();
                // The effect is rebuilt only when this holder changes.
                if (selfChanged || rememberedEffect == empty) {
                    rememberedEffect = new MultiTaskCoroutine2(mutableState, this, null, 7);
                    composer.updateRememberedValue(rememberedEffect);
                }
                ObjectPairOperation effect = (ObjectPairOperation) rememberedEffect;
                Geometry.launchEffect(effect, composer, this);
                composer.endGroup(false);
            }
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // Reruns observeState with the original flags when the scope is invalidated.
            scopeUpdate.updateBlock = new RestartLambda(changed, 14, this);
        }
    }
}
