/*
 * Walks the first end characters of a CharSequence as a java.text.CharacterIterator, with position
 * as the only mutable state. current returns DONE at end, and next and previous clamp so the index
 * stays within 0 to end.
 */
package unnamed;

import java.text.CharacterIterator;

public final class CharSequenceIterator implements CharacterIterator {
    public final int end;
    public int position;
    public final CharSequence text;

    /**
     * end must not exceed the text length, because charAt is called for every index below end.
     */
    public CharSequenceIterator(CharSequence charSequence, int i) {
        this.text = charSequence;
        this.end = i;
        this.position = 0;
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy: the clone shares text but keeps its own position; CharacterIterator is
            // Cloneable, so the catch cannot be reached.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            throw new InternalError();
        }
    }

    @Override
    public final char current() {
        int i = this.position;
        if (i == this.end) {
            return DONE;
        }
        return this.text.charAt(i);
    }

    @Override
    public final char first() {
        this.position = 0;
        return current();
    }

    @Override
    public final int getBeginIndex() {
        return 0;
    }

    @Override
    public final int getEndIndex() {
        return this.end;
    }

    @Override
    public final int getIndex() {
        return this.position;
    }

    @Override
    public final char last() {
        // An empty range leaves position at 0 and returns DONE.
        int i = this.end;
        if (i == 0) {
            this.position = i;
            return DONE;
        }
        int i2 = i - 1;
        this.position = i2;
        return this.text.charAt(i2);
    }

    @Override
    public final char next() {
        int i = this.position + 1;
        this.position = i;
        int i2 = this.end;
        // Stepping past the last character parks position at end, e.g. end 3 and position 2 give
        // position 3 and DONE.
        if (i >= i2) {
            this.position = i2;
            return DONE;
        }
        return this.text.charAt(i);
    }

    @Override
    public final char previous() {
        int i = this.position;
        // At index 0 the position stays put and DONE is returned.
        if (i <= 0) {
            return DONE;
        }
        int i2 = i - 1;
        this.position = i2;
        return this.text.charAt(i2);
    }

    @Override
    public final char setIndex(int i) {
        if (i > this.end || i < 0) {
            throw new IllegalArgumentException("invalid position");
        }
        this.position = i;
        return current();
    }
}
