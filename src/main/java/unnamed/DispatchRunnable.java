/*
 * Runnable that carries up to five untyped arguments plus a kind code, and casts them back by
 * position in run. Kind 0 measures a paragraph of text inside a fresh mutable snapshot, wrapped in
 * a named trace section, and then applies and disposes that snapshot. Any other kind asks each bar
 * style's dark-mode detector about the view's resources. It passes both answers, with the activity
 * window and the view, to the edge-to-edge helper. Checked exceptions from either branch leave run
 * through rethrow without being wrapped.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Trace;
import android.view.View;
import android.view.Window;

import com.valmevia.bravifen.MainActivity;

public final class DispatchRunnable implements Runnable {
    // Selects the job run by run(): 0 measures text off the main thread, otherwise system bar styles are applied.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public DispatchRunnable(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.kind) {
                case 0: {
                    TextStyle textStyle = (TextStyle) this.first;
                    SampleContext sampleContext = (SampleContext) this.second;
                    String str = (String) this.third;
                    Density2 density2 = (Density2) this.fourth;
                    FontResolver fontResolver = (FontResolver) this.fifth;
                    Trace.beginSection("BackgroundTextMeasurement");
                    try {
                        Snapshot current = Snapshots.current();
                        // Only a current snapshot that is a JobNode can give a mutable child;
                        // anything else leaves snapshot null, and the check below throws.
                        JobNode jobNode = current instanceof JobNode ? (JobNode) current : null;
                        JobNode snapshot = jobNode != null ? jobNode.takeMutable(null, null) : null;
                        if (snapshot == null) {
                            throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
                        }
                        try {
                            // The child snapshot is current only while measuring; the finally
                            // restores the previous one even if measuring throws.
                            Snapshot previous = snapshot.makeCurrent();
                            try {
                                // The style is first completed with defaults from the sample
                                // context, and only then measured against the font resolver and
                                // density.
                                TextStyle resolveDefaults = DatabaseTransactions.resolveDefaults(textStyle, sampleContext);
                                EmptyList emptyList = EmptyList.INSTANCE;
                                ParagraphMeasure measure = new ParagraphMeasure(str, resolveDefaults, emptyList, emptyList, fontResolver, density2);
                                measure.prepare();
                                measure.measure();
                            } finally {
                                Snapshot.restore(previous);
                            }
                        } catch (Throwable th) {
                            snapshot.dispose();
                            throw th;
                        }
                        try {
                            // Applying and checking happen only after measuring has succeeded;
                            // disposal follows whether or not they throw.
                            snapshot.apply().check();
                        } finally {
                            snapshot.dispose();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    return;
                }
                default: {
                    EdgeToEdgeHelper helper = (EdgeToEdgeHelper) this.first;
                    BarStyle statusBarStyle = (BarStyle) this.second;
                    BarStyle navigationBarStyle = (BarStyle) this.third;
                    Activity activity = (MainActivity) this.fourth;
                    View view = (View) this.fifth;
                    Window window = activity.getWindow();
                    // The getClass calls only force a null check, so a missing window or missing
                    // resources fail here before any use.
                    window.getClass();
                    ValueFunction statusDetector = statusBarStyle.darkModeDetector;
                    Resources resources = view.getResources();
                    resources.getClass();
                    // Each bar style supplies its own detector, so the status bar and the
                    // navigation bar can get different dark-mode answers.
                    boolean statusDark = (Boolean) statusDetector.invoke(resources);
                    ValueFunction navigationDetector = navigationBarStyle.darkModeDetector;
                    Resources resources2 = view.getResources();
                    resources2.getClass();
                    helper.setUp(statusBarStyle, navigationBarStyle, window, view, statusDark, (Boolean) navigationDetector.invoke(resources2));
                    return;
                }
            }
        } catch (Throwable th) {
            // rethrow lets checked throwables escape run, which as a Runnable cannot declare them.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
