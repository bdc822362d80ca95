/*
 * Builds composable content that blends two TextStyles at the current fraction and provides the
 * blended style to nested content. On each call it reads the fraction from key state and blends
 * every span and paragraph attribute of from and to. Numeric values are interpolated and
 * enumerated or object values are picked with lerpDiscrete. When reverseAnimation is set, it
 * copies the delaySpec value into the result. It then calls provideTextStyle with the durationSpec
 * value and a composable lambda that wraps easing and contentKey.
 */
package unnamed;

public final class ContentTransitionInterpolator implements ObjectPairOperation {

   public final TextStyle from;
   public final TextStyle to;
   public final KeyState fraction;
   public final KeyState durationSpec;
   public final boolean reverseAnimation;
   public final KeyState delaySpec;
   public final ComposableFunction3 easing;
   public final ContentKey contentKey;

   public ContentTransitionInterpolator(
      TextStyle textStyle,
      TextStyle textStyle2,
      MutableKeyState keyState,
      MutableKeyState keyState2,
      boolean reverse,
      MutableKeyState keyState3,
      ComposableFunction3 composableFunction3,
      ContentKey contentKey
   ) {
      this.from = textStyle;
      this.to = textStyle2;
      this.fraction = keyState;
      this.durationSpec = keyState2;
      this.reverseAnimation = reverse;
      this.delaySpec = keyState3;
      this.easing = composableFunction3;
      this.contentKey = contentKey;
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      Composer composer = (Composer) obj;
      int intValue = ((Number)obj2).intValue();
      // The low bit of the changed flags and whether the low two bits differ from 2 decide
      // execution; for example, flags equal to 2 pass false as the second argument. When execution
      // is declined, the group is skipped below.
      if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
         float floatValue = ((Number)this.fraction.getValue()).floatValue();
         TextStyle textStyle = this.from;
         TextStyle textStyle2 = this.to;
         TextStyle defaultStyle = TextStyle.DEFAULT;
         SpanStyle spanStyle = textStyle.spanStyle;
         SpanStyle spanStyle2 = textStyle2.spanStyle;
         DurationSource defaultForeground = TextStyleUtils.DEFAULT_FOREGROUND;
         DurationSource defaultBrush = spanStyle.brush;
         DurationSource defaultBrush2 = spanStyle2.brush;

         DurationSource brush;
         // Brush definition
         if (!(defaultBrush instanceof BrushWithAlpha) && !(defaultBrush2 instanceof BrushWithAlpha)) {
            long interpolateColor = KeyEventUtils.lerpColor(defaultBrush.color(), defaultBrush2.color(), floatValue);
            if (interpolateColor != 16L) {
               brush = new ColorBrush(interpolateColor);
            } else {
               brush = Brushes.UNSPECIFIED;
            }
         } else if (defaultBrush instanceof BrushWithAlpha && defaultBrush2 instanceof BrushWithAlpha) {
            BrushWithAlpha brushAlpha1 = (BrushWithAlpha) defaultBrush;
            ShaderBrush shaderBrush1 = brushAlpha1.brush;
            BrushWithAlpha brushAlpha2 = (BrushWithAlpha) defaultBrush2;
            ShaderBrush shaderBrush2 = brushAlpha2.brush;

            Painter painter = (Painter) TextStyleUtils.lerpDiscrete(shaderBrush1, shaderBrush2, floatValue);
            float alpha = ArrayQueue.lerp(brushAlpha1.alpha, brushAlpha2.alpha, floatValue);
            if (painter != null) {
               if (painter instanceof SolidColor) {
                  long interpolatedColor = ColorAlphaUtils.applyAlpha(alpha, ((SolidColor) painter).value);
                  if (interpolatedColor != 16L) {
                     brush = new ColorBrush(interpolatedColor);
                  } else {
                     brush = Brushes.UNSPECIFIED;
                  }
               } else if (painter instanceof ShaderBrush) {
                  brush = new BrushWithAlpha((ShaderBrush) painter, alpha);
               } else {
                  ProtoAssert.unreachable();
                  return null;
               }
            } else {
               brush = Brushes.UNSPECIFIED;
            }
         } else {
            // Mixed case, where only one side carries an alpha: the whole brush is picked
            // discretely instead of blended.
            brush = (DurationSource) TextStyleUtils.lerpDiscrete(defaultBrush, defaultBrush2, floatValue);
         }

         FontWeight fontWeight = (FontWeight) TextStyleUtils.lerpDiscrete(spanStyle.fontWeight, spanStyle2.fontWeight, floatValue);

         long fontSize = TextStyleUtils.lerpUnit(spanStyle.fontSize, spanStyle2.fontSize, floatValue);

         TextColors textColor1 = spanStyle.textColor;
         if (textColor1 == null) {
            textColor1 = TextColors.NORMAL;
         }
         TextColors textColor2 = spanStyle2.textColor;
         if (textColor2 == null) {
            textColor2 = TextColors.NORMAL;
         }

         // A null text color on either side counts as NORMAL. The interpolated int is clamped to
         // 1..1000, so a result of 0 becomes 1.
         int lerpedColor = ArrayQueue.lerpInt(floatValue, textColor1.value, textColor2.value);
         lerpedColor = RangeUtils.coerceIn(lerpedColor, 1, 1000);

         TextColors textColor = new TextColors(lerpedColor);

         FontFamily fontFamily = (FontFamily) TextStyleUtils.lerpDiscrete(spanStyle.fontFamily, spanStyle2.fontFamily, floatValue);

         FontSynthesis fontSynthesis = (FontSynthesis) TextStyleUtils.lerpDiscrete(spanStyle.fontSynthesis, spanStyle2.fontSynthesis, floatValue);

         String featureSettings = (String) TextStyleUtils.lerpDiscrete(spanStyle.featureSettings, spanStyle2.featureSettings, floatValue);

         long baselineShift = TextStyleUtils.lerpUnit(spanStyle.baselineShift, spanStyle2.baselineShift, floatValue);

         LetterSpacing ls1 = spanStyle.letterSpacing;
         // A missing letter spacing counts as 0, so spacing grows from or shrinks to nothing.
         float letterSpacingValue1 = (ls1 != null) ? ls1.value : 0f;

         LetterSpacing ls2 = spanStyle2.letterSpacing;
         float letterSpacingValue2 = (ls2 != null) ? ls2.value : 0f;

         float letterSpacing = ArrayQueue.lerp(letterSpacingValue1, letterSpacingValue2, floatValue);

         Offset off1 = spanStyle.shadowOffset;
         // Null shadow offsets count as ZERO, so the blended offset is never null.
         if (off1 == null) {
            off1 = Offset.ZERO;
         }
         Offset off2 = spanStyle2.shadowOffset;
         if (off2 == null) {
            off2 = Offset.ZERO;
         }
         float lerpedOffsetX = ArrayQueue.lerp(off1.x, off2.x, floatValue);

         float lerpedOffsetY = ArrayQueue.lerp(off1.y, off2.y, floatValue);
         Offset shadowOffset = new Offset(lerpedOffsetX, lerpedOffsetY);

         FontStyle fontStyle = (FontStyle) TextStyleUtils.lerpDiscrete(spanStyle.fontStyle, spanStyle2.fontStyle, floatValue);
         long bgColor = KeyEventUtils.lerpColor(spanStyle.background, spanStyle2.background, floatValue);

         TextDecoration textDecoration = (TextDecoration) TextStyleUtils.lerpDiscrete(spanStyle.textDecoration, spanStyle2.textDecoration, floatValue);

         Shadow shadow1 = spanStyle.shadow;
         Shadow shadow2 = spanStyle2.shadow;
         Shadow finalShadow = null;
         // When only one side has a shadow, the missing side becomes a copy of the other with a
         // zero-alpha color, so the shadow fades in or out. The result stays null when neither
         // side has one.
         if (shadow1 != null || shadow2 != null) {
            if (shadow1 == null) {
               shadow2.getClass();
               finalShadow = CursorUtil.lerp(new Shadow(Color2.withAlpha(0f, shadow2.color), shadow2.offset, shadow2.blurRadius), shadow2, floatValue);
            } else if (shadow2 == null) {
               finalShadow = CursorUtil.lerp(shadow1, new Shadow(Color2.withAlpha(0f, shadow1.color), shadow1.offset, shadow1.blurRadius), floatValue);
            } else {
               finalShadow = CursorUtil.lerp(shadow1, shadow2, floatValue);
            }
         }

         DecorationStyle decStyle1 = spanStyle.decorationStyle;
         DecorationStyle decStyle2 = spanStyle2.decorationStyle;
         DecorationStyle decorationStyle = null;
         // A missing decoration style is replaced by DEFAULT before the discrete pick, and the
         // result stays null only when both sides are null.
         if (decStyle1 != null || decStyle2 != null) {
            decorationStyle = (DecorationStyle) TextStyleUtils.lerpDiscrete(
               decStyle1 == null ? DecorationStyle.DEFAULT : decStyle1,
               decStyle2 == null ? DecorationStyle.DEFAULT : decStyle2,
               floatValue);
         }

         PlatformStyle platformStyle = (PlatformStyle) TextStyleUtils.lerpDiscrete(spanStyle.platformStyle, spanStyle2.platformStyle, floatValue);

         SpanStyle spanStyleResult = new SpanStyle(
            brush,
            fontSize,
            textColor,
            fontFamily,
            fontSynthesis,
            fontWeight,
            featureSettings,
            baselineShift,
            new LetterSpacing(letterSpacing),
            shadowOffset,
            fontStyle,
            bgColor,
            textDecoration,
            finalShadow,
            decorationStyle,
            platformStyle
         );

         ParagraphStyle paragraphStyle1 = textStyle.paragraphStyle;
         ParagraphStyle paragraphStyle2 = textStyle2.paragraphStyle;
         int paragraphDefault = ParagraphDefaults.UNSPECIFIED;

         // The int fields are wrapped so lerpDiscrete can choose between typed values, and the
         // chosen wrapper's value is then unwrapped.
         TextOverflow v1 = new TextOverflow(paragraphStyle1.overflow);
         TextOverflow v2 = new TextOverflow(paragraphStyle2.overflow);
         int lerpedOverflow = ((TextOverflow) TextStyleUtils.lerpDiscrete(v1, v2, floatValue)).value;

         TextAlign ta1 = new TextAlign(paragraphStyle1.textAlign);
         TextAlign ta2 = new TextAlign(paragraphStyle2.textAlign);
         int lerpedTextAlign = ((TextAlign) TextStyleUtils.lerpDiscrete(ta1, ta2, floatValue)).value;

         long newLineHeight = TextStyleUtils.lerpUnit(paragraphStyle1.lineHeight, paragraphStyle2.lineHeight, floatValue);

         TextIndent textIndent1 = paragraphStyle1.textIndent;
         if (textIndent1 == null) {
            textIndent1 = TextIndent.NONE;
         }
         TextIndent textIndent2 = paragraphStyle2.textIndent;
         if (textIndent2 == null) {
            textIndent2 = TextIndent.NONE;
         }
         TextIndent textIndent = TextIndent.NONE;

         long lerpedIndentA = TextStyleUtils.lerpUnit(textIndent1.firstLine, textIndent2.firstLine, floatValue);
         long lerpedIndentB = TextStyleUtils.lerpUnit(textIndent1.restLine, textIndent2.restLine, floatValue);
         // Both indent components are interpolated separately, and a missing indent on either side
         // counts as NONE.
         TextIndent newTextIndent = new TextIndent(lerpedIndentA, lerpedIndentB);

         Hyphens hyphens1 = paragraphStyle1.hyphens;
         Hyphens hyphens2 = paragraphStyle2.hyphens;
         Hyphens lerpedHyphens = null;
         // Hyphens stay null when both sides are null. When the enabled flags match, the first
         // side's value is kept as is, including its strategy. When they differ, the strategy and
         // the flag are each picked discretely.
         if (hyphens1 == null && hyphens2 == null) {
            lerpedHyphens = null;
         } else {
            if (hyphens1 == null) {
               hyphens1 = Hyphens.DEFAULT;
            }
            boolean h1 = hyphens1.enabled;
            if (hyphens2 == null) {
               hyphens2 = Hyphens.DEFAULT;
            }
            boolean h2 = hyphens2.enabled;

            if (h1 != h2) {
               lerpedHyphens = new Hyphens(
                  ((LineBreakStrategy)TextStyleUtils.lerpDiscrete(new LineBreakStrategy(hyphens1.strategy), new LineBreakStrategy(hyphens2.strategy), floatValue)).value,
                  (Boolean) TextStyleUtils.lerpDiscrete(h1, h2, floatValue)
               );
            } else {
               lerpedHyphens = hyphens1;
            }
         }

         TextDirection textDirection = (TextDirection) TextStyleUtils.lerpDiscrete(paragraphStyle1.textDirection, paragraphStyle2.textDirection, floatValue);

         TextMotion m1 = new TextMotion(paragraphStyle1.textMotion);
         TextMotion m2 = new TextMotion(paragraphStyle2.textMotion);
         int lerpedLineBreak = ((TextMotion) TextStyleUtils.lerpDiscrete(m1, m2, floatValue)).value;

         TextWrap w1 = new TextWrap(paragraphStyle1.textWrap);
         TextWrap w2 = new TextWrap(paragraphStyle2.textWrap);
         int lerpedTextWrap = ((TextWrap) TextStyleUtils.lerpDiscrete(w1, w2, floatValue)).value;

         LocaleList localeList = (LocaleList) TextStyleUtils.lerpDiscrete(paragraphStyle1.localeList, paragraphStyle2.localeList, floatValue);

         ParagraphStyle newParagraphStyle = new ParagraphStyle(
            lerpedOverflow,
            lerpedTextAlign,
            newLineHeight,
            newTextIndent,
            lerpedHyphens,
            textDirection,
            lerpedLineBreak,
            lerpedTextWrap,
            localeList
         );

         TextStyle newTextStyle = new TextStyle(spanStyleResult, newParagraphStyle);

         TextStyle textStyleWithDelay;
         // Only when reverseAnimation is set does the result get the delaySpec value as the first
         // long argument of the copy; otherwise the blended style is used unchanged.
         if (this.reverseAnimation) {
            long delaySpec = ((Color2)this.delaySpec.getValue()).value;
            textStyleWithDelay = TextStyle.copy(newTextStyle, delaySpec, 0L, null, null, 0L, 0L, null, 16777214);
         } else {
            textStyleWithDelay = newTextStyle;
         }

         long duration = ((Color2)this.durationSpec.getValue()).value;

         SearchIcons.provideTextStyle(duration, textStyleWithDelay, FocusUtils2.composableLambda(1157484991, new ContentLambda5(4, this.easing, this.contentKey), composer), composer, 0x180);
      } else {
         // When execution is declined, the previous output is kept and nothing is recomposed.
         composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }
}
