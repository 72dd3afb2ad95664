/*
 * Gson model for one row of the city listing, pairing a city with its district or county and its
 * sub-district or county. Every value, ids included, is kept as a String under its exact JSON key,
 * and the accessors only read and write fields.
 */
package com.calrovex.bookgangapurchase.data.CityData;

import com.google.gson.annotations.SerializedName;

public class DtStatesItem {

    @SerializedName("DistrictCountyName")
    private String districtCountyName;

    /**
     * CityId and DistrictCountyId are text, so parse them before numeric use and compare them with
     * equals.
     */
    @SerializedName("CityId")
    private String cityId;

    @SerializedName("CityName")
    private String cityName;

    @SerializedName("SubDistrictCountyName")
    private String subDistrictCountyName;

    @SerializedName("DistrictCountyId")
    private String districtCountyId;

    /**
     * Filled from the key "Column1". Renaming the field keeps the binding, because the annotation
     * sets the key.
     */
    @SerializedName("Column1")
    private String column1;

    public String getDistrictCountyName() {
        return districtCountyName;
    }

    public void setDistrictCountyName(String districtCountyName) {
        this.districtCountyName = districtCountyName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSubDistrictCountyName() {
        return subDistrictCountyName;
    }

    public void setSubDistrictCountyName(String subDistrictCountyName) {
        this.subDistrictCountyName = subDistrictCountyName;
    }

    public String getDistrictCountyId() {
        return districtCountyId;
    }

    public void setDistrictCountyId(String districtCountyId) {
        this.districtCountyId = districtCountyId;
    }

    public String getColumn1() {
        return column1;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    @Override
    public String toString() {
        // Prints all six fields, each wrapped in single quotes, so a null shows as 'null'.
        return
                "DtStatesItem{" +
                        "districtCountyName = '" + districtCountyName + '\'' +
                        ",cityId = '" + cityId + '\'' +
                        ",cityName = '" + cityName + '\'' +
                        ",subDistrictCountyName = '" + subDistrictCountyName + '\'' +
                        ",districtCountyId = '" + districtCountyId + '\'' +
                        ",column1 = '" + column1 + '\'' +
                        "}";
    }
}
