/*
 * Pairs an original text series with a substitution, a flag for which of the two is showing, and
 * an optional layout cache. equals and hashCode use all four fields, and three of them are
 * mutable. An instance that is used as a hash key or set element must not be changed while it is
 * stored there.
 */
package unnamed;

public final class TextSubstitutionValue {
    public final Series original;
    public Series substitution;
    public boolean isShowingSubstitution;
    public LayoutCache layoutCache;

    public TextSubstitutionValue(Series transformedText, Series substitution) {
        this.original = transformedText;
        this.substitution = substitution;
        this.isShowingSubstitution = false;
        this.layoutCache = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextSubstitutionValue)) {
            return false;
        }
        TextSubstitutionValue other = (TextSubstitutionValue) obj;
        if (!ObjectUtils.areEqual(this.original, other.original)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.substitution, other.substitution)) {
            return false;
        }
        if (this.isShowingSubstitution != other.isShowingSubstitution) {
            return false;
        }
        return ObjectUtils.areEqual(this.layoutCache, other.layoutCache);
    }

    @Override
    public final int hashCode() {
        // original and substitution are dereferenced directly, so both must be non-null here,
        // whereas equals tolerates null through ObjectUtils.areEqual; a null layoutCache adds 0.
        int hash = ((this.original.hashCode() * 31) + this.substitution.hashCode()) * 31;
        int showingSubHash = DebugStrings.combineHash(hash, 31, this.isShowingSubstitution);
        LayoutCache d = this.layoutCache;
        return showingSubHash + (d == null ? 0 : d.hashCode());
    }

    @Override
    public final String toString() {
        return "TextSubstitutionValue(original=" + this.original + ", substitution=" + this.substitution + ", isShowingSubstitution=" + this.isShowingSubstitution + ", layoutCache=" + this.layoutCache + ")";
    }
}
