/*
 * Abstract task that hands its name to TextValueBase and leaves execute to subclasses.
 */
package unnamed;

public abstract class NamedTask extends TextValueBase {
   public NamedTask(String name) {
      super(name);
   }

   public abstract void execute();
}
