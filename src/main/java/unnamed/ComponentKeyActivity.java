/*
 * Base activity that sends every key event to an unhandled-key pre-check before normal dispatch,
 * and below API 28 repeats the platform's own key routing by hand. That routing first offers the
 * menu key to the action bar through a reflected method, then lets the window dispatch the event.
 * It then consults an unhandled-key tracker stored as a tag on the decor view, and finally falls
 * back to the activity's own key callbacks. The activity also owns a lifecycle registry, moves it
 * to CREATED before saving instance state, and passes itself to LifecycleInjector during onCreate.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;

import com.valmevia.bravifen.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;

public abstract class ComponentKeyActivity extends Activity implements LifecycleProvider {
	public final LifecycleStateRegistry lifecycleRegistry = new LifecycleStateRegistry(this, true);

	/**
	 * UiHelpers.isUnhandledKeyEvent gets the first chance at every event. On API 28 and later the
	 * framework handles the rest, so the manual routing below only runs on older versions.
	 */
	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		View decor = this.getWindow().getDecorView();
		if (UiHelpers.isUnhandledKeyEvent(decor, event)) {
			return true;
		}
		if (Build.VERSION.SDK_INT >= 28) {
			return super.dispatchKeyEvent(event);
		}
		// Reports user interaction before any routing, as Activity.dispatchKeyEvent does.
		this.onUserInteraction();
		Window window = this.getWindow();
		// 8 is Window.FEATURE_ACTION_BAR and 82 is KeyEvent.KEYCODE_MENU, so the menu key goes to
		// the action bar first only when the window has one.
		if (window.hasFeature(8)) {
			ActionBar actionBar = this.getActionBar();
			if (event.getKeyCode() == 82 && actionBar != null) {
				// The reflective lookup happens once per process. menuMethodChecked becomes true
				// even when the method is missing, so later events find a null method and skip the
				// call without looking it up again.
				if (!UiHelpers.menuMethodChecked) {
					try {
						UiHelpers.onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
					}
					catch (NoSuchMethodException ignored) {

					}
					UiHelpers.menuMethodChecked = true;
				}
				Method onMenuKeyEventMethod = UiHelpers.onMenuKeyEventMethod;
				boolean handled = false;
				if (onMenuKeyEventMethod != null) {
					try {
						Object result = onMenuKeyEventMethod.invoke(actionBar, event);
						// A null return counts as not handled, so the Boolean cast below doesn't
						// fail.
						if (result == null) {
							result = false;
						}

						handled = (Boolean) result;
					}
					catch (IllegalAccessException | InvocationTargetException ignored) {
					}
				}

				if (handled) {
					return true;
				}
			}
		}

		// The window's view hierarchy sees the event next; the unhandled-key listeners and the
		// activity callbacks run only if it declines.
		if (window.superDispatchKeyEvent(event)) {
			return true;
		}
		View decorView = window.getDecorView();
		Field dispatcherField = ViewFieldCache.dispatcherField;
		KeyEvent.DispatcherState dispatcherState = null;
		if (Build.VERSION.SDK_INT < 28) {
			ArrayList listenerViews = UnhandledKeyTracker.listenerViews;
			// There is one tracker per decor view, created lazily and kept in a view tag so its
			// state lasts across events.
			UnhandledKeyTracker tracker = (UnhandledKeyTracker) decorView.getTag(R.id.tag_unhandled_key_event_manager);

			if (tracker == null) {
				tracker = new UnhandledKeyTracker();
				tracker.viewsWithListeners = null;
				tracker.capturedKeys = null;
				tracker.lastEvent = null;
				decorView.setTag(R.id.tag_unhandled_key_event_manager, tracker);
			}

			// On key-down (action 0) the set of views with listeners is rebuilt. It is cleared,
			// then refilled from the shared weak list, and entries whose views were collected are
			// dropped. Each live view's ancestors are added too, so dispatch can find the path
			// down to it.
			if (event.getAction() == 0) {
				WeakHashMap viewsWithListeners;
				if ((viewsWithListeners = tracker.viewsWithListeners) != null) {
					viewsWithListeners.clear();
				}

				if (!UnhandledKeyTracker.listenerViews.isEmpty()) {
					synchronized (UnhandledKeyTracker.listenerViews) {
						if (tracker.viewsWithListeners == null) {
							tracker.viewsWithListeners = new WeakHashMap<>();
						}

						// Iterates backwards so that remove(index) doesn't shift entries not yet
						// visited.
						for (int index = UnhandledKeyTracker.listenerViews.size() - 1; index >= 0; --index) {
							View view = (View) ((WeakReference) UnhandledKeyTracker.listenerViews.get(index)).get();
							if (view == null) {
								UnhandledKeyTracker.listenerViews.remove(index);
							} else {
								tracker.viewsWithListeners.put(view, Boolean.TRUE);

								for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
									tracker.viewsWithListeners.put((View) parent, Boolean.TRUE);
								}
							}
						}
					}
				}
			}

			// Returns the view that consumed the event, or null if none did.
			View currentReceiver = tracker.dispatch(decorView);
			if (event.getAction() == 0) {
				int keyCode = event.getKeyCode();
				// For a key-down of a non-modifier key, the consuming view is remembered under its
				// key code. It is held weakly, so the record doesn't keep the view alive.
				if (currentReceiver != null && !KeyEvent.isModifierKey(keyCode)) {
					if (tracker.capturedKeys == null) {
						tracker.capturedKeys = new SparseArray<>();
					}

					tracker.capturedKeys.put(keyCode, new WeakReference<>(currentReceiver));
				}
			}

			if (currentReceiver != null) {
				return true;
			}
		}

		boolean dispatchResult;
		if (decorView != null) {
			dispatcherState = decorView.getKeyDispatcherState();
		}

		// The last step calls KeyEvent.dispatch with this activity as the receiver, so onKeyDown
		// and onKeyUp run. dispatcherState stays null when there is no decor view.
		dispatchResult = event.dispatch(this, dispatcherState, this);
		return dispatchResult;
	}


	/**
	 * Shortcuts get the same unhandled-key pre-check and then the default handling.
	 */
	@Override
	public final boolean dispatchKeyShortcutEvent(KeyEvent event) {
		View decorView = this.getWindow().getDecorView();
		return
				UiHelpers.isUnhandledKeyEvent(decorView, event)
				||
				super.dispatchKeyShortcutEvent(event);
	}

	/**
	 * inject runs after super.onCreate, so the activity is already created when it is handed over.
	 */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		int hookMode = LifecycleHookState.mode;
		LifecycleInjector.inject(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The main-thread check comes before the state change, and the registry reaches CREATED
		// before super saves the state.
		LifecycleStateRegistry registry = this.lifecycleRegistry;
		registry.enforceMainThread("setCurrentState");
		registry.moveTo(LifecycleState.CREATED);
		super.onSaveInstanceState(outState);
	}
}
