// Part of the Google Drive replacement (see com.google.android.gms.drive.Drive).
package com.google.android.gms.drive.query;

public class SearchableField {
    public static final String TITLE = "title";
    public static final String MIME_TYPE = "mimeType";
}
