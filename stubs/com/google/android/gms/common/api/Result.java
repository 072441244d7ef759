// Part of the Google Drive replacement (see com.google.android.gms.drive.Drive).
// A result succeeds when it holds its value.
package com.google.android.gms.common.api;

public class Result<T> {
    protected final T value;

    protected Result(T value) {
        this.value = value;
    }

    public Status getStatus() {
        return new Status(value != null);
    }
}
