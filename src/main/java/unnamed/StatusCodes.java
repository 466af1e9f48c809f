/*
 * Six int state codes, 0 to 5, declared inside an annotation type.
 */
package unnamed;

public @interface StatusCodes {

    int STATE_IDLE = 0;

    int STATE_LOADING = 1;

    int STATE_READY = 2;

    int STATE_ERROR = 3;

    int STATE_CANCELLED = 4;

    int STATE_DONE = 5;
}
