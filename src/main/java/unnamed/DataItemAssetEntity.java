/*
 * Holds the id and key read once from an AssetRecord; since both fields are final, freeze can
 * return the object itself.
 */
package unnamed;

public final class DataItemAssetEntity implements DataAsset {
    public final String entityId;
    public final String key;

    public DataItemAssetEntity(AssetRecord dataItemAsset) {
        entityId = dataItemAsset.getId();
        key = dataItemAsset.getKey();
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getId() {
        return entityId;
    }

    @Override
    public Object freeze() {
        return this;
    }

    @Override
    public String toString() {
        // The text starts with the identity hash in hex, then the id, or noid when the id is null,
        // before the key part.
        StringBuilder builder = new StringBuilder("DataItemAssetEntity[@");
        builder.append(Integer.toHexString(hashCode()));
        if (entityId == null) {
            builder.append(",noid");
        } else {
            builder.append(",");
            builder.append(entityId);
        }
        return TextBuilders.appendAndFinish(builder.append(", key="), key, "]");
    }
}
