/*
 * Abstract ContextWrapper base whose constructor passes a null base context.
 */
package unnamed;

import android.content.ContextWrapper;

public abstract class AppContextWrapper extends ContextWrapper {
	public static final Object emptyValue = null;

	protected AppContextWrapper() {
		super(null);
	}
}
