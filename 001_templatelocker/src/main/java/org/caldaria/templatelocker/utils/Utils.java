/*
 * Builds NamespacedKeys under this plugin's namespace. It works only after onEnable sets the
 * instance.
 */
package org.caldaria.templatelocker.utils;

import org.caldaria.templatelocker.TemplateLocker;
import org.bukkit.NamespacedKey;

public class Utils {
    public static NamespacedKey key(String key) {
        return new NamespacedKey(TemplateLocker.getInstance(), key);
    }
}
