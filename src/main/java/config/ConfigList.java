package config;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored configurations, newest first once the list is full.
 */
public class ConfigList {
    private List<ConfigEntry> configs = new ArrayList<>();

    public List<ConfigEntry> getConfigs() {
        return configs;
    }
}
