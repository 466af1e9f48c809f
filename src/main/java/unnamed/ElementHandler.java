/*
 * Callback contract for an element reader. The reader asks getElementType how to decode each id
 * and isLevel1Element about its level. It then reports master elements as a start/end pair around
 * their children, and leaf values through the typed callbacks.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.ParserException;

import java.io.IOException;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Handler for element reading events. */
@Keep
public interface ElementHandler {

  /** Type of an element's data, one of the {@code TYPE_*} constants. */
  @Documented
  @Retention(RetentionPolicy.SOURCE)
  @Target(ElementType.TYPE_USE)
  @interface TypeUse {}

  int TYPE_END = 0;
  int TYPE_FLOAT = 1;
  int TYPE_INTEGER = 2;
  int TYPE_STRING = 3;
  int TYPE_MASTER = 4;
  int TYPE_BINARY = 5;

  int getElementType(int elementId);

  boolean isLevel1Element(int elementId);

  /**
   * Besides the id, a master element's start reports its byte offset and its size.
   */
  void startMasterElement(int id, long elementOffsetBytes, long elementSize) throws ParserException;

  void endMasterElement(int id) throws ParserException;

  void integerElement(int id, long value) throws ParserException;

  void floatElement(int id, double value) throws ParserException;

  void stringElement(int id, String value) throws ParserException;

  /**
   * Unlike the other value callbacks, this one may throw any IOException, since the data comes
   * from input rather than being passed as a value.
   */
  void binaryElement(int id, int contentsSize, r94 input) throws IOException;
}
