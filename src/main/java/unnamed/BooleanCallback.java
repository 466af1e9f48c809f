/*
 * Callback contract with one method that receives a boolean value.
 */
package unnamed;

public abstract interface BooleanCallback
{
  public abstract void onChanged(boolean paramBoolean);
}
