/*
 * Joins unrelated roles in one class. Static helpers build a message and throw various exceptions,
 * and create wraps a Series in a SeriesEntry. computeSelection snaps to paragraphs for variant 0;
 * other variants snap a new selection to words, or move the dragged handle of an existing one and
 * widen an empty result to the next text break. parseKey checks the type URL and version, maps the
 * output prefix type to a variant and copies the key bytes into secret data.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.security.GeneralSecurityException;

public final class XChaCha20Poly1305KeyManager implements WorkRequestFactory, Converter, KeyTypeInfo {
  /**
   * 0 selects paragraph snapping in computeSelection; any other value selects the word and handle
   * logic.
   */
  public final int variant;
  public XChaCha20Poly1305KeyManager(int variant) {
    this.variant = variant;
  }

  public static void throwNegativeSize(int capacity, int size) {
    // capacity only sizes the StringBuilder; the message ends with the offending size.
    throw new IllegalStateException(new StringBuilder(capacity).append("serialized size must be non-negative, was ").append(size).toString());
  }

  public static void throwIllegalArgument(int capacity, int value, Object prefix) {
    throw new IllegalArgumentException(new StringBuilder(capacity).append(prefix).append(value).toString());
  }

  public static void throwIllegalArgumentWithPrefix(Object first, Object second, String prefix) {
    throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).toString());
  }

  public static void throwFileNotFound(Object name, String prefix) {
    // FileNotFoundException is checked, so it is caught and sent through rethrow to leave without
    // a throws clause.
    try {
      throw new FileNotFoundException(new StringBuilder(prefix).append(name).toString());
    }
    catch(Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  public static void throwChecked(String message) throws FormatException {
    throw new FormatException(message);
  }

  public static void throwIllegalArgumentWithValue(String prefix, long value, Object suffix) {
    throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append(suffix).toString());
  }

  public static void throwRuntime(String message, Throwable cause) {
    throw new RuntimeException(message, cause);
  }

  public static void throwWrapped(Throwable cause) {
    throw new WrappedException(cause);
  }

  public static void throwCheckedWithMessage(String message) throws StateCheckException {
    throw new StateCheckException(message);
  }

  @Override
  public SeriesEntry create(Series series) {
    // Pairs the series with the shared default instance.
    return new SeriesEntry(series, DefaultsHolder.defaultInstance);
  }

  @Override
  public TextSelectionRange computeSelection(SelectionState layout) {
    switch(this.variant) {
      case 0: {
        return CursorUtil.adjustToBoundaries(layout, BoundaryFunctions.paragraphBoundary);
      }
      default: {
        TextSelectionRange selection = (TextSelectionRange)layout.previousSelection;
        SelectableEntry info = (SelectableEntry)layout.currentInfo;
        // With no previous selection, the range is built by snapping to word boundaries.
        if(selection == null) {
          selection = CursorUtil.adjustToBoundaries(layout, BoundaryFunctions.wordBoundary);
        }
        else {
          SelectionAnchor movedAnchor = selection.end;
          SelectionAnchor startAnchor = selection.start;
          SelectionAnchor updatedAnchor;
          SelectionAnchor endAnchor;
          // Only the dragged handle's anchor is recomputed. For the start handle, movedAnchor is
          // reassigned to the old start so the check below compares the handle that moved, and the
          // old end is kept as endAnchor.
          if(layout.isStartHandle) {
            updatedAnchor = CursorUtil.updateAnchor(layout, info, startAnchor);
            endAnchor = movedAnchor;
            movedAnchor = startAnchor;
            startAnchor = updatedAnchor;
          }
          else {
            updatedAnchor = CursorUtil.updateAnchor(layout, info, movedAnchor);
            endAnchor = updatedAnchor;
          }
          // When the dragged anchor did not move, the previous selection is returned as is.
          if(!ObjectUtils.areEqual(updatedAnchor, movedAnchor)) {
            HandleCrossing crossing = layout.crossStatus();
            HandleCrossing crossed = HandleCrossing.CROSSED;
            boolean reversed = false;
            // Handles count as crossed when the layout reports CROSSED, or COLLAPSED with start
            // after end; for example, start 7 and end 3 give true.
            boolean handlesCrossed = crossing == crossed || layout.crossStatus() == HandleCrossing.COLLAPSED && startAnchor.offset > endAnchor.offset;
            selection = new TextSelectionRange(startAnchor, endAnchor, handlesCrossed);
            SelectableEntry currentInfo = (SelectableEntry)layout.currentInfo;
            SelectionAnchor newStart = selection.start;
            long startId = newStart.selectableId;
            SelectionAnchor newEnd = selection.end;
            // An empty selection is widened by one character
            collapsed: {
              // Falls through to widening only for an empty range. That is either the same
              // selectable with equal offsets, or different selectables with the end-side anchor
              // (the start when crossed) at offset 0 and the other anchor at the current text's
              // length.
              if(startId == newEnd.selectableId) {
                if(newStart.offset != newEnd.offset) {
                  break collapsed;
                }
              }
              else {
                boolean crossedRange = selection.handlesCrossed;
                if((crossedRange ? newStart : newEnd).offset != 0) {
                  break collapsed;
                }
                SelectionAnchor farAnchor = crossedRange ? newEnd : newStart;
                if(((TextLayoutData)currentInfo.layoutResult).layoutInput.annotatedText.text.length() != farAnchor.offset) {
                  break collapsed;
                }
              }
              TextSelectionRange previous = (TextSelectionRange)layout.previousSelection;
              String text = ((TextLayoutData)currentInfo.layoutResult).layoutInput.annotatedText.text;
              // Widening needs a previous selection and non-empty text; otherwise the empty range
              // is kept.
              if(previous != null && text.length() != 0) {
                boolean isStartHandle = layout.isStartHandle;
                String fullText = ((TextLayoutData)currentInfo.layoutResult).layoutInput.annotatedText.text;
                int rawOffset = currentInfo.rawOffset;
                int length = fullText.length();
                // At offset 0 the anchor can only move forward to the following break. Crossed is
                // true for the start handle, which now lies after the end, and false for the end
                // handle.
                if(rawOffset == 0) {
                  int offset = StringUtil.followingBreak(0, fullText);
                  selection = isStartHandle ? TextSelectionRange.copy(selection, CursorUtil.anchorAt(newStart, currentInfo, offset), null, true, 2) : TextSelectionRange.copy(selection, null, CursorUtil.anchorAt(newEnd, currentInfo, offset), false, 1);
                }
                else if(rawOffset == length) {
                  // At the end of the text the anchor moves back to the preceding break. Crossed
                  // is true for the end handle, which now lies before the start.
                  int offset = StringUtil.precedingBreak(length, fullText);
                  selection = isStartHandle ? TextSelectionRange.copy(selection, CursorUtil.anchorAt(newStart, currentInfo, offset), null, false, 2) : TextSelectionRange.copy(selection, null, CursorUtil.anchorAt(newEnd, currentInfo, offset), true, 1);
                }
                else {
                  // In the middle of the text, an uncrossed previous range moves the start handle
                  // back (true ^ false) and the end handle forward; a crossed previous range
                  // reverses both directions.
                  if(previous.handlesCrossed) {
                    reversed = true;
                  }
                  int offset = isStartHandle ^ reversed ? StringUtil.precedingBreak(rawOffset, fullText) : StringUtil.followingBreak(rawOffset, fullText);
                  selection = isStartHandle ? TextSelectionRange.copy(selection, CursorUtil.anchorAt(newStart, currentInfo, offset), null, reversed, 2) : TextSelectionRange.copy(selection, null, CursorUtil.anchorAt(newEnd, currentInfo, offset), reversed, 1);
                }
              }
            }
          }
        }
        return selection;
      }
    }
  }

  @Override
  public CoroutineBridge parseKey(KeySerializationData serialization) throws GeneralSecurityException {
    // Rejects any other type URL through Preconditions.illegalArgument.
    if(!((String)serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
      Preconditions.illegalArgument("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
      return null;
    }
    try {
      ChaChaKeyProto keyProto = ChaChaKeyProto.parseFrom(((ProtoBytes)serialization.value), ProtoExtensionRegistry.empty());
      // Only version 0 key protos are accepted.
      if(keyProto.getVersion() != 0) {
        throw new GeneralSecurityException("Only version 0 keys are accepted");
      }
      PrefixTypeProto prefixType = (PrefixTypeProto)serialization.outputPrefixType;
      AeadVariant keyVariant;
      // Maps by enum ordinal: 1 gives TINK, 2 and 4 give CRUNCHY, 3 gives NO_PREFIX, and any other
      // ordinal is rejected with the enum's number in the message.
      switch(prefixType.ordinal()) {
        case 1: {
          keyVariant = AeadVariant.TINK;
          break;
        }
        case 2: 
        case 4: {
          keyVariant = AeadVariant.CRUNCHY;
          break;
        }
        case 3: {
          keyVariant = AeadVariant.NO_PREFIX;
          break;
        }
        default: {
          throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
        }
      }
      // The key bytes go into SecretData inside a DelegatingHandler of kind 1, and the id
      // requirement is passed through unchanged.
      byte[] keyBytes = keyProto.keyValue().toByteArray();
      return ChaChaKey.create(keyVariant, new DelegatingHandler(1, SecretData.copyOf(keyBytes)), ((Integer)serialization.idRequirement));
    }
    catch(ProtoParseException e) {
      // Malformed proto bytes are reported as a failed XChaCha20Poly1305Key parse.
      Assertions.fail("Parsing XChaCha20Poly1305Key failed");
      return null;
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
    // throwable pass; the RuntimeException return type lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
