/*
 * A single ValueFunction that runs one of five editor callbacks chosen by kind. These store layout
 * coordinates, handle a value change, run a keyboard action while ignoring or returning its
 * result, or set the active flag.
 */
package unnamed;

public final class ViewModelActionHandler implements ValueFunction {
    public final EditorState viewModel;

    public ViewModelActionHandler(EditorState editorState, int i) {
        this.kind = i;
        this.viewModel = editorState;
    }
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        Object consumed;
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        EditorState state = this.viewModel;
        switch (i) {
            case 0:
                NodeCoordinates coordinates = (NodeCoordinates) obj;
                Owner owner = state.layoutResult();
                // If there is no layout result yet, the coordinates are dropped.
                if (owner != null) {
                    owner.coordinates = coordinates;
                }
                return unit;
            case 1:
                ObservableValue startHandle = state.showStartHandle;
                NavEvent navEvent = (NavEvent) obj;
                String str = navEvent.content.text;
                CdpPerson cdpPerson = state.lastText;
                // Handles are hidden only when the text differs from the last text. Both
                // visibility flags are cleared.
                if (!ObjectUtils.areEqual(str, cdpPerson != null ? cdpPerson.text : null)) {
                    ((MutableState2) state.handleState).setValue(SelectionHandle.None);
                    if ((Boolean) ((MutableState2) startHandle).getValue()) {
                        ((MutableState2) startHandle).setValue(Boolean.FALSE);
                        ((MutableState2) state.showEndHandle).setValue(Boolean.FALSE);
                    } else {
                        ((MutableState2) state.showEndHandle).setValue(Boolean.FALSE);
                    }
                }
                // Highlight and preview are reset to the empty range on every value change, even
                // when the text is unchanged. Then the event is forwarded and the scope is
                // invalidated if it has an owner.
                long j = TextRanges.EMPTY;
                state.setHighlightRange(j);
                state.setPreviewRange(j);
                state.onValueChange.invoke(navEvent);
                ScopeUpdate scopeUpdate = state.scope;
                ScopeUpdate2 owner2 = scopeUpdate.owner;
                if (owner2 != null) {
                    owner2.invalidate(scopeUpdate, null);
                }
                return unit;
            case 2:
                // Kind 2 discards the runner's result and returns Unit. Kind 3 returns that result
                // to the caller.
                state.actionRunner.run(((KeyboardAction) obj).value);
                return unit;
            case 3:
                consumed = state.actionRunner.run(((KeyboardAction) obj).value);
                break;
            // Any other kind expects a Boolean; a null argument throws on unboxing.
            default:
                ((Boolean) obj).booleanValue();
                ((MutableState2) state.active).setValue((Boolean) obj);
                return unit;
        }
        return consumed;
    }
}
