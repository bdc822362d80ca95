/*
 * Composable body that, unless the composer lets it skip, renders a placeholder for durationMillis
 * with the labelLarge text style and content remembered from contentState and callback.
 */
package unnamed;

public final class AnimatedContent implements ObjectPairOperation {
 public final long durationMillis;
 public final ContentState contentState;
 public final ComposableFunction3 callback;

 public AnimatedContent(long duration, ContentState contentState, ComposableFunction3 callback) {
  this.durationMillis = duration;
  this.contentState = contentState;
  this.callback = callback;
 }

 @Override
 public final Object invoke(Object composerObj, Object intObj) {
  Composer composer = (Composer) composerObj;
  int changed = ((Number) intObj).intValue();
  // The second argument is false only when the low two bits equal 2, e.g. changed = 2 or 6.
  if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
   TextStyle textStyle = ((Typography) composer.consume(TypographyKey.LocalTypography)).labelLarge;
   ComposableOptions content = FocusUtils2.rememberLambda(417635459, new ContentLambda5(0, contentState, callback), composer);
   CommonHelpers.renderPlaceholder(durationMillis, textStyle, content, composer, 384);
  } else {
   composer.skipToGroupEnd();
  }
  return Unit.INSTANCE;
 }
}
