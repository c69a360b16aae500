/*
 * A growable array of object references that starts with 10 slots and enlarges itself on add.
 * Elements sit in items[0..size-1]; later slots are unused. Supports append, lookup by position or
 * by equality, and clearing.
 */
package unnamed;

public final class ObjectList {
   public Object[] items;
   public int size;
   /**
    * When positive, each growth adds this many slots; otherwise the capacity doubles.
    */
   public int capacityIncrement = 0;

   public ObjectList() {
      this.items = new Object[10];
   }

   /**
    * Copies as many leading elements as fit; extra slots in the new array stay null.
    */
   private static Object[] copyOf(Object[] source, int length) {
      Object[] copy = new Object[length];
      System.arraycopy(source, 0, copy, 0, Math.min(source.length, length));
      return copy;
   }

   private void ensureCapacity(int minCapacity) {
      int capacity;
      if(minCapacity > (capacity = this.items.length)) {
         int newCapacity;
         // Example: with 10 slots full and no increment, adding one grows to 20; if the doubled
         // size is still too small, minCapacity is used.
         if((newCapacity = this.capacityIncrement > 0?capacity + this.capacityIncrement:capacity * 2) < minCapacity) {
            newCapacity = minCapacity;
         }

         this.items = copyOf(this.items, newCapacity);
      }
   }

   public final int indexOf(Object element) {
      return this.indexOf(element, 0);
   }

   /**
    * Nulls are matched by identity, others with equals; returns the first match at or after start,
    * or -1.
    */
   private int indexOf(Object element, int start) {
      int index = start;
      if(element == null) {
         while(index < this.size) {
            if(this.items[index] == null) {
               return index;
            }

            ++index;
         }
      } else {
         while(index < this.size) {
            if(element.equals(this.items[index])) {
               return index;
            }

            ++index;
         }
      }

      return -1;
   }

   public final Object get(int index) {
      // Only the upper bound is checked here; a negative index fails in the array access itself.
      if(index >= this.size) {
         throw new ArrayIndexOutOfBoundsException(String.valueOf(index) + " >= " + this.size);
      } else {
         return this.items[index];
      }
   }

   public final void add(Object element) {
      this.ensureCapacity(this.size + 1);
      this.items[this.size++] = element;
   }

   /**
    * Nulls the used slots so the references are released; the capacity is kept.
    */
   public final void clear() {
      for(int index = 0; index < this.size; ++index) {
         this.items[index] = null;
      }

      this.size = 0;
   }

   /**
    * Both use Object's identity-based versions, not the list contents.
    */
   public final int hashCode() {
      return super.hashCode();
   }

   public final String toString() {
      return super.toString();
   }
}
