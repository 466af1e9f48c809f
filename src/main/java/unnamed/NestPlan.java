package unnamed;

/**
 * A plan a nest NestPlanFactory creates for the native engine, which alone calls it; the Java
 * code only passes it on, so it declares no members.
 */
public abstract class NestPlan {
}
