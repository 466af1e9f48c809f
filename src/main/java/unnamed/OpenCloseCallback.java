/*
 * Callback contract with separate notifications for a close and an open.
 */
package unnamed;

public abstract interface OpenCloseCallback
{
  public abstract void onClose();
  
  public abstract void onOpen();
}
