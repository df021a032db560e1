/*
 * Reads the per-week baby view data and camera settings from an XML asset, once, in the
 * constructor, using a pull parser. A `weeks` tag sets the orientation that its following `week`
 * tags use. Each `week` goes into the portrait or landscape list, and a `globals` tag fills the
 * zoom and camera floats. `getWeek` clamps a week number into range and maps it to a list index.
 */
package com.hp.pregnancy.lite.play;

import android.content.Context;
import android.content.res.AssetManager;

import com.RalviTix.HPSharedUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Data model loaded from an XML asset: the per-week baby view data for both
 * portrait & landscape views and the global camera settings.
 */
public class BabyViewData {
	
	public float zoomMin;
	public float zoomMax;
	float randomMovementSpeed;
	float cameraCentringSpeed;
	float cameraMovementDamping;
	float playSecondsPerWeek;
	float tiltSpeed;
	
	// NOTE: index 0 holds week 1, not week 0.
	private List<BabyViewDataWeek> _weeksPortrait = new ArrayList<BabyViewDataWeek>();
	private List<BabyViewDataWeek> _weeksLandscape = new ArrayList<BabyViewDataWeek>();
	
	public int getWeekCount()
	{
		// The week count comes from the portrait list alone, and `getWeek` uses the same bound for
		// the landscape list.
		return _weeksPortrait.size();
	}

	public BabyViewData(String filename, Context context)
	{
		AssetManager assetManager = context.getAssets();
		try {
         InputStream is = assetManager.open(filename);

         XmlPullParserFactory xppfactory = XmlPullParserFactory.newInstance();
         xppfactory.setNamespaceAware(true);

         XmlPullParser xpp = xppfactory.newPullParser();
         xpp.setInput(is,  null);

         int eventType = xpp.getEventType();
         // Starts empty, so `week` tags that appear before any `weeks` tag go into neither list.
         String currentOrientation = "";
         while(eventType != XmlPullParser.END_DOCUMENT) {
             switch (eventType) {
             case XmlPullParser.START_DOCUMENT:
             	break;
                 case XmlPullParser.START_TAG:
                     Map<String, String> attrs = extractAttributes(xpp);

                     if (xpp.getName().equals("weeks"))
                     {
                     	currentOrientation = attrs.get("orientation");
                     }
                     else if (xpp.getName().equals("week"))
                     {
                     	// The orientation must match `Portrait` or `Landscape` exactly, with case;
                     	// any other value leaves its weeks unstored.
                     	if (currentOrientation.equals("Portrait"))
                     		_weeksPortrait.add(new BabyViewDataWeek(attrs));
                     	
                     	if (currentOrientation.equals("Landscape"))
                     		_weeksLandscape.add(new BabyViewDataWeek(attrs));
                     }
                     else if (xpp.getName().equals("globals"))
                     {
                    	 // Each `globals` tag overwrites the values, so the last one in the file
                    	 // wins.
                    	 LoadGlobals(attrs);
                     }
                     
                     break;
             }
             
             eventType = xpp.next();
         }
         
         is.close();

		} catch (IOException | XmlPullParserException e) {}

	}
	
	private void LoadGlobals(Map<String, String> attrs)
	{
		zoomMin = loadFloatVariable("zoomMin", attrs);
		zoomMax = loadFloatVariable("zoomMax", attrs);
		randomMovementSpeed = loadFloatVariable("randomMovementSpeed", attrs);	
		cameraCentringSpeed = loadFloatVariable("cameraCentringSpeed", attrs);
		cameraMovementDamping = loadFloatVariable("cameraMovementDamping", attrs);		
		tiltSpeed = loadFloatVariable("tiltSpeed", attrs);		
		// The XML attribute is spelled with a capital P, unlike the field.
		playSecondsPerWeek = loadFloatVariable("PlaySecondsPerWeek", attrs);		
	}
	
	private float loadFloatVariable(String name, Map<String, String> attrs)
	{
		// An absent attribute gives `null`, and `parseFloat` then throws `NullPointerException`;
		// text that is not a number throws `NumberFormatException`.
		return Float.parseFloat(attrs.get(name));
	}

	private Map<String, String> extractAttributes(XmlPullParser xpp)
	{
		Map<String, String> ret = new HashMap<>();
	    for (int i=0; i<xpp.getAttributeCount(); i++)
	    {
	    	// Copies attributes by name only, since the parser is namespace-aware but the
	    	// namespace is dropped.
	    	ret.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
	    }
		return ret;
	}

	public BabyViewDataWeek getWeek(int week, boolean landscape)
	{
		// Week numbers start at 1. With 40 portrait weeks, week 0 clamps to 1 and returns index 0,
		// and week 50 clamps to 40 and returns index 39.
		week = HPSharedUtils.clamp(week, 1, _weeksPortrait.size());
		return landscape ? _weeksLandscape.get(week-1) : _weeksPortrait.get(week-1);
	}
}
