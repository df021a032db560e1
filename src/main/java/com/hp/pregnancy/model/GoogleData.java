/*
 * Serializable bundle of a Google sign-in's account values (ids, tokens, email, name, photo link)
 * plus profile choices such as due date, location and purchase flag, all in public mutable fields
 * with Java defaults.
 */
package com.hp.pregnancy.model;

import com.parse.ParseUser;

import java.io.Serializable;
import java.util.Date;

public class GoogleData implements Serializable{

	public String googleAccountId;
	public String idToken;
	public String email;
	public String firstName;
	public String lastName;
	public String profileUrl;
	public String accountType;
	public String accessToken;
	public boolean emailVerified;
	public boolean isReLoginUSer;
	public ParseUser oldUser;
	public String gender;
	public String relationship;
	public Date dueDate;
	public String showWeek;
	public String location;
	public String babyGender;
	public boolean isAppPurchased;
}
