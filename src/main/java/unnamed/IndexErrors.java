package unnamed;

public final class IndexErrors {

  // Appends the index to the message and throws IndexOutOfBoundsException with it.
  public static void throwIndexOutOfBounds(StringBuilder errorMessage, int index) {
    // Appends in place, so the caller's builder is changed as well.
    errorMessage.append(index);
    throw new IndexOutOfBoundsException(errorMessage.toString());
  }
}
