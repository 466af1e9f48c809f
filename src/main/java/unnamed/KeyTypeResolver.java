/*
 * Implements KeyParser.DataType by forwarding each get(typeId) to a_2.a_3.getType and returning
 * its result unchanged.
 */
package unnamed;

import androidx.constraintlayout.core.motion.parse.KeyParser;
import androidx.constraintlayout.core.motion.utils.a_2;

public final class KeyTypeResolver
  implements KeyParser.DataType
{
  public KeyTypeResolver()
  {
  }

  @Override
  public final int get(int typeId)
  {
    return a_2.a_3.getType(typeId);
  }

  public KeyTypeResolver(int unused)
  {
  }
}
