// Stand-in for the Bukkit API, written from McLottery's calls: not Bukkit's own code.
package org.bukkit;

public enum Material {
    /**
     * Only seven of Bukkit's materials exist here, so any other name gives null from getMaterial.
     */
    DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT, COAL, STONE, DIRT;

    /** The item of that exact name, or null when there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
