package unnamed;

/**
 * Function of seven arguments returning R; R is also the type given to TypeMarker2.
 */
public interface SevenArgFunction<P1, P2, P3, P4, P5, P6, P7, R> extends TypeMarker2<R> {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5, P6 p6, P7 p7);
}
