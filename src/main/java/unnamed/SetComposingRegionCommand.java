/*
 * Edit command that replaces an EditState's composing region with the span between start and end,
 * clamped to the buffer and put in order; instances compare and hash by those two ints.
 */
package unnamed;

public final class SetComposingRegionCommand implements EditCommand {
    public final int start;
    public final int end;

    public SetComposingRegionCommand(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Any existing composition (marked by -1 when absent) is cleared first. Both ends are then
     * clamped to 0..length, and a region is set only if they differ. On a 5-char buffer, (8, 3)
     * becomes (5, 3) and sets 3..5, while (-2, 0) clamps to (0, 0) and leaves no composition.
     */
    @Override
    public final void a(EditState editState) {
        boolean hasComposition = editState.compositionStart != -1;
        EditBuffer editBuffer = editState.buffer;
        if (hasComposition) {
            editState.compositionStart = -1;
            editState.compositionEnd = -1;
        }
        int clampedStart = ChannelUtils.clampInt(this.start, 0, editBuffer.length());
        int clampedEnd = ChannelUtils.clampInt(this.end, 0, editBuffer.length());
        if (clampedStart != clampedEnd) {
            if (clampedStart < clampedEnd) {
                editState.setComposition(clampedStart, clampedEnd);
            } else {
                editState.setComposition(clampedEnd, clampedStart);
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetComposingRegionCommand)) {
            return false;
        }
        SetComposingRegionCommand setComposingRegionCommand = (SetComposingRegionCommand) obj;
        return this.start == setComposingRegionCommand.start && this.end == setComposingRegionCommand.end;
    }

    /**
     * Computed as 31 * start + end, so (2, 5) hashes to 67.
     */
    @Override
    public final int hashCode() {
        return (this.start * 31) + this.end;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SetComposingRegionCommand(start=");
        sb.append(this.start);
        sb.append(", end=");
        return DebugStrings.appendAndClose(sb, this.end, ')');
    }
}
