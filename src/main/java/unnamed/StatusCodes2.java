/*
 * Nine named integer status constants, shared through an interface with implementing or importing
 * code.
 */
package unnamed;

public interface StatusCodes2 {
    int STATUS_0 = 0;
    int STATUS_1 = 1;
    int STATUS_2 = 2;
    int STATUS_3 = 3;
    int STATUS_256 = 256;
    int STATUS_257 = 257;
    int STATUS_258 = 258;
    int STATUS_259 = 259;
    int STATUS_272 = 272;
}
