package config;

import java.util.Objects;

/**
 * One stored payment-page configuration, known by its category, id and sub-category; identity is
 * the name the caller saved it under.
 */
public class ConfigEntry {
    private String category;
    private String id;
    private String subCategory;
    private String identity;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Category, id and sub-category run together, e.g. "a", "b", "c" give "abc".
     */
    @Override
    public String toString() {
        return category + id + subCategory;
    }

    /**
     * Entries for the same category, id and sub-category are the same entry.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ConfigEntry)) {
            return false;
        }
        ConfigEntry that = (ConfigEntry) other;
        return Objects.equals(category, that.category) && Objects.equals(id, that.id)
                && Objects.equals(subCategory, that.subCategory);
    }

    @Override
    public int hashCode() {
        return Objects.hash(category, id, subCategory);
    }
}
