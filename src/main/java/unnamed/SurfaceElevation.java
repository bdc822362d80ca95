/*
 * Holds two dp targets and turns the latest interaction from an Emitter into an animated value.
 * rememberAlpha gathers the emitter's interactions into a remembered list through a collector task
 * and picks a target from the last entry. It then hands the target to an animation task that is
 * rebuilt whenever its inputs change, and returns the animator's alpha. equals compares the two
 * stored fields.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class SurfaceElevation {
   /**
    * Target chosen when enabled and the last interaction is a PlaceholderMarker.
    */
   public final float minLabelAreaHeight;
   /**
    * Target chosen when enabled and the last interaction is a FallbackMarker that is not a
    * GroupMarker.
    */
   public final float endPadding;

   public SurfaceElevation(float minLabelAreaHeight, float endPadding) {
      this.minLabelAreaHeight = minLabelAreaHeight;
      this.endPadding = endPadding;
   }

   /**
    * With a null emitter, returns a remembered state holding 0 dp that nothing here updates.
    * Otherwise the target follows the last interaction. Example: when enabled with a
    * PlaceholderMarker last, the target is minLabelAreaHeight. When disabled, or when the last
    * entry is a StateValue or none of the matched types, the target is 0.
    */
   public final KeyState rememberAlpha(boolean enabled, Emitter emitter, Composer composer, int changedFlags) {
      composer.startReplaceableGroup(-1763481333);
      float target = 0.0F;
      OAuthConfig empty = TrackDefaults.defaults;
      if (emitter == null) {
         composer.startReplaceableGroup(167751211);
         Object remembered = composer.rememberedValue();
         if (remembered == empty) {
            remembered = androidx.compose.runtime.d.j(new DpValue(0.0F));
            composer.updateRememberedValue(remembered);
         }

         MutableValue state = (MutableValue)remembered;
         composer.endReplaceableGroup(false);
         // Both the inner and the outer group are closed before this early return, keeping starts
         // and ends balanced.
         composer.endReplaceableGroup(false);
         return state;
      }

      // An empty group is opened and closed here, so this branch's group layout differs from the
      // null-emitter branch.
      composer.startReplaceableGroup(167824247);
      composer.endReplaceableGroup(false);
      Object remembered = composer.rememberedValue();
      if (remembered == empty) {
         remembered = new SnapshotStateList<>();
         composer.updateRememberedValue(remembered);
      }

      SnapshotStateList interactions = (SnapshotStateList)remembered;
      // When (changedFlags & 0x30) == 32, the collector is rebuilt without asking the composer.
      // Otherwise composer.changed(emitter) is consulted only when ((changedFlags & 0x70) ^ 0x30)
      // exceeds 32.
      boolean emitterChanged = ((changedFlags & 0x70) ^ 0x30) > 32 && composer.changed(emitter) || (changedFlags & 0x30) == 32;
      Object collector = composer.rememberedValue();
      if (emitterChanged || collector == empty) {
         collector = new InteractionListTask(emitter, interactions, null, 1);
         composer.updateRememberedValue(collector);
      }

      Geometry.effect((ObjectPairOperation)collector, composer, emitter);
      Marker last = (Marker)ListUtils.lastItem(interactions);
      if (enabled && !(last instanceof StateValue)) {
         if (last instanceof PlaceholderMarker) {
            target = this.minLabelAreaHeight;
         } else if (!(last instanceof GroupMarker) && last instanceof FallbackMarker) {
            target = this.endPadding;
         }
      }

      Object animatorValue = composer.rememberedValue();
      if (animatorValue == empty) {
         // Created only once, with the target at that moment. Later targets reach it only through
         // the animation task below, not by recreating it.
         animatorValue = new AlphaAnimator(new DpValue(target), RideSessionUi.animationSpec, null, 12);
         composer.updateRememberedValue(animatorValue);
      }

      AlphaAnimator animator = (AlphaAnimator)animatorValue;
      DpValue targetDp = new DpValue(target);
      // Uses the non-short-circuit |, so every changed and changedInstance call runs each time,
      // regardless of earlier results.
      boolean inputsChanged = composer.changedInstance(animator)
         | composer.changed(target)
         | (((changedFlags & 0xe) ^ 6) > 4 && composer.changed(enabled) || (changedFlags & 6) == 4)
         | !((((changedFlags & 0x380) ^ 0x180) <= 256 || !composer.changed(this)) && (changedFlags & 0x180) != 256)
         | composer.changedInstance(last);
      Object animation = composer.rememberedValue();
      if (inputsChanged || animation == empty) {
         animation = new ElevationAnimationTask(animator, target, enabled, this, last, null, 1);
         composer.updateRememberedValue(animation);
      }

      Geometry.effect((ObjectPairOperation)animation, composer, targetDp);
      AnimatedValue alpha = animator.alpha;
      composer.endReplaceableGroup(false);
      return alpha;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other != null && other instanceof SurfaceElevation) {
            SurfaceElevation that = (SurfaceElevation)other;
            // Only minLabelAreaHeight and endPadding are compared; the other slots are constant zero.
            if (DpValue.sameValue(0.0F, 0.0F)
               && DpValue.sameValue(0.0F, 0.0F)
               && DpValue.sameValue(0.0F, 0.0F)
               && DpValue.sameValue(this.minLabelAreaHeight, that.minLabelAreaHeight)
               && DpValue.sameValue(this.endPadding, that.endPadding)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Only minLabelAreaHeight varies the hash; equal values still share a hash because equals
      // compares it too.
      int hash = HashCodes.mix(0.0F, HashCodes.mix(0.0F, Float.hashCode(0.0F) * 31, 31), 31);
      int withHeight = HashCodes.mix(this.minLabelAreaHeight, hash, 31);
      return Float.hashCode(0.0F) + withHeight;
   }
}
