/*
 * Iterator over a mutable hash-trie map builder that adds fail-fast checks and removal on top of
 * the read-only map iterator. next records the key it is about to return and allows one remove;
 * remove deletes that key through the builder. If entries remain, remove then rebuilds the path of
 * node iterators from the builder's root so iteration resumes at the entry that was next before
 * the removal. The builder's modCount is copied after each of the iterator's own removals, so only
 * outside changes trip the check in next.
 */
package unnamed;

import java.util.ConcurrentModificationException;

public class MutableHashMapIterator extends ImmutableMapIterator {
    // Rebuilds the iterator path down to the entry holding the given key
    public final void descend(int hash, TrieNode node, Object key, int level) {
        // Each trie level takes five hash bits; once the shift passes 30, the node is searched
        // linearly as flat key/value pairs instead of by bitmap.
        int shift = level * 5;
        TrieNodeIterator[] iterators = this.path;
        if (shift <= 30) {
            int indexSegment = 1 << JsonNumbers.hashSegment(hash, shift);
            if (node.hasEntryAt(indexSegment)) {
                int keyIndex = node.entryKeyIndex(indexSegment);
                // The second argument is twice the number of data entries,
                // Integer.bitCount(dataMap) * 2, because each entry takes a key slot and a value
                // slot.
                iterators[level].reset(node.buffer, Integer.bitCount(node.dataMap) * 2, keyIndex);
                this.pathIndex = level;
                return;
            } else {
                int nodeIndex = node.nodeIndex(indexSegment);
                TrieNode child = node.nodeAtIndex(nodeIndex);
                iterators[level].reset(node.buffer, Integer.bitCount(node.dataMap) * 2, nodeIndex);
                descend(hash, child, key, level + 1);
                return;
            }
        }
        TrieNodeIterator iterator = iterators[level];
        Object[] buffer = node.buffer;
        iterator.reset(buffer, buffer.length, 0);
        // The loop ends only at a matching key, stepping two slots per key/value pair, so the key
        // must be present in this node's buffer.
        while (true) {
            TrieNodeIterator current = iterators[level];
            if (!ValueEquality.areEqual(current.buffer[current.index], key)) {
                iterators[level].index += 2;
            } else {
                this.pathIndex = level;
                return;
            }
        }
    }

    public Object lastKey;
    public final HashMapBuilder map;
    public boolean canRemove = false;
    public int expectedModCount;

    public MutableHashMapIterator(HashMapBuilder map, TrieNodeIterator[] path) {
        super(map.root, path);
        this.map = map;
        this.expectedModCount = map.modCount;
    }

    @Override
    public final Object next() {
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (hasNext) {
            TrieNodeIterator current = path[pathIndex];
            lastKey = current.buffer[current.index];
            canRemove = true;
            return super.next();
        }
        ProtoAssert.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        }
        if (hasNext) {
            if (!hasNext) {
                ProtoAssert.noSuchElement();
                return;
            }
            TrieNodeIterator current = path[pathIndex];
            Object key = current.buffer[current.index];
            Object removedKey = lastKey;
            UiHelpers.asMutableMap(map).remove(removedKey);
            int hashCode = 0;
            if (key != null) {
                hashCode = key.hashCode();
            }
            descend(hashCode, map.root, key, 0);
        } else {
            Object key2 = lastKey;
            UiHelpers.asMutableMap(map).remove(key2);
        }
        lastKey = null;
        canRemove = false;
        expectedModCount = map.modCount;
    }
}
