package com.calrovex.bookgangapurchase.data.CityData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Uses CityData.DtDataItem, which shares its simple name with the category listing item; imports
 * must pick this package.
 */
public class Data {

    @SerializedName("dtData")
    private List<DtDataItem> dtData;

    public List<DtDataItem> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtDataItem> dtData) {
        this.dtData = dtData;
    }

    @Override
    public String toString() {
        return
                "Data{" +
                        "dtData = '" + dtData + '\'' +
                        "}";
    }
}
