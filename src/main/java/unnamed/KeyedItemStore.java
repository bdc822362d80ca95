/*
 * Keeps ItemEntry objects in an int-keyed hash table; addItem builds an entry from the cooldown
 * and a default value, stores it under itemId and returns it.
 */
package unnamed;

public final class KeyedItemStore
{
    public final IntKeyHashTable items;

    public int limit = 300;

    public KeyedItemStore()
    {
        // read but never used
        IntKeyHashTable sharedTable = Constants2.SHARED_TABLE;
        items = new IntKeyHashTable();
    }

    public final ItemEntry addItem(int itemId, Float cooldownMs)
    {
        var itemEntry = new ItemEntry(cooldownMs, DefaultValues2.DEFAULT);
        items.put(itemId, itemEntry);
        return itemEntry;
    }
}
