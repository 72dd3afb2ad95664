/*
 * Top-level Gson model for a city listing response: the "dtData" key maps to a single DtData
 * object, whose "dtStates" array yields DtStatesItem rows, and "status" stays a raw string. Either
 * field is null when its key is missing.
 */
package com.calrovex.bookgangapurchase.data.CityData;

import com.google.gson.annotations.SerializedName;

/**
 * Base class for city listing object
 */
public class CityDataObj {

    @SerializedName("dtData")
    private DtData dtData;

    @SerializedName("status")
    private String status;

    public DtData getDtData() {
        return dtData;
    }

    public void setDtData(DtData dtData) {
        this.dtData = dtData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return
                "CityDataObj{" +
                        "dtData = '" + dtData + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
