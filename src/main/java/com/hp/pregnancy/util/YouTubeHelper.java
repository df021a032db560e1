/*
 * Pulls the video id out of a YouTube address with one regular expression.
 */
package com.hp.pregnancy.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the video id in a YouTube address (watch?v=, youtu.be/, embed/ or v/ forms); an address without one gives
 * the text back as it is, so a bare id passes through.
 */
public class YouTubeHelper {
    /**
     * The id is six or more letters, digits, underscores or dashes after the first marker found,
     * so "youtu.be/abc123XYZ?t=5" gives "abc123XYZ", stopping at the question mark.
     */
    private static final Pattern VIDEO_ID = Pattern.compile("(?:v=|youtu\\.be/|embed/|/v/)([A-Za-z0-9_-]{6,})");

    public String extractVideoIdFromUrl(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = VIDEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : url;
    }
}
