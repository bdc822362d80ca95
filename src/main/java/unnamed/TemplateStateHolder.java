/*
 * StateHolderBase with nothing added; the monitor is passed straight to the base constructor.
 */
package unnamed;

public final class TemplateStateHolder extends StateHolderBase {
    public TemplateStateHolder(StateMonitor monitor) {
        super(monitor);
    }
}
