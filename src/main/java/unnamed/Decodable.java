package unnamed;

/** A model filled from a tagged wire message: decode is called once per field with its tag and value. */
public interface Decodable {

    void decode(int fieldTag, Object value);
}
