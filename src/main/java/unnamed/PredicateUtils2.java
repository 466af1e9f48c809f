/*
 * Static helpers over ObjectPredicate. The factory methods reject null arguments and wrap them in
 * composite predicate objects. The test helpers take a value and apply the predicates to it
 * directly.
 */
package unnamed;

public final class PredicateUtils2 {
    public static <T> ObjectPredicate<T> and(ObjectPredicate<? super T> first, ObjectPredicate<? super T> second) {
        // getClass() throws NullPointerException on a null argument, so a bad predicate fails here
        // and not later when the result is tested.
        first.getClass();
        second.getClass();
        return new AndPredicate2(first, second);
    }

    public static <T> ObjectPredicate<T> equalTo(Object value) {
        // A null value maps to the shared NullPredicate.INSTANCE, and any other value gets a new
        // EqualsPredicate.
        return value == null ? NullPredicate.INSTANCE : new EqualsPredicate(value);
    }

    public static boolean testAnd(ObjectPredicate first, ObjectPredicate second, Object value) {
        // The && short-circuits, so second is only tested when first returns true.
        return first.test(value) && second.test(value);
    }

    public static boolean isEqual(Object value, Object other) {
        // value must be non-null or this throws NullPointerException.
        return value.equals(other);
    }

    public static boolean not(ObjectPredicate predicate, Object value) {
        return !predicate.test(value);
    }

    public static boolean testOr(ObjectPredicate first, ObjectPredicate second, Object value) {
        // The || short-circuits, so second is only tested when first returns false.
        return first.test(value) || second.test(value);
    }

    public static <T> ObjectPredicate<T> wrap(ObjectPredicate<? super T> predicate) {
        // This is the same null check as in and(), done before wrapping.
        predicate.getClass();
        return new NotPredicate(predicate);
    }

    public static <T> ObjectPredicate<T> wrapPredicate(ObjectPredicate<? super T> predicate) {
        // The body matches wrap(), and both return a NotPredicate.
        predicate.getClass();
        return new NotPredicate(predicate);
    }

    public static <T> ObjectPredicate<T> or(ObjectPredicate<? super T> first, ObjectPredicate<? super T> second) {
        first.getClass();
        second.getClass();
        return new AndPredicate3(first, second);
    }
}
