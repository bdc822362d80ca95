/*
 * A coroutine wrapper that measures out a timeout. When run, it cancels itself with a message that
 * states how many milliseconds it waited and, if the context has a CoroutineNameElement, the
 * coroutine's name.
 */
package unnamed;

public final class TimeoutCoroutine extends DelegatingWrapper implements Runnable {
    public final long timeMillis;

    public TimeoutCoroutine(long timeMillis, Continuation2 continuation2) {
        super(continuation2, continuation2.getContext());
        this.timeMillis = timeMillis;
    }

    @Override
    public final String nameString() {
        // Adds the timeout to the parent's name, for example "(timeMillis=500)".
        return super.nameString() + "(timeMillis=" + this.timeMillis + ")";
    }

    @Override
    public final void run() {
        ContextHolder2 context = this.context;
        Checks.requireNotNull(context);
        CoroutineNameElement coroutineName = (CoroutineNameElement) context.get(CoroutineNameElement.KEY);
        String str = coroutineName != null ? coroutineName.name : null;
        String str2 = "Timed out waiting for " + this.timeMillis + " ms";
        if (str != null) {
            StringBuilder sb = new StringBuilder("Coroutine \"");
            sb.append(str);
            sb.append("\" ");
            // With name "load" and 500 ms, the message becomes: Coroutine "load" timed out waiting
            // for 500 ms.
            sb.append(str2.length() > 0 ? Character.toLowerCase(str2.charAt(0)) + str2.substring(1) : str2);
            str2 = sb.toString();
        }
        cancelWith(new CoroutineCancelException(str2, this));
    }
}
