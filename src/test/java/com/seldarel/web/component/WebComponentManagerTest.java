/*
 * Checks that the WebNavigator service is registered at application start, then reports a
 * "web_open" statistic with one parameter through WebComponentManager. It expects the first log
 * line tagged EventReporter to read the event name followed by the parameter map.
 */
package com.seldarel.web.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brirator.common.ComponentServiceManager;
import com.brirator.common.WebNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/** J56: the web component's statistics reach the reporter that the app registers at start. */
@RunWith(RobolectricTestRunner.class)
public class WebComponentManagerTest {

    @Test
    public void statisticsReachTheRegisteredReporter() {
        // The service lookup succeeds only if the application start has registered the navigator.
        assertNotNull(ComponentServiceManager.getInstance().getService(WebNavigator.class.getName()));

        HashMap<String, String> params = new HashMap<>();
        params.put("url", "page");
        WebComponentManager.Companion.statistics("web_open", params);

        ShadowLog.LogItem item = ShadowLog.getLogsForTag("EventReporter").get(0);
        // The logged message is the event name, a space, then the HashMap's toString of the
        // parameters.
        assertEquals("web_open {url=page}", item.msg);
    }
}
