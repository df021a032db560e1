/*
 * Downloads an XML feed of notifications from the URL given at construction and parses it with a
 * pull parser. Each entry is stored in a map keyed by its uppercased language and country joined
 * by an underscore. fetchXML fills that map, and getNewsfeedData and buildKey turn a country name
 * and a device locale into the same key form. Lookups on an instance find entries only after
 * fetchXML has run on that same instance.
 */
package com.hp.pregnancy.rssfeed;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.hp.pregnancy.constants.PregnancyAppConstants;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class HandleXML implements PregnancyAppConstants
{
	private final String TAG_LANGUAGE = "language";
	private final String TAG_COLOR = "color";
	private final String TAG_HEADLINE = "headline";
	private final String TAG_SUB_HEADLINE = "subheadline";
	private final String TAG_NOTIFICATION = "notification";
	private final String TAG_PREVIEW = "preview";
	private final String TAG_TYPE = "type";
	private final String TAG_COUNTRY = "country";
	private final String TAG_DESTINATION = "destination";

	private XmlPullParserFactory xmlFactoryObject;

	ArrayList<String> titleNew = new ArrayList<>();
	ArrayList<String> link = new ArrayList<>();
	ArrayList<String> description = new ArrayList<String>();
	ArrayList<String> imageUrl = new ArrayList<String>();

	private String urlString = null;
	public volatile boolean parsingComplete = true;
	/**
	 * Entries keyed as LANGUAGE_COUNTRY. fetchXML adds to this map on each call without clearing
	 * it, so a later entry with the same key replaces the earlier one.
	 */
	HashMap<String, FeedNotification> map = new HashMap<String, FeedNotification>();

	public HandleXML(String url)
	{
		this.urlString = url;
	}

	public String[] getTitle()
	{
		return titleNew.toArray(new String[titleNew.size()]);
	}

	public String getLink()
	{
		return (link != null && link.size() > 1) ? link.get(1) : "link";
	}

	public String getDescription()
	{
		return (description != null && description.size() > 1) ? description.get(1) : "description";
	}

	public String getImageUrl()
	{
		return (imageUrl != null && imageUrl.size() > 0) ? imageUrl.get(0) : "ImageUrl";
	}

	public HashMap<String, FeedNotification> getNewsfeedData()
	{
		// When the map is not empty, the live map itself is returned, so changes made by the
		// caller show up in later lookups. When it is empty, a new map is returned.
		return map.size() <= 0 ? new HashMap<String, FeedNotification>() : map;

	}

	/**
	 * Returns null when the map is empty, the locale matches none of the prefixes below, or no
	 * entry has the key. Both arguments must be non-null. For example, "France" with "fr_CA" looks
	 * up "FR_FRANCE", while "en_AU" falls to the generic English branch and looks up "US_FRANCE".
	 */
	public FeedNotification getNewsfeedData(String destCountry, String localeInfo)
	{
		FeedNotification notification = null;
		// The word "and" is replaced before upper-casing; for example, "Antigua and
		// Barbuda" becomes "ANTIGUA & BARBUDA".
		if (destCountry.contains("and"))
		{
			destCountry = destCountry.replace(" and ", " & ");
		}
		destCountry = destCountry.toUpperCase();

		if (map.size() > 0)
		{
			if (localeInfo.equals("en_US"))
				notification = map.get("US_" + destCountry.toUpperCase());
			else if (localeInfo.equals("en_GB"))
			{
				notification = map.get("UK_" + destCountry);
			}
			else if (localeInfo.startsWith("en"))
				notification = map.get("US_" + destCountry);
			else if (localeInfo.startsWith("es"))
				notification = map.get("ES_" + destCountry);
			else if (localeInfo.startsWith("fr"))
				notification = map.get("FR_" + destCountry);
			else if (localeInfo.startsWith("de"))
				notification = map.get("DE_" + destCountry);
			else if (localeInfo.startsWith("ru"))
				notification = map.get("RU_" + destCountry);
			else if (localeInfo.startsWith("pt"))
				notification = map.get("BPT_" + destCountry);

			else if (localeInfo.startsWith("af") || localeInfo.equalsIgnoreCase("af"))
			{
				notification = map.get("AF_" + destCountry);
			}
		}
		return notification;
	}

	/**
	 * Builds the key getNewsfeedData looks up without needing an instance or map. It returns null
	 * for locales outside the listed prefixes, such as "it_IT".
	 */
	public static String buildKey(String dest, String locale)
	{
		if (dest.contains("and"))
		{
			dest = dest.replace(" and ", " & ");
		}
		dest = dest.toUpperCase();

		if (locale.equals("en_US"))
			return "US_" + dest;
		else if (locale.equals("en_GB"))
			return "UK_" + dest;
		else if (locale.startsWith("en"))
			return "US_" + dest;
		else if (locale.startsWith("es"))
			return "ES_" + dest;
		else if (locale.startsWith("fr"))
			return "FR_" + dest;
		else if (locale.startsWith("de"))
			return "DE_" + dest;
		else if (locale.startsWith("ru"))
			return "RU_" + dest;
		else if (locale.startsWith("pt"))
			return "BPT_" + dest;

		else if (locale.startsWith("af") || locale.equalsIgnoreCase("af"))
		{
			return "AF_" + dest;
		}

		return null;
	}

	/**
	 * Any exception, such as a network failure or an unknown type value, stops parsing early.
	 * Entries stored before that point stay in the map and are still returned.
	 */
	public HashMap<String, FeedNotification> fetchXML()
	{
		InputStream stream = null;
		try
		{
			URL url = new URL(urlString);
			// The connection is wrapped for Firebase Performance Monitoring; instrument returns
			// Object, hence the cast.
			URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

			stream = conn.getInputStream();
			xmlFactoryObject = XmlPullParserFactory.newInstance();
			XmlPullParser myParser = xmlFactoryObject.newPullParser();

			myParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			myParser.setInput(stream, null);

			String text = null;

			int event = myParser.getEventType();
			FeedNotification notification = null;
			while (event != XmlPullParser.END_DOCUMENT)
			{
				String name = myParser.getName();

				switch (event)
				{
					case XmlPullParser.START_TAG:
						// Clearing the text at each start tag keeps one element's text from
						// leaking into the next. An element with no text is stored as an empty
						// string.
						text = "";
						// Depth 2 means a direct child of the root element. A notification element
						// nested deeper holds the body text of the current entry and does not
						// start a new entry.
						if (name.equalsIgnoreCase(TAG_NOTIFICATION) && myParser.getDepth() == 2)
						{
							notification = new FeedNotification();
						}
						break;
					case XmlPullParser.TEXT:
						text = myParser.getText();
						break;
					case XmlPullParser.END_TAG:
						// A top-level notification element is complete; key it by locale and country
						if (name.equalsIgnoreCase(TAG_NOTIFICATION) && myParser.getDepth() == 2)
						{
							// Language and country must appear before this end tag; otherwise
							// toUpperCase throws and parsing ends. For example, language "us" with
							// country "Brazil" is stored under "US_BRAZIL".
							map.put(notification.locale.toUpperCase() + "_" + notification.country.toUpperCase(), notification);
						}
						switch (name)
						{

							case TAG_LANGUAGE:
								notification.locale = text;
								break;
							case TAG_COLOR:
								notification.color = text;
								break;
							case TAG_TYPE:
								// The text is matched to the enum ignoring case, so "large"
								// becomes LARGE. Any other value throws and ends parsing.
								notification.type = FeedNotification.Type.valueOf(text.toUpperCase());
								break;
							case TAG_HEADLINE:
								notification.heading = text;
								break;
							case TAG_SUB_HEADLINE:
								notification.subHeading = text;
								break;
							case TAG_NOTIFICATION:
								// At an end tag the depth is still that of the element, so depth 3
								// selects the nested body. The entry's own depth-2 closing tag
								// skips this assignment.
								if (myParser.getDepth() == 3)
									notification.notification = text;
								break;
							case TAG_PREVIEW:
								notification.previewImage = text;
								break;
							case TAG_COUNTRY:
								notification.country = text;
								break;
							case TAG_DESTINATION:
								notification.destination = text;
								break;
							default:
								break;
						}
						text = "";
						break;
					default:
						break;

				}
				event = myParser.next();
			}

		} catch (Exception ex)
		{
			ex.printStackTrace();
		} finally
		{

			try
			{
				if (stream != null)
					stream.close();

			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return map;
	}
}
