// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit;

import java.util.Locale;
import java.util.regex.Pattern;

public final class ChatColor {
    private ChatColor() {
    }

    /**
     * The given character before a colour or format code (0-9, a-f, k-o, r, either case) becomes
     * '§' and the lower-case code; anything else stays.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", Pattern.CASE_INSENSITIVE)
                .matcher(textToTranslate)
                .replaceAll(match -> "§" + match.group(1).toLowerCase(Locale.ROOT));
    }
}
