/*
 * Top-level Gson model for a category listing response: the JSON key "dtList" becomes a DtList,
 * whose "dtData" array holds one DtDataItem per entry, and "status" is kept as a raw string.
 */
package com.calrovex.bookgangapurchase.data.CategoryListing;

import com.google.gson.annotations.SerializedName;

/**
 * Base class for Category listing object
 */
public class CategoryListObj
{
    @SerializedName("dtList")
    private DtList dtList;

    @SerializedName("status")
    private String status;

    public DtList getDtList()
    {
        return dtList;
    }

    public void setDtList(DtList dtList)
    {
        this.dtList = dtList;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    @Override
    public String toString()
    {
        // Nested objects print through their own toString, so the whole tree appears in one
        // string.
        return
                "CategoryListObj{" +
                        "dtList = '" + dtList + '\'' +
                        ",status = '" + status + '\'' +
                        "}";
    }
}
