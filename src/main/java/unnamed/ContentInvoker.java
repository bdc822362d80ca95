/*
 * Restart block for the profile screen composable. It stores every argument of one
 * ScreenComposables.ProfileContent call along with two change-flag words. When invoked with a
 * composer, it calls ProfileContent again with the same values and fresh flags. The changed
 * argument is read and then ignored. The fields must keep the same order and meaning as
 * ProfileContent's parameters, because invoke passes them positionally.
 */
package unnamed;

import java.util.List;

public final class ContentInvoker implements ObjectPairOperation {
   public final List items;
   public final List keys;
   public final UserProfileSettings profileSettings;
   public final PortalStream portalStream;
   public final ChallengesState challengesState;
   public final ChallengeStatus challengeStatus;
   public final int modeIndex;
   public final AvailableUpdate availableUpdate;
   public final String title;
   public final ValueFunction onClick;
   public final ValueFunction onDismiss;
   public final ObjectPairOperation content;
   public final ValueFunction onRetry;
   public final ValueFunction onSelect;
   public final ValueFunction onToggle;
   public final ActionSupplier header;
   public final ValueFunction onShare;
   /**
    * The two flag words are passed separately to ProfileContent, each after conversion by
    * updateChangedFlags.
    */
   public final int startFlags;
   public final int endFlags;

   public ContentInvoker(
           List items,
           List keys,
           UserProfileSettings profileSettings,
           PortalStream portalStream,
           ChallengesState challengesState,
           ChallengeStatus challengeStatus,
           int modeIndex,
           AvailableUpdate availableUpdate,
           String title,
           ValueFunction onClick,
           ValueFunction onDismiss,
           ObjectPairOperation content,
           ValueFunction onRetry,
           ValueFunction onSelect,
           ValueFunction onToggle,
           ActionSupplier header,
           ValueFunction onShare,
           int startFlags,
           int endFlags
   ) {
      this.items = items;
      this.keys = keys;
      this.profileSettings = profileSettings;
      this.portalStream = portalStream;
      this.challengesState = challengesState;
      this.challengeStatus = challengeStatus;
      this.modeIndex = modeIndex;
      this.availableUpdate = availableUpdate;
      this.title = title;
      this.onClick = onClick;
      this.onDismiss = onDismiss;
      this.content = content;
      this.onRetry = onRetry;
      this.onSelect = onSelect;
      this.onToggle = onToggle;
      this.header = header;
      this.onShare = onShare;
      this.startFlags = startFlags;
      this.endFlags = endFlags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Both arguments arrive as Object; the composer cast throws if anything other than a
      // Composer is passed.
      Composer $composer = (Composer)composer;
      ((Integer)changed).intValue();
      // The first flag word always gets its lowest bit set before conversion, while the second is
      // converted unchanged, so the two are handled differently on replay.
      int startDirty = RuntimeHelpers.updateChangedFlags(this.startFlags | 1);
      int endDirty = RuntimeHelpers.updateChangedFlags(this.endFlags);
      ScreenComposables.ProfileContent(
              this.items,
              this.keys,
              this.profileSettings,
              this.portalStream,
              this.challengesState,
              this.challengeStatus,
              this.modeIndex,
              this.availableUpdate,
              this.title,
              this.onClick,
              this.onDismiss,
              this.content,
              this.onRetry,
              this.onSelect,
              this.onToggle,
              this.header,
              this.onShare,
              $composer,
              startDirty,
              endDirty
      );
      // Always returns Unit, so the caller gets no value from the replay itself.
      return Unit.INSTANCE;
   }
}
