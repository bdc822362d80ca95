/*
 * Read-only window of length elements starting at offset in a delegate list, sharing the
 * delegate's backing array instead of copying. get and subList check indexes against length and
 * then shift them by offset into the delegate.
 */
package unnamed;

public final class ImmutableSubList extends ImmutableList
{
    public final transient int length;
    public final transient int offset;
    public final ImmutableList delegate;

    @Override
    public final int internalArrayStart()
    {
        return this.delegate.internalArrayStart() + this.offset;
    }

    @Override
    public final int internalArrayEnd()
    {
        return this.delegate.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int size()
    {
        return this.length;
    }

    @Override
    public final boolean isPartialView()
    {
        return true;
    }

    @Override
    public final Object[] internalArray()
    {
        return this.delegate.internalArray();
    }

    public ImmutableSubList(ImmutableList delegate, int offset, int length)
    {
        this.delegate = delegate;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Bounds are checked against this view's length, then handed to the delegate shifted by
     * offset.
     */
    @Override
    public final ImmutableList subList(int fromIndex, int toIndex)
    {
        AppUtils.checkPositionIndexes(fromIndex, toIndex, this.length);
        ImmutableList delegate = this.delegate;
        int offset = this.offset;
        return delegate.subList(fromIndex + offset, toIndex + offset);
    }

    /**
     * With offset 2 and length 3, get(1) reads delegate index 3, and get(3) fails the element
     * check.
     */
    @Override
    public final Object get(int index)
    {
        AppUtils.checkElementIndex(index, this.length);
        return this.delegate.get(index + this.offset);
    }
}
