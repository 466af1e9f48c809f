package unnamed;

/**
 * A value that an Observable of the light-app runtime carries.
 */
public class ObserverPayload {
}
