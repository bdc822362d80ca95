/*
 * Ties a disposable handle to lifecycle callbacks. onCreate invokes the provider with the shared
 * effect scope and keeps the returned handle, onDestroy disposes it and clears the field, and
 * onStart does nothing.
 */
package unnamed;

public final class ServiceBinding implements LifecycleListener {
    public final ValueFunction provider;
    public DisposableHandle handle;

    public ServiceBinding(ValueFunction provider) {
        this.provider = provider;
    }

    @Override
    public final void onCreate() {
        DisposableHandle disposableHandle = (DisposableHandle) this.provider.invoke(Geometry.effectScope);
        this.handle = disposableHandle;
    }

    @Override
    public final void onDestroy() {
        DisposableHandle disposableHandle = this.handle;
        if (disposableHandle != null) {
            disposableHandle.dispose();
        }
        this.handle = null;
    }

    @Override
    public final void onStart() {
    }
}
