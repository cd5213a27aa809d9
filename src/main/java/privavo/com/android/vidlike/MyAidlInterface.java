/*
 * Declares one remote call that returns a service name, plus a Stub base class that answers Binder
 * transactions for it. A service subclasses Stub and supplies getServiceName. onTransact replies
 * to the descriptor query, checks the caller's interface token on code 1, then writes a
 * no-exception marker followed by the name. Any other code falls through to Binder.
 */
package privavo.com.android.vidlike;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MyAidlInterface extends IInterface {

    String getServiceName() throws RemoteException;

    abstract class Stub extends Binder implements MyAidlInterface{

        static final int TRANSACTION_getServiceName = 1;

        public Stub() {
            attachInterface(this, "privavo.com.android.vidlike.IMyAidlInterface");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("privavo.com.android.vidlike.IMyAidlInterface");
                    return true;
                case TRANSACTION_getServiceName:
                    // Throws SecurityException when the parcel was not written with this
                    // descriptor.
                    data.enforceInterface("privavo.com.android.vidlike.IMyAidlInterface");
                    String name = getServiceName();
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
