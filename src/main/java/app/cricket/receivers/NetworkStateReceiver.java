/*
 * Looks up the active network once per call, reduces it to a single yes/no verdict, and hands that
 * verdict to each listener in the public list. A caller can trigger this directly through
 * notifyState, or the system can trigger it through onReceive. Callers add and remove entries in
 * the list themselves; nothing here registers the receiver.
 */
package app.cricket.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners whether a connected active network exists, on request and on every
 * CONNECTIVITY_ACTION broadcast it is registered for.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    public List<NetworkStateListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        notifyState(context);
    }

    public void notifyState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network at all. That case counts the same as
        // a network that exists but is not connected, so both lead to networkUnavailable.
        boolean connected = networkInfo != null && networkInfo.isConnected();
        // Every listener receives the verdict from the same single lookup. With an empty list the
        // lookup still runs, but no listener is called.
        for (NetworkStateListener listener : listeners) {
            if (connected) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }

    public interface NetworkStateListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
