package com.belsario.newzhxy.utils;

/** Version names such as "1.2.10". */
public class AppUtils {
    /**
     * Compares two version names part by part, as numbers ("1.10" is newer than "1.9"; a missing
     * part counts as 0). Returns -1 when version1 is older, 1 when newer, 0 when the same.
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int part1 = i < parts1.length ? number(parts1[i]) : 0;
            int part2 = i < parts2.length ? number(parts2[i]) : 0;
            if (part1 != part2) {
                return part1 < part2 ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
