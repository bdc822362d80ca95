/*
 * Groups a provider, a coroutine scope and an animation callback, all fixed at construction, with
 * a mutable cachedId that starts null.
 */
package unnamed;

public final class ItemHolder {

    public final AnimationCallback store;
    public final Provider3 provider;
    public final CoroutineScope scope;
    public Integer cachedId;

    public ItemHolder(Provider3 provider, CoroutineScope scope, AnimationCallback store) {
        this.provider = provider;
        this.scope = scope;
        this.store = store;
    }

}
