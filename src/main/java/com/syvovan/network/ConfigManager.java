package com.syvovan.network;

import java.util.HashMap;

public class ConfigManager {
    /**
     * Created eagerly, so every caller of getInstance shares one map.
     */
    private static ConfigManager instance = new ConfigManager();
    private HashMap<String, ApiConfig> configs = new HashMap<>();

    /**
     * Get the singleton instance of the config manager
     */
    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * An instance built with this constructor has its own empty map, separate from getInstance().
     */
    public ConfigManager() {

    }

    /**
     * Register a config with a service key. The config will be used in network requests process pipeline
     * for the component identified by the service key
     */
    public void register(String serviceKey, ApiConfig config) {
        // Registering a key again replaces the earlier config.
        configs.put(serviceKey, config);
    }

    /**
     * Returns the config registered for the service key, or null if there is none.
     */
    public ApiConfig get(String serviceKey) {
        return configs.get(serviceKey);
    }

}
