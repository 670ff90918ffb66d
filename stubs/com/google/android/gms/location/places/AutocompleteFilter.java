package com.google.android.gms.location.places;

/**
 * Stand-in for the legacy Places API's autocomplete filter: a place type and a country code.
 */
public class AutocompleteFilter {
    /**
     * This stub defines only the no-filter type, unlike the Places API, which has several more.
     */
    public static final int TYPE_FILTER_NONE = 0;

    public final int typeFilter;
    public final String country;

    private AutocompleteFilter(int typeFilter, String country) {
        this.typeFilter = typeFilter;
        this.country = country;
    }

    public static class Builder {
        private int typeFilter = TYPE_FILTER_NONE;
        private String country;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter, country);
        }
    }
}
