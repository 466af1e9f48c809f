/*
 * Collects twelve integer code constants on an annotation type; only their numeric values are
 * defined here.
 */
package unnamed;

public @interface ErrorCodes {

    int CODE_10001 = 10001;
    int CODE_10002 = 10002;
    int CODE_20000 = 20000;
    int CODE_20001 = 20001;
    int CODE_20004 = 20004;
    int CODE_20008 = 20008;
    int CODE_30000 = 30000;
    int CODE_30001 = 30001;
    int CODE_30002 = 30002;
    int CODE_50000 = 50000;
    int CODE_50001 = 50001;
    int CODE_50003 = 50003;
}
