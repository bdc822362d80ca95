/*
 * Computes an int for one sample index out of a total, given context.
 */
package unnamed;

public interface SampleFunction {
    int apply(int sampleIndex, int totalSamples, SampleContext ctx);
}
