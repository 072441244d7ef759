// Part of the Google Drive replacement (see com.google.android.gms.drive.Drive).
package com.google.android.gms.drive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Metadata extends Properties {
    private final String id;

    private Metadata(String id) {
        this.id = id;
    }

    static Metadata read(String id) {
        Metadata metadata = new Metadata(id);
        try (InputStream in = new FileInputStream(new File(Drive.folder(), id + ".properties"))) {
            metadata.load(in);
            return metadata;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns a String here; the real getDriveId returns a DriveId object.
     */
    public String getDriveId() {
        return id;
    }
}
