package com.calrovex.bookgangapurchase.data.CityData;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Uses CityData.DtStatesItem, which shares its simple name with the state list item; imports
 * must pick this package.
 */
public class Data {

    @SerializedName("dtData")
    private List<DtStatesItem> dtData;

    public List<DtStatesItem> getDtData() {
        return dtData;
    }

    public void setDtData(List<DtStatesItem> dtData) {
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
