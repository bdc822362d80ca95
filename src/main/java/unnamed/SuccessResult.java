/*
 * WorkerResult variant whose equality, hash and text depend only on its output data.
 */
package unnamed;

public final class SuccessResult extends WorkerResult {
    public final RetryPolicy outputData;

    public SuccessResult(RetryPolicy outputData) {
        this.outputData = outputData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly this class, so a subclass instance is never equal to a SuccessResult.
        if (obj == null || SuccessResult.class != obj.getClass()) {
            return false;
        }
        return this.outputData.equals(((SuccessResult) obj).outputData);
    }

    @Override
    public final int hashCode() {
        // The class-name hash times 31 is mixed in, so the hash depends on the result type as well
        // as on the data.
        return this.outputData.hashCode() + (SuccessResult.class.getName().hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Success {mOutputData=" + this.outputData + "}";
    }
}
