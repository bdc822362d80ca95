/*
 * Lite-runtime message with a single repeated items field. A static block creates the default
 * instance and registers it. newBuilder and dispatchMethod derive builders, fresh instances and
 * the schema from it. addAllItems appends a batch of items to a message. It makes the list mutable
 * and sizes it first, and if any element is null it removes that batch's additions before
 * throwing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProtoMessage2 extends LiteMessage {
   private static final ProtoMessage2 DEFAULT_INSTANCE;
   /**
    * Starts as the shared empty list and is swapped for a private copy before the first append.
    */
   private ProtoList items = ProtoArrayList.EMPTY;

   static {
      ProtoMessage2 instance = new ProtoMessage2();
      DEFAULT_INSTANCE = instance;
      LiteMessage.registerDefault(ProtoMessage2.class, instance);
   }

   public static ProtoMessage2Builder newBuilder() {
      return (ProtoMessage2Builder)DEFAULT_INSTANCE.newBuilderInstance();
   }

   public static void addAllItems(ProtoMessage2 instance, ArrayList values) {

    
      ProtoList current = instance.items;

      // A list that is not mutable is replaced by a copy with room for twice its size. A 3-item
      // list becomes a copy with capacity 6.
      if(! ((AbstractProtoList)current).mutable) {

         int size = instance.items.size();
         instance.items = current.withCapacity(size + size);
      }

      List list = instance.items;
      int n = values.size();
      // Reserves space for the whole batch up front, so adding it does not grow the list
      // repeatedly.
      if (list instanceof ArrayList) {
         ((ArrayList)list).ensureCapacity(((ArrayList)list).size() + n);
      } else if (list instanceof ProtoArrayList) {
         ProtoArrayList arrayList = (ProtoArrayList)list;
         int required = arrayList.count + n;
         Object[] elements = arrayList.elements;
         int capacity = elements.length;
         if (required > capacity) {
            // An existing array is grown step by step until it reaches the required size. An empty
            // array is replaced by one holding max(required, 10) slots, so 3 new items get 10
            // slots.
            if (capacity != 0) {
            growth:
               do {
                  capacity = CapacityGrowth.grow(capacity, 3, 2, 1, 10);
                  if (capacity >= required) {
                     break growth;
                  }
               } while(true);

               elements = Arrays.copyOf(elements, capacity);
               arrayList.elements = elements;
            } else {
               arrayList.elements = new Object[Math.max(required, 10)];
            }
         }
      }

      // Size before the batch. Rollback removes entries only down to this index, so earlier items
      // stay.
      n = list.size();
      int count = values.size();
      int index = 0;

    while (true) {

      if (index >= count) {
         return;
      }


      Object element = values.get(index);
      // The reported index is relative to this batch. With 2 items already present and values [a,
      // null], a is added (size 3), the message names index 1, and index 2 is removed before the
      // NullPointerException.
      if (element == null) {
         int i = list.size() - n;
         String message = HashCombiner.concat(i, "Element at index ", " is null.");
         i = list.size();

         // Roll back the elements added so far before failing.
         while(true) {

            --i;
            if (i < n) {

               Exceptions.throwNullPointer(message);
               break;
            }

            list.remove(i);
         }

         break;
      }

      list.add(element);
      ++index;

    }

       
   }

   @Override
   public final Object dispatchMethod(int method) {
      // Codes are shifted by one. Code 1 returns byte 1, 3 returns the schema info built on the
      // default instance, 4 a new instance, 5 a builder and 6 the default instance. Code 2 and
      // unknown codes throw.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
      default:
         // Throwing null raises a NullPointerException.
         throw null;
      case 2:
         Object[] objects = new Object[]{"", ProtoItem.class};
         return new MessageInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new ProtoMessage2();
      case 4:
         return new ProtoMessage2Builder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }
}
