// Part of the Google Drive replacement (see com.google.android.gms.drive.Drive).
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.Arrays;
import java.util.function.Predicate;

/**
 * Filters here are Predicates tested locally, not the real Filter objects.
 */
public class Filters {

    @SafeVarargs
    public static Predicate<Metadata> and(Predicate<Metadata>... filters) {
        return metadata -> Arrays.stream(filters).allMatch(filter -> filter.test(metadata));
    }

    public static Predicate<Metadata> eq(String field, String value) {
        return metadata -> value.equals(metadata.getProperty(field));
    }

    public static Predicate<Metadata> contains(String field, String value) {
        return metadata -> metadata.getProperty(field, "").contains(value);
    }
}
