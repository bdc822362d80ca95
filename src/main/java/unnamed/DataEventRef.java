/*
 * Wear data-event view over one row of a DataHolder. getDataItem reads the item that belongs to
 * the event from the same holder and row, and toString reports the event type together with that
 * item.
 */
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public final class DataEventRef extends DataRowRef implements WearDataEvent {
   public final int dataIndex;

   public DataEventRef(DataHolder dataHolder, int dataRow, int dataIndex) {
      super(dataHolder, dataRow);
      this.dataIndex = dataIndex;
   }

   public final WearDataItem getDataItem() {
      // Each call makes a new row reference that shares this event's holder, row and index.
      return (WearDataItem)(new DataItemRowRef(this.dataHolder, this.dataRow, this.dataIndex));
   }

   @Override
   public final String toString() {
      String type;
      // Type 1 maps to "changed", type 2 to "deleted", and any other value to "unknown".
      if (this.getType() == 1) {
         type = "changed";
      } else {
         boolean deleted;
         if (this.getType() == 2) {
            deleted = true;
         } else {
            deleted = false;
         }

         if (deleted) {
            type = "deleted";
         } else {
            type = "unknown";
         }
      }

      String item = this.getDataItem().toString();
      int length = item.length();
      // The fixed parts "DataEventRef{ type=" (19), ", dataitem=" (11) and " }" (2) total 32
      // characters. Each type word is 7 characters, so length + 39 fits the whole result.
      StringBuilder builder = new StringBuilder(length + 39);
      CapacityGrowth.appendAll(builder, "DataEventRef{ type=", type, ", dataitem=", item);
      return builder.append(" }").toString();
   }
}
