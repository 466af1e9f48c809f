/*
 * Declares single-bit int constants from bit 1 (value 2) through bit 22 (value 4194304), each
 * named after its value. Because each is a distinct power of two, they combine with bitwise OR and
 * are tested with AND. Bit 0 (value 1) has no constant here.
 */
package unnamed;

public interface FlagConstants {
    /**
     * Example: FLAG_2 | FLAG_8 gives 10, and (10 & FLAG_8) != 0 is true while (10 & FLAG_4) is 0.
     */
    int FLAG_2 = 2;              // 1 << 1
    
    int FLAG_4 = 4;              // 1 << 2
    
    int FLAG_8 = 8;              // 1 << 3
    
    int FLAG_16 = 16;            // 1 << 4
    
    int FLAG_32 = 32;            // 1 << 5
    
    int FLAG_64 = 64;            // 1 << 6
    
    int FLAG_128 = 128;          // 1 << 7
    
    int FLAG_256 = 256;          // 1 << 8
    
    int FLAG_512 = 512;          // 1 << 9
    
    int FLAG_1024 = 1024;        // 1 << 10
    
    int FLAG_2048 = 2048;        // 1 << 11
    
    int FLAG_4096 = 4096;        // 1 << 12
    
    int FLAG_8192 = 8192;        // 1 << 13
    
    int FLAG_16384 = 16384;      // 1 << 14
    
    int FLAG_32768 = 32768;      // 1 << 15
    
    int FLAG_65536 = 65536;      // 1 << 16
    
    int FLAG_131072 = 131072;    // 1 << 17
    
    int FLAG_262144 = 262144;    // 1 << 18
    
    int FLAG_524288 = 524288;    // 1 << 19
    
    int FLAG_1048576 = 1048576;  // 1 << 20
    
    int FLAG_2097152 = 2097152;  // 1 << 21
    
    int FLAG_4194304 = 4194304;  // 1 << 22
}
