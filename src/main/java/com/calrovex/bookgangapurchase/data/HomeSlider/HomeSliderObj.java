/*
 * Wraps a slider response: a status text and the list of DtSliderItem entries read from
 * "dtSlider". Either value may be null.
 */
package com.calrovex.bookgangapurchase.data.HomeSlider;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeSliderObj{

	@SerializedName("dtSlider")
	private List<DtSliderItem> dtSlider;

	@SerializedName("status")
	private String status;

	public List<DtSliderItem> getDtSlider(){
		return dtSlider;
	}

	public void setDtSlider(List<DtSliderItem> dtSlider){
		this.dtSlider = dtSlider;
	}

	public String getStatus(){
		return status;
	}

	public void setStatus(String status){
		this.status = status;
	}

	@Override
 	public String toString(){
		// For example, status "1" with an empty list prints HomeSliderObj{dtSlider = '[]',status =
		// '1'}.
		return 
			"HomeSliderObj{" + 
			"dtSlider = '" + dtSlider + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
