/*
 * Declares the calls of an Android IInterface service, and any of them can throw RemoteException
 * when the remote call fails. Besides int and string getters and setters, three methods return
 * SessionHandle values and two take no arguments and return nothing.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService
    extends IInterface {

    int getCodeA() throws RemoteException;

    int
    getCodeB() throws RemoteException;

    void
    notifyName(String name) throws RemoteException;

    String
    getTag() throws RemoteException;

    String lookupName(String name)
            throws RemoteException;

    void
    setTag(String tag) throws RemoteException;

    void registerPair(String atag, String name)
            throws RemoteException;

    SessionHandle getSessionA() throws RemoteException;

    SessionHandle getSessionB() throws RemoteException;

    boolean isConnected() throws RemoteException;

    SessionHandle getSessionC() throws RemoteException;

    void stop() throws RemoteException;

    void stopAll() throws RemoteException;
}
