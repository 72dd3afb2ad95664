/*
 * Holds one home-page slider entry as read by Gson. It carries an id, a display name, a link, an
 * image path, a sequence and a visibility value. Each field is filled from the JSON key in its
 * annotation and stays null when that key is absent. HomeSliderObj supplies these entries as its
 * list.
 */
package com.calrovex.bookgangapurchase.data.HomeSlider;

import com.google.gson.annotations.SerializedName;

public class DtSliderItem{

	@SerializedName("LandingSliderId")
	private String landingSliderId;

	@SerializedName("LandingSliderName")
	private String landingSliderName;

	@SerializedName("LandingSliderLink")
	private String landingSliderLink;

	@SerializedName("ImagePath")
	private String imagePath;

	/**
	 * The sequence is text, so ordering by it as a String puts "10" before "2". Parse it before
	 * using it as a position.
	 */
	@SerializedName("Sequence")
	private String sequence;

	/**
	 * Visibility is a String, not a boolean. A JSON number or boolean under this key is read as
	 * its text, so compare against the exact text the server sends.
	 */
	@SerializedName("isVisible")
	private String isVisible;

	public String getLandingSliderId(){
		return landingSliderId;
	}

	public void setLandingSliderId(String landingSliderId){
		this.landingSliderId = landingSliderId;
	}

	public String getLandingSliderName(){
		return landingSliderName;
	}

	public void setLandingSliderName(String landingSliderName){
		this.landingSliderName = landingSliderName;
	}

	public String getLandingSliderLink(){
		return landingSliderLink;
	}

	public void setLandingSliderLink(String landingSliderLink){
		this.landingSliderLink = landingSliderLink;
	}

	public String getImagePath(){
		return imagePath;
	}

	public void setImagePath(String imagePath){
		this.imagePath = imagePath;
	}

	public String getSequence(){
		return sequence;
	}

	public void setSequence(String sequence){
		this.sequence = sequence;
	}

	public String getIsVisible(){
		return isVisible;
	}

	public void setIsVisible(String isVisible){
		this.isVisible = isVisible;
	}

	@Override
 	public String toString(){
		// Fields print in declaration order, each in single quotes.
		return 
			"DtSliderItem{" + 
			"landingSliderId = '" + landingSliderId + '\'' + 
			",landingSliderName = '" + landingSliderName + '\'' + 
			",landingSliderLink = '" + landingSliderLink + '\'' + 
			",imagePath = '" + imagePath + '\'' + 
			",sequence = '" + sequence + '\'' + 
			",isVisible = '" + isVisible + '\'' + 
			"}";
		}
}
