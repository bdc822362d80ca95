package unnamed;

public abstract class Constants {
	public static final int ZERO;
    
    static {
    	ZERO = 0;
    	// The instance is discarded; it is built only for its constructor's effects.
    	new ZeroHolder(0);
    }
}
