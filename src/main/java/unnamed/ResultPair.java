/*
 * Immutable pair holding a FirstValue and a SecondValue, both set once by the constructor.
 */
package unnamed;

public final class ResultPair {
    public final FirstValue first;
    public final SecondValue second;

    public ResultPair(FirstValue firstValue, SecondValue secondValue) {
        this.first = firstValue;
        this.second = secondValue;
    }
}
