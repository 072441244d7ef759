// Part of the Google Drive replacement (see com.google.android.gms.drive.Drive).
// The Drive's root: the folder itself.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.drive.query.Query;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DriveFolder {

    /**
     * Every metadata file in the folder counts as a child here, unlike real Drive, where only
     * items whose parent is this folder match.
     */
    public PendingResult<DriveApi.MetadataBufferResult> queryChildren(GoogleApiClient client, Query query) {
        File[] files = Drive.folder().listFiles((dir, name) -> name.endsWith(".properties"));
        if (files == null) {
            return new PendingResult<>(new DriveApi.MetadataBufferResult(null));
        }
        DriveApi.MetadataBuffer buffer = new DriveApi.MetadataBuffer();
        for (File file : files) {
            Metadata metadata = Metadata.read(file.getName().replace(".properties", ""));
            if (metadata != null && query.test(metadata)) {
                buffer.add(metadata);
            }
        }
        return new PendingResult<>(new DriveApi.MetadataBufferResult(buffer));
    }

    public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents) {
        if (changeSet != null) {
            try (OutputStream out = new FileOutputStream(new File(Drive.folder(), contents.id + ".properties"))) {
                changeSet.store(out, null);
                return new PendingResult<>(new DriveFileResult(new DriveFile(contents.id)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        new File(Drive.folder(), contents.id).delete();
        return new PendingResult<>(new DriveFileResult(null));
    }

    public static class DriveFileResult extends Result<DriveFile> {
        DriveFileResult(DriveFile file) {
            super(file);
        }

        public DriveFile getDriveFile() {
            return value;
        }
    }
}
