package unnamed;

import com.alibaba.dalrinia.core.HomeRecommendationsBridge;

public final class ClassNames {
    /**
     * Returns the class name with the suffix.
     *
     * @param object the object
     * @param suffix the suffix
     * @return the class name with the suffix
     */
    public static String getSimpleNameWithSuffix(Object object, String suffix) {
        // Uses the runtime class, so subclasses give their own name. For an anonymous class the
        // simple name is empty. Example: Foo with "Tag" gives "FooTag".
        return object.getClass().getSimpleName().concat(suffix);
    }
}
