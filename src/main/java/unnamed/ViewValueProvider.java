/*
 * Supplies view-derived values by kind: 0 a boolean state, 1 the configuration's locales as a
 * list, and 2 resends the last hover event. Any other kind refreshes the view's state and returns
 * null.
 */
package unnamed;

import android.os.LocaleList;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Objects;

public final class ViewValueProvider extends AbstractLambda implements ActionSupplier {
    public final int kind;
    public final FocusOwnerView view;

    public ViewValueProvider(FocusOwnerView view, int kind) {
        super(0);
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        final FocusOwnerView view = this.view;

        switch (this.kind) {
            case 0:
                Boolean b = (Boolean) ((MutableStateImpl) view.booleanState).getValue();
                return b;
            case 1:
                LocaleList localeList = view.getConfiguration().getLocales();

                LocaleListWrapper wrapper = new LocaleListWrapper(new PlatformLocaleList(localeList));
                // An empty configuration list falls back to LocaleList.getDefault().
                if (localeList.isEmpty()) {
                    LocaleList localeList2 = LocaleList.getDefault();
                    wrapper = new LocaleListWrapper(new PlatformLocaleList(localeList2));
                }

                PlatformLocaleList platformList = wrapper.platformList;
                int size = platformList.locales.size();
                ArrayList arrayList = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    // requireNonNull throws rather than store a null entry.
                    arrayList.add(new LocaleWrapper(Objects.requireNonNull(platformList.locales.get(i))));
                }
                return new LocaleListValue(arrayList);
            case 2:
                MotionEvent motionEvent = view.previousMotionEvent;
                if (motionEvent != null) {
                    int actionMasked = motionEvent.getActionMasked();
                    // 7 and 9 are MotionEvent.ACTION_HOVER_MOVE and ACTION_HOVER_ENTER; for those,
                    // the time is stamped and the resend runnable is posted to the view's message
                    // queue.
                    if (actionMasked == 7 || actionMasked == 9) {
                        view.lastMotionEventTime = SystemClock.uptimeMillis();
                        view.post(view.resendMotionEventRunnable);
                    }
                }
                return UnitValue.INSTANCE;
            default:
                FocusOwnerView.updateState(view);
                return null;
        }
    }
}
