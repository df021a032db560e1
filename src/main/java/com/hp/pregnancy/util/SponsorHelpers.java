/*
 * Gives the sponsored product page for an index from a fixed list.
 */
package com.hp.pregnancy.util;

/**
 * The pages of the sponsored products that the baby tab can open (BabyScreenTab, argument
 * isProduct). This copy has no sponsor: the page is a placeholder address.
 */
public class SponsorHelpers {

    private static final String[] ADVERT_URLS = {"https://www.sponsor.example/"};

    /**
     * The page of the sponsored product at the index; the first one for an index out of range.
     */
    public static String getFemibionAdvertURL(int index) {
        // Out-of-range indexes fall back to entry 0: with one entry, both 1 and -1 give the first
        // page.
        return ADVERT_URLS[index >= 0 && index < ADVERT_URLS.length ? index : 0];
    }
}
