/*
 * An Android view that hosts a composable body that can be replaced. setContent stores the block
 * in an observable state and may create the composition right away. Content reads that state on
 * each composition and either invokes the block or emits an empty group. The attach-time creation
 * switch reported to the base class stays false until setContent is first called.
 */
package unnamed;

import android.content.Context;

public final class ComposeContentView extends ComposeViewBase {
    public boolean shouldCreateComposition;
    public final MutableValue contentState;

    public ComposeContentView(Context context) {
        super(context);
        // The state starts as null, so Content renders nothing until setContent supplies a block.
        this.contentState = androidx.compose.runtime.d.j(null);
    }

    public static void getShouldCreateCompositionOnAttachedToWindow$annotations() {}

    @Override
    public final void Content(int changed, UiComposer composer) {
        composer.startRestartGroup(420213850);
        // Sets bit value 4 when this instance changed and 2 otherwise, then ORs in the caller's
        // flags. With changed 0 and an unchanged instance, dirty is 2, so (dirty & 3) != 2 is
        // false.
        int dirty = (composer.changedInstance(this) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ObjectPairOperation objectPairOperation = (ObjectPairOperation) ((ObservableValue) this.contentState).getValue();
            // The empty and filled cases open replace groups with different keys, so the composer
            // can tell the two shapes apart.
            if (objectPairOperation == null) {
                composer.startReplaceGroup(-1238823553);
            } else {
                composer.startReplaceGroup(98585282);
                objectPairOperation.invoke(composer, 0);
            }
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // Registers a callback that re-runs Content for this view with the same flags when the
            // scope is recomposed.
            scopeUpdate.block = new RecomposeCallback(this, changed, 2);
        }
    }

    @Override // android.view.View
    public CharSequence getAccessibilityClassName() {
        return ComposeContentView.class.getName();
    }

    @Override
    public boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

    public final void setContent(ObjectPairOperation objectPairOperation) {
        // The flag is set before the state write, so a later attach sees true even when the view
        // is not attached yet.
        this.shouldCreateComposition = true;
        ((ObservableValue) this.contentState).setValue(objectPairOperation);
        // The composition is created at once only when the view is attached or a compose view
        // context exists. Otherwise the flag leaves creation to attach time.
        if (isAttachedToWindow() || getComposeViewContext$ui() != null) {
            createComposition();
        }
    }
}
