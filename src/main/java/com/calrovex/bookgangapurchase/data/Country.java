/*
 * Holds a country id and name, plus an optional ISD code, mobile number length and display
 * sequence, all as strings. Equality and hash code depend only on cId, so two Country objects with
 * the same id count as one in sets and maps, whatever their other fields hold.
 */
package com.calrovex.bookgangapurchase.data;

public class Country {

    /**
     * DisplaySequence is assigned only by its setter, never by a constructor, so it starts null.
     */
    String cId,DisplaySequence,ISDCode,MobileNumberLength;
    String cName;


    public Country(String cId, String cName,String ISDCode,String MobileNumberLength) {
        this.cId = cId;
        this.cName = cName;
        this.ISDCode = ISDCode;
        this.MobileNumberLength = MobileNumberLength;
    }

    /**
     * This form leaves ISDCode and MobileNumberLength null.
     */
    public Country(String cId, String cName) {
        this.cId = cId;
        this.cName = cName;
    }

    public String getMobileNumberLength() {
        return MobileNumberLength;
    }

    public void setMobileNumberLength(String mobileNumberLength) {
        MobileNumberLength = mobileNumberLength;
    }

    public String getDisplaySequence() {
        return DisplaySequence;
    }

    public void setDisplaySequence(String displaySequence) {
        DisplaySequence = displaySequence;
    }

    public String getISDCode() {
        return ISDCode;
    }

    public void setISDCode(String ISDCode) {
        this.ISDCode = ISDCode;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares classes with getClass rather than instanceof, so a subclass instance never
        // equals a plain Country.
        if (o == null || getClass() != o.getClass()) return false;

        Country country = (Country) o;

        // Null-safe comparison: two null ids count as equal, so new Country(null, "A") equals new
        // Country(null, "B").
        return getcId() != null ? getcId().equals(country.getcId()) : country.getcId() == null;

    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, which stays consistent with equals treating all null ids as
        // equal.
        return getcId() != null ? getcId().hashCode() : 0;
    }
}
