// Part of the Google Drive replacement (see com.google.android.gms.drive.Drive).
// New contents: a file under a new ID that no query sees until DriveFolder.createFile gives it metadata.
package com.google.android.gms.drive;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;

public class DriveContents {
    final String id = UUID.randomUUID().toString();

    public OutputStream getOutputStream() {
        try {
            return new FileOutputStream(new File(Drive.folder(), id));
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
