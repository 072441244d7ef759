// Part of the Google Drive replacement (see com.google.android.gms.drive.Drive).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.File;

public class DriveResource {
    final String id;

    DriveResource(String id) {
        this.id = id;
    }

    public PendingResult<MetadataResult> getMetadata(GoogleApiClient client) {
        return new PendingResult<>(new MetadataResult(Metadata.read(id)));
    }

    /**
     * Success here means only that the metadata file was deleted; real Drive deletes on its
     * server.
     */
    public PendingResult<Status> delete(GoogleApiClient client) {
        boolean deleted = new File(Drive.folder(), id + ".properties").delete();
        new File(Drive.folder(), id).delete();
        return new PendingResult<>(new Status(deleted));
    }

    public static class MetadataResult extends Result<Metadata> {
        MetadataResult(Metadata metadata) {
            super(metadata);
        }

        public Metadata getMetadata() {
            return value;
        }
    }
}
