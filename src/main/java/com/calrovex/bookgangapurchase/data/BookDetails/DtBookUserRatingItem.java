/*
 * Holds one user's rating of a book, decoded by Gson from the JSON keys named in the annotations,
 * with every value kept as a String. Unlike the other item classes shown, it implements
 * Serializable. All its fields are Strings, so none of them blocks Java serialization. Accessors
 * are plain reads and writes, and toString prints all ten fields.
 */
package com.calrovex.bookgangapurchase.data.BookDetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DtBookUserRatingItem implements Serializable {

	@SerializedName("ProfileID")
	private String profileID;

	/**
	 * RatingDateTime stays as raw text, so ordering ratings by time needs a parse by the caller.
	 */
	@SerializedName("RatingDateTime")
	private String ratingDateTime;

	@SerializedName("SmallSMObjectId")
	private String smallSMObjectId;

	@SerializedName("Comments")
	private String comments;

	/**
	 * Rating is text, so a rating of 4 arrives as "4". Averaging several ratings means parsing
	 * each one and handling null for a missing key.
	 */
	@SerializedName("Rating")
	private String rating;

	@SerializedName("SmallSMServerID")
	private String smallSMServerID;

	@SerializedName("ProfileName")
	private String profileName;

	/**
	 * ProfileEmailAddressName and EmailAddress are separate keys, filled independently with no
	 * link kept between them.
	 */
	@SerializedName("ProfileEmailAddressName")
	private String profileEmailAddressName;

	@SerializedName("EmailAddress")
	private String emailAddress;

	@SerializedName("Name")
	private String name;

	public String getProfileID(){
		return profileID;
	}

	public void setProfileID(String profileID){
		this.profileID = profileID;
	}

	public String getRatingDateTime(){
		return ratingDateTime;
	}

	public void setRatingDateTime(String ratingDateTime){
		this.ratingDateTime = ratingDateTime;
	}

	public String getSmallSMObjectId(){
		return smallSMObjectId;
	}

	public void setSmallSMObjectId(String smallSMObjectId){
		this.smallSMObjectId = smallSMObjectId;
	}

	public String getComments(){
		return comments;
	}

	public void setComments(String comments){
		this.comments = comments;
	}

	public String getRating(){
		return rating;
	}

	public void setRating(String rating){
		this.rating = rating;
	}

	public String getSmallSMServerID(){
		return smallSMServerID;
	}

	public void setSmallSMServerID(String smallSMServerID){
		this.smallSMServerID = smallSMServerID;
	}

	public String getProfileName(){
		return profileName;
	}

	public void setProfileName(String profileName){
		this.profileName = profileName;
	}

	public String getProfileEmailAddressName(){
		return profileEmailAddressName;
	}

	public void setProfileEmailAddressName(String profileEmailAddressName){
		this.profileEmailAddressName = profileEmailAddressName;
	}

	public String getEmailAddress(){
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress){
		this.emailAddress = emailAddress;
	}

	public String getName(){
		return name;
	}

	public void setName(String name){
		this.name = name;
	}

	@Override
 	public String toString(){
		// Every field is printed, including the email fields, so logging this output exposes them.
		// As with the other items, a null field appears as 'null'.
		return 
			"DtBookUserRatingItem{" + 
			"profileID = '" + profileID + '\'' + 
			",ratingDateTime = '" + ratingDateTime + '\'' + 
			",smallSMObjectId = '" + smallSMObjectId + '\'' + 
			",comments = '" + comments + '\'' + 
			",rating = '" + rating + '\'' + 
			",smallSMServerID = '" + smallSMServerID + '\'' + 
			",profileName = '" + profileName + '\'' + 
			",profileEmailAddressName = '" + profileEmailAddressName + '\'' + 
			",emailAddress = '" + emailAddress + '\'' + 
			",name = '" + name + '\'' + 
			"}";
		}
}
