/*
 * Checks the service chain. The manifest declares TimStartRemoteService as a data-sync foreground
 * service, and its start is already recorded before the test body runs. Running its start command
 * records a start of RemoteService, shows foreground notification 1 and, within 15 seconds of
 * main-looper time, stops the service itself. A raw binder transaction then checks that
 * RemoteService's binder answers with its class name.
 */
package privavo.com.android.vidlike.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J33: the manifest declares TimStartRemoteService; the start runs it, which starts RemoteService; its binder answers. */
@RunWith(RobolectricTestRunner.class)
public class RemoteServiceTest {

    @Test
    public void startRunsRemoteServiceWhoseBinderAnswersItsName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo declared = app.getPackageManager().getServiceInfo(new ComponentName(app, TimStartRemoteService.class), 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, declared.getForegroundServiceType());
        // The first recorded service start names TimStartRemoteService, although the test itself
        // starts nothing.
        assertEquals(TimStartRemoteService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // startCommand(0, 1) passes flags 0 and start id 1 to the service as the system would.
        TimStartRemoteService starter = Robolectric.buildService(TimStartRemoteService.class).create().startCommand(0, 1).get();
        assertEquals(RemoteService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, shadowOf(starter).getLastForegroundNotificationId());
        // Advancing the main looper 15 seconds lets delayed work run; the test only asserts that
        // the service stopped itself by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(shadowOf(starter).isStoppedBySelf());

        // onBind is called directly on a created RemoteService instead of binding through the app.
        IBinder binder = Robolectric.buildService(RemoteService.class).create().get().onBind(new Intent());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The interface token is written first, as for any AIDL call; readException throws if the
        // service wrote an exception, and the string that follows must be RemoteService's class
        // name.
        data.writeInterfaceToken("privavo.com.android.vidlike.IMyAidlInterface");
        binder.transact(1, data, reply, 0);
        reply.readException();
        assertEquals(RemoteService.class.getName(), reply.readString());
    }
}
