/*
 * Scoped builder that exposes its inherited scope field as the ScopeSource scope and implements
 * clone by delegating to duplicate().
 */
package unnamed;

public final class ContextHolder extends ScopedBuilder implements ScopeSource {

    @Override
    public final ScopeData getScope() {
        return this.scope;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public ContextHolder(ScopeData scopeData) {
        super(scopeData);
    }
}
