package unnamed;

import java.util.UUID;

/**
 * Makes a new random identifier (a UUID string) on every call, for tokens, request ids and
 * attachment ids that must not repeat.
 */
public final class IdGenerator {

    private IdGenerator() {
    }

    public static String generate() {
        return UUID.randomUUID().toString();
    }

    public static String newId() {
        return generate();
    }

    public static String next() {
        return generate();
    }

    public static String nextId() {
        return generate();
    }

    public static String fileId() {
        return generate();
    }
}
