package unnamed;

/**
 * Names the element a selection operation addresses: the caret or one of the two handles.
 */
public enum TextSelectionPart {
  Cursor,
  SelectionStart,
  SelectionEnd
}
