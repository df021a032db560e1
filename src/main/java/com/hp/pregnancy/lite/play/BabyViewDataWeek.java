/*
 * Builds one week's scene settings from a map of string values keyed by field name, parsing every
 * entry once in the constructor into plain fields that other classes in the package read directly.
 * Strings are stored as given, while numbers and flags go through small parse helpers, so every
 * numeric or flag key must be present and well formed or construction throws. Lens-flare elements
 * are read in a loop into a fixed array of four, each from keys built from its index, and are
 * handed out afterwards by index.
 */
package com.hp.pregnancy.lite.play;

import java.util.Map;

/**
 * Baby data specific to a week
 */
public class BabyViewDataWeek
{
	// week dependent variables
	String babyImage;
	String backgroundImage;
	String foregroundImage;
	
	/**
	 * Sets both the array size and the loop bound, so the data must carry keys for indices 0 to 3.
	 */
	static final int LENS_FLARE_ELEMENT_COUNT = 4;
	/**
	 * One flare piece: its image name plus the offset, scale and alpha read from that element's
	 * indexed keys.
	 */
	class LensFlareElement
	{
		String image;
		
		float offset;
		float scale;
		float alpha;
	}
	/**
	 * The constructor fills every slot, so no slot is null once it returns.
	 */
	private LensFlareElement[] lensFlareElements = new LensFlareElement[LENS_FLARE_ELEMENT_COUNT];

	String particleImage1;
	String particleImage2;
	/**
	 * Parsed as a whole number, so a value such as "12.5" throws NumberFormatException.
	 */
	int particleCount;
	float backgroundOffsetX;
	float backgroundOffsetY;
	float babyOffsetX;
	float babyOffsetY;
	float foregroundOffsetX;
	float foregroundOffsetY;
	float backgroundScaleX;
	float backgroundScaleY;
	float babyScaleX;
	float babyScaleY;
	float foregroundScaleX;
	float foregroundScaleY;
	float lensFlareOffsetX;
	float lensFlareOffsetY;
	float backgroundDepth;
	float midgroundDepth;
	float foregroundDepth;
	float lensFlareDepth;
	float backgroundRotation;
	float transitionBlendTime;
	float transitionScale;
	float particleOffsetX;
	float particleOffsetY;
	float particleScale;
	float particleSpreadX;
	float particleSpreadY;
	float particleDepthMin;
	float particleDepthMax;
	boolean foregroundClampLeft;
	boolean foregroundClampRight;
	boolean foregroundClampTop;
	boolean foregroundClampBottom;
	boolean babyClampLeft;
	boolean babyClampRight;
	boolean babyClampTop;
	boolean babyClampBottom;
	boolean backgroundUniformScale;
	boolean foregroundUniformScale;
	boolean midgroundUniformScale;
	
	BabyViewDataWeek(Map<String, String> dataBundle)
	{
		babyImage = loadStringVariable("babyImage", dataBundle);
		
		backgroundImage = loadStringVariable("backgroundImage", dataBundle);
		foregroundImage = loadStringVariable("foregroundImage", dataBundle);

		// Keys are built from the index, so i = 2 reads lensFlareElement2Image,
		// lensFlareElement2Offset, lensFlareElement2Scale and lensFlareElement2Alpha.
		for(int i = 0; i < LENS_FLARE_ELEMENT_COUNT; i++)
		{
			LensFlareElement elem = new LensFlareElement();
			elem.image = loadStringVariable("lensFlareElement" + i + "Image", dataBundle);
			elem.offset = loadFloatVariable("lensFlareElement" + i + "Offset", dataBundle);
			elem.scale = loadFloatVariable("lensFlareElement" + i + "Scale", dataBundle);
			elem.alpha = loadFloatVariable("lensFlareElement" + i + "Alpha", dataBundle);
			lensFlareElements[i] = elem;
		}
		
		particleImage1 = loadStringVariable("particleImage1", dataBundle);
		particleImage2 = loadStringVariable("particleImage2", dataBundle);
		particleCount = loadIntVariable("particleCount", dataBundle);

		// positioning
		backgroundOffsetX = loadFloatVariable("backgroundOffsetX", dataBundle);
		backgroundOffsetY = loadFloatVariable("backgroundOffsetY", dataBundle);

		babyOffsetX = loadFloatVariable("babyOffsetX", dataBundle);
		babyOffsetY = loadFloatVariable("babyOffsetY", dataBundle);

		foregroundOffsetX = loadFloatVariable("foregroundOffsetX", dataBundle);
		foregroundOffsetY = loadFloatVariable("foregroundOffsetY", dataBundle);

		// scale

		backgroundScaleX = loadFloatVariable("backgroundScaleX", dataBundle);
		backgroundScaleY = loadFloatVariable("backgroundScaleY", dataBundle);

		babyScaleX = loadFloatVariable("babyScaleX", dataBundle);
		babyScaleY = loadFloatVariable("babyScaleY", dataBundle);

		foregroundScaleX = loadFloatVariable("foregroundScaleX", dataBundle);
		foregroundScaleY = loadFloatVariable("foregroundScaleY", dataBundle);

		// lens flare
		lensFlareOffsetX = loadFloatVariable("lensFlareOffsetX", dataBundle);
		lensFlareOffsetY = loadFloatVariable("lensFlareOffsetY", dataBundle);

		// depth
		backgroundDepth = loadFloatVariable("backgroundDepth", dataBundle);
		midgroundDepth = loadFloatVariable("midgroundDepth", dataBundle);
		foregroundDepth = loadFloatVariable("foregroundDepth", dataBundle);
		lensFlareDepth = loadFloatVariable("lensFlareDepth", dataBundle);

		// rotation
		backgroundRotation = loadFloatVariable("backgroundRotation", dataBundle);

		// transitions
		transitionBlendTime = loadFloatVariable("transitionBlendTime", dataBundle);
		transitionScale = loadFloatVariable("transitionScale", dataBundle);

		// particles
		particleOffsetX = loadFloatVariable("particleOffsetX", dataBundle);
		particleOffsetY = loadFloatVariable("particleOffsetY", dataBundle);
		particleScale = loadFloatVariable("particleScale", dataBundle);
		particleSpreadX = loadFloatVariable("particleSpreadX", dataBundle);
		particleSpreadY = loadFloatVariable("particleSpreadY", dataBundle);
		particleDepthMin = loadFloatVariable("particleDepthMin", dataBundle);
		particleDepthMax = loadFloatVariable("particleDepthMax", dataBundle);
		
		// clamps
		foregroundClampLeft = loadBoolVariable("foregroundClampLeft", dataBundle);
		foregroundClampRight = loadBoolVariable("foregroundClampRight", dataBundle);
		foregroundClampTop = loadBoolVariable("foregroundClampTop", dataBundle);
		foregroundClampBottom = loadBoolVariable("foregroundClampBottom", dataBundle);

		babyClampLeft = loadBoolVariable("babyClampLeft", dataBundle);
		babyClampRight = loadBoolVariable("babyClampRight", dataBundle);
		babyClampTop = loadBoolVariable("babyClampTop", dataBundle);
		babyClampBottom = loadBoolVariable("babyClampBottom", dataBundle);

		// uniform scaling
		backgroundUniformScale = loadBoolVariable("backgroundUniformScale", dataBundle);
		foregroundUniformScale = loadBoolVariable("foregroundUniformScale", dataBundle);
		midgroundUniformScale = loadBoolVariable("midgroundUniformScale", dataBundle);
	}
	
	/**
	 * Any integer above zero is true: "1" or "5" gives true, "0" or "-1" gives false, and text
	 * such as "true" throws NumberFormatException from the int parse.
	 */
	private boolean loadBoolVariable(String key, Map<String, String> dataBundle)
	{
		return loadIntVariable(key, dataBundle) > 0;
	}

	/**
	 * A missing key makes dataBundle.get return null, which Float.parseFloat rejects with a
	 * NullPointerException, so each float key is required.
	 */
	private float loadFloatVariable(String key, Map<String, String> dataBundle)
	{
		return Float.parseFloat(dataBundle.get(key));
	}
	
	/**
	 * Same requirement as for floats: a null from a missing key makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private int loadIntVariable(String key, Map<String, String> dataBundle)
	{
		return Integer.parseInt(dataBundle.get(key));
	}
	
	/**
	 * The only loader that tolerates a missing key, which just leaves the field null.
	 */
	private String loadStringVariable(String key, Map<String, String> dataBundle)
	{
		return dataBundle.get(key);
	}

	/**
	 * Valid for i from 0 to LENS_FLARE_ELEMENT_COUNT - 1; returns the stored element itself, so
	 * changes made through it are seen by every caller.
	 */
	public LensFlareElement getLensFlareElement(int i)
	{
		return lensFlareElements[i];
	}
}
