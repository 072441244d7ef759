/*
 * Connects a Google Drive client on the worker thread, runs the subclass's work, then disconnects.
 * When the connection fails, the subclass is skipped and the task's result is null, so
 * onPostExecute must allow for null.
 */
package com.smart.note.diary.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;

public abstract class darApiClientAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final GoogleApiClient mClient;

    public darApiClientAsyncTask(Context context) {
        mClient = new GoogleApiClient.Builder(context)
                .addApi(Drive.API)
                .addScope(Drive.SCOPE_FILE)
                .build();
    }

    @Override
    protected final Result doInBackground(Params... params) {
        // blockingConnect waits for the connection, which is only possible here because
        // doInBackground runs off the main thread.
        if (!mClient.blockingConnect().isSuccess()) {
            return null;
        }
        try {
            return doInBackgroundConnected(params);
        } finally {
            mClient.disconnect();
        }
    }

    protected abstract Result doInBackgroundConnected(Params... params);

    protected GoogleApiClient getGoogleApiClient() {
        return mClient;
    }
}
