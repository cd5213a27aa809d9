package com.brirator.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the components' services: each is registered under a name (its interface's class
 * name) and looked up by that name.
 */
public class ComponentServiceManager {

    private static final ComponentServiceManager instance = new ComponentServiceManager();

    private final Map<String, Object> services = new HashMap<>();

    public static ComponentServiceManager getInstance() {
        return instance;
    }

    public synchronized void registerService(String name, Object service) {
        services.put(name, service);
    }

    public synchronized void unregisterService(String name) {
        services.remove(name);
    }

    /**
     * Null when nothing is registered under the name.
     */
    public synchronized Object getService(String name) {
        return services.get(name);
    }
}
