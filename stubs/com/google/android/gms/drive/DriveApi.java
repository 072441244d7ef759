// Part of the Google Drive replacement (see com.google.android.gms.drive.Drive).
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;

/**
 * Each method here ignores the client, which the real API uses to reach Drive.
 */
public class DriveApi {

    public DriveFolder getRootFolder(GoogleApiClient client) {
        return new DriveFolder();
    }

    public DriveFile getFile(GoogleApiClient client, String driveId) {
        return new DriveFile(driveId);
    }

    public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
        return new PendingResult<>(new DriveContentsResult(new DriveContents()));
    }

    public static class MetadataBuffer extends ArrayList<Metadata> {
        public void close() {
            clear();
        }
    }

    public static class MetadataBufferResult extends Result<MetadataBuffer> {
        MetadataBufferResult(MetadataBuffer buffer) {
            super(buffer);
        }

        public MetadataBuffer getMetadataBuffer() {
            return value;
        }
    }

    public static class DriveContentsResult extends Result<DriveContents> {
        DriveContentsResult(DriveContents contents) {
            super(contents);
        }

        public DriveContents getDriveContents() {
            return value;
        }
    }
}
