/*
 * Suspension frame for MessageRepository.countUnsynced: it stores the resumed value, sets the sign
 * bit of label, and calls countUnsynced again with itself.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorContinuation2 extends Continuation2 {
    public final MessageRepository repository;
    public int index;
    public Object result;
    public int label;
    public Iterator iterator;

    public IteratorContinuation2(MessageRepository messageRepository, Continuation2 continuation2) {
        super(continuation2);
        this.repository = messageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit with OR leaves the lower state bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.repository.countUnsynced(this);
    }
}
