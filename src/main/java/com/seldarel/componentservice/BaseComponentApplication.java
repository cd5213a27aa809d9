package com.seldarel.componentservice;

/**
 * A component's start and end: onCreate registers its services, onDestroy removes them.
 */
public abstract class BaseComponentApplication {

    public abstract void onCreate();

    public abstract void onDestroy();
}
