// Part of the Google Drive replacement (see com.google.android.gms.drive.Drive).
// Connecting checks that the Drive's folder can be used.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.drive.Drive;

import java.io.File;

public class GoogleApiClient {
    private final ConnectionCallbacks connectionCallbacks;
    private final OnConnectionFailedListener connectionFailedListener;

    private GoogleApiClient(Builder builder) {
        connectionCallbacks = builder.connectionCallbacks;
        connectionFailedListener = builder.connectionFailedListener;
    }

    public ConnectionResult blockingConnect() {
        File folder = Drive.folder();
        boolean usable = (folder.isDirectory() || folder.mkdirs()) && folder.canWrite();
        return new ConnectionResult(usable ? ConnectionResult.SUCCESS : ConnectionResult.NETWORK_ERROR);
    }

    /**
     * Runs synchronously and calls back before returning, unlike the real client, whose connect
     * returns at once and reports later.
     */
    public void connect() {
        ConnectionResult result = blockingConnect();
        if (!result.isSuccess()) {
            connectionFailedListener.onConnectionFailed(result);
        } else {
            connectionCallbacks.onConnected(null);
        }
    }

    public void disconnect() {
        // Nothing stays open between calls.
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private ConnectionCallbacks connectionCallbacks;
        private OnConnectionFailedListener connectionFailedListener;

        public Builder(Context context) {
        }

        /**
         * The API and scope are ignored here; the real builder registers them for the connection.
         */
        public Builder addApi(String api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            connectionFailedListener = listener;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
