// Part of the Google Drive replacement (see com.google.android.gms.drive.Drive).
package com.google.android.gms.drive;

import com.google.android.gms.drive.query.SearchableField;

import java.util.Properties;

public class MetadataChangeSet extends Properties {

    /**
     * Unlike the real Builder, only title and MIME type exist here.
     */
    public static class Builder {
        private final MetadataChangeSet changeSet = new MetadataChangeSet();

        public Builder setTitle(String title) {
            changeSet.setProperty(SearchableField.TITLE, title);
            return this;
        }

        public Builder setMimeType(String mimeType) {
            changeSet.setProperty(SearchableField.MIME_TYPE, mimeType);
            return this;
        }

        public MetadataChangeSet build() {
            return changeSet;
        }
    }
}
