/*
 * Plain data holder for one notification entry read from the feed; HandleXML fills its public
 * fields while parsing.
 */
package com.hp.pregnancy.rssfeed;

public class FeedNotification {

	public enum Type {

		LARGE("large"), SMALL("small");

		private final String type;

		Type(String type) {
			this.type = type;
		}

	}

	public String notification;

	public Type type;

	public String locale;

	public String color;

	public String previewImage;

	public String heading;

	public String subHeading;

	public String country;

	public String destination;

}
