// Replacement for the Google Play services client and Google Drive API, which no registry here serves and whose
// server cannot be had here. Each Drive file is two files in the folder that the system property drive.folder names
// (by default "drive" under java.io.tmpdir): ID holds the contents, ID.properties the metadata.
package com.google.android.gms.drive;

import java.io.File;

public class Drive {
    public static final String API = "drive";
    public static final String SCOPE_FILE = "drive.file";
    public static final String SCOPE_APPFOLDER = "drive.appfolder";
    public static final DriveApi DriveApi = new DriveApi();

    public static File folder() {
        return new File(System.getProperty("drive.folder", new File(System.getProperty("java.io.tmpdir"), "drive").getPath()));
    }
}
