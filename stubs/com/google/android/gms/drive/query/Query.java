// Part of the Google Drive replacement (see com.google.android.gms.drive.Drive).
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.function.Predicate;

/**
 * Here a Query is tested locally; real queries run on Drive's server.
 */
public class Query implements Predicate<Metadata> {
    private final Predicate<Metadata> filter;

    private Query(Predicate<Metadata> filter) {
        this.filter = filter;
    }

    @Override
    public boolean test(Metadata metadata) {
        return filter.test(metadata);
    }

    public static class Builder {
        private Predicate<Metadata> filter = metadata -> true;

        public Builder addFilter(Predicate<Metadata> added) {
            filter = filter.and(added);
            return this;
        }

        public Query build() {
            return new Query(filter);
        }
    }
}
