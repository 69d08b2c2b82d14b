// Stand-in for the Bukkit API, written for this project: the real API is not served here.
package org.bukkit.persistence;

/** P is the stored type, C the type a caller reads and writes. */
public final class PersistentDataType<P, C> {
    public static final PersistentDataType<String, String> STRING = new PersistentDataType<>(String.class);

    private final Class<C> complexType;

    private PersistentDataType(Class<C> complexType) {
        this.complexType = complexType;
    }

    public Class<C> getComplexType() {
        return complexType;
    }
}
