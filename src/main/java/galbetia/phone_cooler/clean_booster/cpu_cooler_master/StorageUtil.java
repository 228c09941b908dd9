/*
 * Turns a byte count into a value and a unit, held in a Contain for display; it keeps no state
 * between calls.
 */
package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

public class StorageUtil {
    private static final String[] SUFFIXES = {"B", "KB", "MB", "GB"};

    /**
     * Gives a byte count in the largest unit, 1024 apart, that keeps the value at least 1: 1536
     * gives 1.5 and "KB". Less than 1024 bytes stay in B.
     */
    public static Contain convertContain(long bytes) {
        float value = bytes;
        int unit = 0;
        // Units stop at GB, so larger counts stay in GB: 3 × 1024⁴ bytes gives 3072 GB.
        while (value >= 1024 && unit < SUFFIXES.length - 1) {
            value /= 1024;
            unit++;
        }
        Contain contain = new Contain();
        contain.value = value;
        contain.suffix = SUFFIXES[unit];
        return contain;
    }
}
