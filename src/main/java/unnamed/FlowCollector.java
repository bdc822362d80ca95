/*
 * A continuation that stores the resumed result, sets the sign bit of label, and calls
 * converter.collect again with null and itself.
 */
package unnamed;

public final class FlowCollector extends Continuation2 {
	public Object result;
	public int label;
	public final DataMapConverter converter;

	public FlowCollector(DataMapConverter converter, Continuation2 continuation) {
		super(continuation);
		this.converter = converter;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		label |= Integer.MIN_VALUE;
		return converter.collect(null, this);
	}
}
