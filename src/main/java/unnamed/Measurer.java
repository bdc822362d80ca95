/*
 * Single-method contract that returns an int measurement from four inputs.
 */
package unnamed;

public interface Measurer {

    int measure(MeasureTarget constraints, long period, int layoutDirection, SampleContext outPosition);

}
