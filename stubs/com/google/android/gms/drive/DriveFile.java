// Part of the Google Drive replacement (see com.google.android.gms.drive.Drive).
package com.google.android.gms.drive;

public class DriveFile extends DriveResource {
    DriveFile(String id) {
        super(id);
    }
}
