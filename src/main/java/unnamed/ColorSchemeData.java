/*
 * Holds thirteen colors as packed longs and gives them value semantics. Two instances are equal
 * when every same-position pair of fields passes ColorValue.equalsColor. The hash folds all
 * thirteen fields in declaration order. The fields are final, so an instance does not change after
 * construction.
 */
package unnamed;

public final class ColorSchemeData {

    public final long first;

    public final long second;

    public final long third;

    public final long fourth;

    public final long fifth;

    public final long sixth;

    public final long seventh;

    public final long eighth;

    public final long ninth;

    public final long tenth;

    public final long eleventh;

    public final long twelfth;

    public final long thirteenth;

    /**
     * Arguments are stored in declaration order. Swapping two of them gives a scheme that is
     * unequal under equals and usually hashes differently.
     */
    public ColorSchemeData(long first, long second, long third, long fourth, long fifth, long sixth, long seventh, long eighth, long ninth, long tenth, long eleventh, long twelfth, long thirteenth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
        this.eleventh = eleventh;
        this.twelfth = twelfth;
        this.thirteenth = thirteenth;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test already rejects null, so both null and any other type return false
        // here, before the cast.
        if (obj == null || !(obj instanceof ColorSchemeData)) {
            return false;
        }
        ColorSchemeData other = (ColorSchemeData) obj;
        // Each field is compared with ColorValue.equalsColor rather than ==. The && chain stops at
        // the first position that does not match.
        return ColorValue.equalsColor(this.first, other.first) && ColorValue.equalsColor(this.second, other.second) && ColorValue.equalsColor(this.third, other.third) && ColorValue.equalsColor(this.fourth, other.fourth) && ColorValue.equalsColor(this.fifth, other.fifth) && ColorValue.equalsColor(this.sixth, other.sixth) && ColorValue.equalsColor(this.seventh, other.seventh) && ColorValue.equalsColor(this.eighth, other.eighth) && ColorValue.equalsColor(this.ninth, other.ninth) && ColorValue.equalsColor(this.tenth, other.tenth) && ColorValue.equalsColor(this.eleventh, other.eleventh) && ColorValue.equalsColor(this.twelfth, other.twelfth) && ColorValue.equalsColor(this.thirteenth, other.thirteenth);
    }

    @Override
    public final int hashCode() {
        int seed = ColorValue.hashSeed;
        // The fold starts from first's hash times 31. Then mixHash folds second through twelfth
        // one after another, each step with multiplier 31, so reordering fields changes the
        // result.
        int hash = Appender.mixHash(Appender.mixHash(Appender.mixHash(Appender.mixHash(Appender.mixHash(Appender.mixHash(Appender.mixHash(Appender.mixHash(Appender.mixHash(Appender.mixHash(Appender.mixHash(Long.hashCode(this.first) * 31, 31, this.second), 31,
                this.third), 31, this.fourth), 31, this.fifth), 31, this.sixth), 31, this.seventh), 31, this.eighth), 31, this.ninth), 31, this.tenth), 31, this.eleventh), 31, this.twelfth);
        // thirteenth's hash is added last, without a further multiply.
        return Long.hashCode(this.thirteenth) + hash;
    }
}
