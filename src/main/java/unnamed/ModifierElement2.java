/*
 * Modifier element that carries a TextStyle. getRecord creates a ContentNode for the style, and
 * setRecord pushes the style into an existing node. equals and hashCode depend only on the style,
 * so elements with equal styles are interchangeable.
 */
package unnamed;

final class ModifierElement2 extends AbstractRecordSource {

   public final TextStyle modifier;

   public ModifierElement2(TextStyle textStyle) {
      this.modifier = textStyle;
   }

   @Override
   public final ModifierNode getRecord() {
      return new ContentNode(this.modifier);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ModifierElement2)) {
         return false;
      } else {
         TextStyle otherModifier = ((ModifierElement2)other).modifier;
         return ObjectUtils.areEqual(this.modifier, otherModifier);
      }
   }

   @Override
   public final void setRecord(ModifierNode record) {
      ContentNode node = (ContentNode)record;
      node.getClass();
      LayoutDirection direction = FocusUtils2.getLayoutDirection(node).direction;
      // The style is resolved against the node's current layout direction before it is applied, so
      // direction-dependent values follow the node.
      TextStyle resolved = DatabaseTransactions.resolve(this.modifier, direction);
      node.setMinSize(resolved, (Density)IconHelpers.readCompositionLocal(node, Defaults.minSize));
      MinSizeState state = node.minSizeState;
      // The min-size state must already exist on the node; if it does not, the update is abandoned
      // through the diagnostic failure path.
      if (state != null) {
         MinSizeState.update(state, null, null, resolved, 23);
         ComposeUiHelpers.cancelPending(node);
      } else {
         Diagnostics.fail("Min size state is not set.");
         Preconditions.checkState();
      }
   }

   @Override
   public final int hashCode() {
      return this.modifier.hashCode();
   }
}
