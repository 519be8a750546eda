package config;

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
        return other instanceof ConfigEntry && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
