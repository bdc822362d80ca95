/*
 * Edit command that removes up to lengthAfterCursor characters after the selection end and up to
 * lengthBeforeCursor before the selection start, clamped to the buffer; equality and hashing use
 * both lengths.
 */
package unnamed;

public final class DeleteSurroundingTextCommand implements EditCommand
{
    public final int lengthAfterCursor;
    public final int lengthBeforeCursor;

    public DeleteSurroundingTextCommand(int lengthBeforeCursor, int lengthAfterCursor)
    {
        this.lengthBeforeCursor = lengthBeforeCursor;
        this.lengthAfterCursor = lengthAfterCursor;
        // Fields are assigned before the check, and negative values are reported through
        // Preconditions2 with both values in the message.
        if (lengthBeforeCursor < 0 || lengthAfterCursor < 0)
        {
            Preconditions2.throwIllegalArgument("Expected lengthBeforeCursor and lengthAfterCursor to be non-negative, were " + lengthBeforeCursor + " and " + lengthAfterCursor + " respectively.");
        }
    }

    /**
     * Text after the selection is deleted first, so the start-based range that follows still
     * covers unchanged text; selectionStart is read only after that first delete. Example:
     * "abcdef", cursor 3, before 2, after 10: end 13 clamps to 6, deleting "def"; start 1 then
     * deletes "bc", leaving "a".
     */
    @Override
    public final void applyTo(EditState editState)
    {
        final int selectionEnd = editState.selectionEnd;
        final var buffer = editState.buffer;
        final int after = lengthAfterCursor;
        // The sign test below flags overflow when the sum's sign differs from the signs of both
        // operands.
        final int end = selectionEnd + after;
        // on int overflow the deletion runs to the end of the text
        final int clampedEnd = ((selectionEnd ^ end) & (after ^ end)) < 0 ? buffer.length() : end;
        editState.delete(editState.selectionEnd, Math.min(clampedEnd, buffer.length()));
        final int selectionStart = editState.selectionStart;
        final int before = lengthBeforeCursor;
        final int start = selectionStart - before;
        // on int overflow the deletion starts at the beginning of the text
        editState.delete(Math.max(0, ((before ^ selectionStart) & (selectionStart ^ start)) < 0 ? 0 : start),
            editState.selectionStart);
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }

        if (!(other instanceof DeleteSurroundingTextCommand))
        {
            return false;
        }

        final var command = (DeleteSurroundingTextCommand) other;
        if (lengthBeforeCursor != command.lengthBeforeCursor)
        {
            return false;
        }
        return lengthAfterCursor == command.lengthAfterCursor;
    }

    @Override
    public final int hashCode()
    {
        // For example, (2, 3) hashes to 65.
        return lengthBeforeCursor * 31 + lengthAfterCursor;
    }

    @Override
    public final String toString()
    {
        return StringBuilderHelper.appendAndClose(new StringBuilder("DeleteSurroundingTextCommand(lengthBeforeCursor=")
            .append(lengthBeforeCursor).append(", lengthAfterCursor="), lengthAfterCursor, ')');
    }
}
