// Part of the Google Drive replacement (see com.google.android.gms.drive.Drive).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
