package com.brirator.common;

import java.util.HashMap;

/**
 * The statistics service the web component reports its events to, registered under this
 * interface's name.
 */
public interface UMengComponentService {

    void statistics(String id, HashMap<String, String> map);
}
