package privavo.com.android.vidlike.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import privavo.com.android.vidlike.MyAidlInterface;

/**
 * The service TimStartRemoteService starts; a client that binds it gets a MyAidlInterface that
 * answers this service's class name.
 */
public class RemoteService extends Service {

    private final MyAidlInterface.Stub binder = new MyAidlInterface.Stub() {
        @Override
        public String getServiceName() {
            return RemoteService.class.getName();
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
