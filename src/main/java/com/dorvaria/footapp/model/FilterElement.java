/*
 * Wraps a filter name whose equality and hash code ignore letter case, so "Ligue" and "ligue"
 * count as one element in a HashSet or as one HashMap key.
 */
package com.dorvaria.footapp.model;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FilterElement  {

    private String filterName;

    public FilterElement(String name) {
        this.filterName = name;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        try {
            // A null argument or one that is not a FilterElement throws inside the try, from the
            // cast or from getFilterName, and the catch turns that into false. A null filterName
            // on either side also ends as false, unless obj is this same instance.
            final FilterElement item = (FilterElement) obj;
            return new EqualsBuilder()
                    .append(this.filterName.toLowerCase(), item.getFilterName().toLowerCase())
                    .isEquals();
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public int hashCode() {
        // Lowercasing here matches equals, so equal elements share a hash. Unlike equals, a null
        // filterName throws NullPointerException from this method.
        return new HashCodeBuilder(17, 37)
                .append(this.filterName.toLowerCase())
                .toHashCode();
    }
}
