/*
 * Formats a byte count with a binary (KiB, 1024) or decimal (kB, 1000) unit prefix and one decimal
 * place.
 */
package mx.zenneren.Utils;

import java.util.Locale;

public class FormatUtils {

    public static String formatSize(long bytes, boolean si) {
        final int unit = si ? 1000 : 1024;
        if (bytes < unit)
            return bytes + " B";
        // For 4000 bytes, binary: exp = floor(8.29 / 6.93) = 1, prefix "Ki", and 4000 / 1024 gives
        // "3.9 KiB".
        final int exp = (int) (Math.log(bytes) / Math.log(unit));
        final String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), prefix);
    }
}
