package unnamed;

/**
 * A six-argument function that returns R and is typed through TypeMarker2.
 */
public interface Function6<P1, P2, P3, P4, P5, P6, R> extends TypeMarker2<R> {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5, P6 p6);
}
