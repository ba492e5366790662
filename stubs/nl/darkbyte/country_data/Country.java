// Stand-in for the country-data library (not served by the registry): a country by ISO code and name.
package nl.darkbyte.country_data;

public final class Country {
    public final String code;
    public final String name;

    public Country(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String name() {
        return name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Country && ((Country) other).code.equals(code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }
}
