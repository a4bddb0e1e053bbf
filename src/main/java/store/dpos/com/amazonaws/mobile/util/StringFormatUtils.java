/*
 * Formats a byte count as a size in KB, MB, GB or TB, dividing by 1024 per step and stopping at
 * the first unit whose value is below 512.
 */
package store.dpos.com.amazonaws.mobile.util;

public final class StringFormatUtils {
  private StringFormatUtils() {
  }

  public static String getBytesString(final long rawBytes,
      final boolean showMoreDecimals) {
    final String quantifiers[] = new String[] {
        "KB", "MB", "GB", "TB"
    };
    double bytes = rawBytes;
    for (int i = 0; i < quantifiers.length; i++) {
      bytes /= 1024;
      // Example: 1048576 bytes gives 1024 KB, which is too large, then 1 MB. Counts of 512 TB or
      // more fall through to the infinity sign.
      if (bytes < 512) {
        if (showMoreDecimals) {
          return String.format("%.2f %s", bytes, quantifiers[i]);
        } else {
          return String.format("%d %s", Math.round(bytes), quantifiers[i]);
        }
      }
    }
    return "\u221e";
  }
}
