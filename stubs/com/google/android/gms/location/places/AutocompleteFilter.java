/*
 * Plain stand-in for Google Play services' AutocompleteFilter
 * (com.google.android.gms.location.places), written for this project from the way its code calls
 * it; not the maker's code. It holds the country (ISO code) places are limited to.
 */
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    private final String country;

    private AutocompleteFilter(String country) {
        this.country = country;
    }

    public String getCountry() {
        return country;
    }

    public static final class Builder {
        private String country;

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(country);
        }
    }
}
