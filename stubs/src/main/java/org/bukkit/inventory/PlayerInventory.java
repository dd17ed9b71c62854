// Stand-in for the Bukkit API, written from McLottery's calls: not Bukkit's own code.
package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;

/** How many of each item a player holds, with no limit on slots. */
public class PlayerInventory {

    private final Map<Material, Integer> amounts = new EnumMap<>(Material.class);

    public boolean contains(Material material) {
        return contains(material, 1);
    }

    /** Whether the player holds at least that many of the item. */
    public boolean contains(Material material, int amount) {
        return amounts.getOrDefault(material, 0) >= amount;
    }

    /**
     * Never fills up; Bukkit's addItem returns the items that did not fit.
     */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            amounts.merge(item.getType(), item.getAmount(), Integer::sum);
        }
    }

    /** Takes as many of each item as there are, up to its amount. */
    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = amounts.getOrDefault(item.getType(), 0) - item.getAmount();
            if (left > 0) {
                amounts.put(item.getType(), left);
            } else {
                amounts.remove(item.getType());
            }
        }
    }

    @Override
    public String toString() {
        return amounts.toString();
    }
}
