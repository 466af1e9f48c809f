package unnamed;

public interface Listener {
   /**
    * The ListListener argument is marked non-null.
    */
   void onUpdate(@NonNull3 ListListener listListener);

}
