package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * <p>{@link Iterable} utilities.</p>
 */
public final class IterableUtils {

    /**
     * Always throws, so no instance can be created even though the constructor is public.
     */
    public IterableUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Accepts only non-null elements, whereas defaultPredicate also accepts null.
     */
    public static <T> Predicate<T> anyPredicate() {
        return Objects::nonNull;
    }

    public static <T> Predicate<T> defaultPredicate() {
        return IterableUtils::alwaysTrue;
    }

    public static <V, S extends Comparable<S>> Optional<V> maxBy(final Iterable<V> iterable, final Function<V, S> evaluator) {
        return IterableUtils.maxByIf(iterable, IterableUtils::alwaysTrue, evaluator);
    }

    /**
     * Finds the maximum element inside an {@link Iterable} using a mapping function.
     * Elements are evaluated using {@code evaluator} before being compared.
     * If two elements are equivalent (as determined by {@link Comparable#compareTo}),
     * the first with that evaluation is returned.
     *
     * @param iterable   the iterable to search
     * @param predicate  the predicate applied to {@link Iterable} elements
     * @param evaluator  the evaluator for the value of an {@link Iterable} element
     */
    public static <V, S extends Comparable<S>> Optional<V> maxByIf(
            final Iterable<V> iterable,
            final Predicate<V> predicate,
            final Function<V, S> evaluator) {
        // A null maxEvaluation means no element has been evaluated yet. Because the comparison is
        // strict, the first of several tied elements wins.
        V maxElement = null;
        S maxEvaluation = null;
        for (V element : iterable) {
            if (!predicate.test(element)) {
                continue;
            }

            S evaluation = evaluator.apply(element);
            if (maxEvaluation == null || evaluation.compareTo(maxEvaluation) > 0) {
                maxElement = element;
                maxEvaluation = evaluation;
            }
        }
        // Empty when nothing passed the predicate, and also when the winning element is itself
        // null.
        return Optional.ofNullable(maxElement);
    }

    /**
     * Finds the maximum element inside an {@link Iterable} using a mapping function,
     * randomly selecting among the elements with the maximal evaluation.
     * Elements are evaluated using {@code evaluator} before being compared.
     * If two elements are equivalent (as determined by {@link Comparable#compareTo}),
     * select random value from them.
     *
     * @param iterable   the iterable to search
     * @param evaluator  the evaluator for the value of an {@link Iterable} element
     * @param random     the random instance
     */
    public static <V, S extends Comparable<S>> Optional<V> randomMaxBy(
            final Iterable<V> iterable,
            final Function<V, S> evaluator,
            final Random random) {
        // Keeps every element tied for the current maximum and clears the list whenever a strictly
        // greater evaluation appears.
        final List<V> maxElements = new ArrayList<>();
        S maxEvaluation = null;
        for (V element : iterable) {
            S evaluation = evaluator.apply(element);

            // The first element is forced to count as a new maximum.
            int compare = (maxEvaluation == null) ? 1 : evaluation.compareTo(maxEvaluation);
            if (compare > 0) {
                maxElements.clear();
                maxEvaluation = evaluation;
            }

            if (compare >= 0) {
                maxElements.add(element);
            }
        }

        if (maxElements.isEmpty()) {
            return Optional.empty();
        }

        // Picks uniformly among the tied elements. If the chosen element is null, Optional.of
        // throws.
        return Optional.of(maxElements.get(random.nextInt(maxElements.size())));
    }

    /**
     * alwaysTrue and acceptAll behave identically, as do alwaysFalse and rejectAll. Each can serve
     * as a Predicate method reference.
     */
    public static boolean alwaysTrue(Object obj) {
        return true;
    }

    public static boolean alwaysFalse(Object obj) {
        return false;
    }

    public static boolean rejectAll(Object obj) {
        return false;
    }

    public static boolean acceptAll(Object obj) {
        return true;
    }

}
