/*
 * A single-method contract that turns a Series into SeriesData.
 */
package unnamed;

public interface Converter {
    SeriesData convert(Series s);
}
