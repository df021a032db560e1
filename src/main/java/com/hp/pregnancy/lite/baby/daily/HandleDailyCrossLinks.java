/*
 * Turns marked-up text into styled, tappable links and sends each tap to an in-app screen, an
 * external link or a share action. getSpannableString and getSpannableString_DailyArticle strip
 * the bracket or brace markers, style each enclosed run and attach a click span to it. A tap is
 * routed by day number through manageCrossLinks; the article variant also routes by the link's
 * position, and one host view routes by week through manageWeeklyCrossLinks. Screens open through
 * loadFragment or goToGuideSubContent, which take a tablet path through the host fragment's
 * manager or a phone path that casts the context to LandingScreenPhoneActivity.
 */
package com.hp.pregnancy.lite.baby.daily;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.lite.ContentViewScreen;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.baby.images.WeeklyImagesContainerScreen;
import com.hp.pregnancy.lite.baby.kickcounter.KickCounterScreen;
import com.hp.pregnancy.lite.baby.weekly.WeeklyInfoContainerScreen;
import com.hp.pregnancy.lite.me.appointment.MyAppointmentsListScreen;
import com.hp.pregnancy.lite.me.birthplan.BirthPlanListScreen;
import com.hp.pregnancy.lite.me.guide.GuideSubConentScreen;
import com.hp.pregnancy.lite.me.mybelly.MyBellyImageContainer;
import com.hp.pregnancy.lite.me.myweight.MyWeightScreen;
import com.hp.pregnancy.lite.me.todo.ToDoListScreen;
import com.hp.pregnancy.lite.more.babynames.BabyNamesScreen;
import com.hp.pregnancy.lite.more.contraction.ContractionsScreen;
import com.hp.pregnancy.lite.more.hospitalbag.HospitalBagCategoryScreen;
import com.hp.pregnancy.lite.more.shopping.ShoppingCategoryScreen;
import com.hp.pregnancy.lite.play.BabyViewScreen;
import com.hp.pregnancy.lite_tab.BabyScreenTab;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.lite_tab.TimeLineTabScreen;
import com.hp.pregnancy.menudrawer.PregnancySettingsScreenFragment;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.RateUsDialog;
import com.hp.pregnancy.util.ShareExportData;

public class HandleDailyCrossLinks implements PregnancyAppConstants {

    /**
     * Host fragment whose fragment manager performs the replacements on the tablet path.
     */
    private Fragment mFragment;
    /**
     * Used for colors, strings and starting activities; on the phone path it must be a
     * LandingScreenPhoneActivity, because it is cast to one.
     */
    private Context mContext;
    /**
     * Shared by every instance and set on each call to manageCrossLinks(int), so it holds the last
     * day routed there; -1 until the first such call.
     */
    public static int sDayNo = -1;

    /**
     * Keeps both references; no work is done until a span is built or tapped.
     */
    public HandleDailyCrossLinks(Context context, Fragment fragment) {
        mContext = context;
        mFragment = fragment;

    }

    /**
     * Returns a builder with the markers removed and every enclosed run underlined, colored and
     * clickable. For example, "Take [vitamins] daily" becomes "Take vitamins daily" with spans
     * over indices 5 to 13, which cover "vitamins". Every start marker needs a matching end marker
     * after it; otherwise idx2 is -1 and the replace call fails. Text without any "[" uses braces,
     * and text with neither marker comes back unchanged with no spans.
     */
    public SpannableStringBuilder getSpannableString(String stringToSpan, final int dayNo) {
        String startMarker;
        String endMarker;
        // The marker style is chosen once for the whole string, so one string cannot mix brackets
        // and braces; any braces in a bracketed string stay as plain text.
        if (stringToSpan.contains("[")) {
            startMarker = "[";
            endMarker = "]";
        } else {
            startMarker = "{";
            endMarker = "}";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(stringToSpan);
        // The first search runs on the raw string; before any removal its indices match the
        // builder's.
        int idx1 = stringToSpan.indexOf(startMarker);
        while (idx1 != -1) {
            // The start marker is deleted first, so idx1 now points at the first character of the
            // link text.
            ssb.replace(idx1, idx1 + 1, "");
            // The search starts at idx1 in the shortened text, so idx2 is the end marker's index
            // after the shift and becomes the exclusive end of the link run.
            int idx2 = ssb.toString().indexOf(endMarker, idx1);
            ssb.replace(idx2, idx2 + 1, "");
            // Snapshot taken after both markers are gone, so later searches give indices that
            // match the builder.
            String s = ssb.toString();
            // normal text style
            StyleSpan bss = new StyleSpan(android.graphics.Typeface.NORMAL);
            ssb.setSpan(bss, idx1, idx2, 0);
            // underline this word
            ssb.setSpan(new UnderlineSpan(), idx1, idx2, 0);
            //set Color
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.drawer_blue_light)), idx1, idx2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The click span captures dayNo; what a tap does depends on which TextView hosts the
            // text, not on which link is tapped.
            ClickableSpan myClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    // Host views with any other id ignore the tap.
                    switch (widget.getId()) {
                        case R.id.tv_desc:
                            manageCrossLinks(dayNo);
                            break;

                        // Every link in this view opens the same fixed external link through
                        // goToOtherApps.
                        case R.id.tv_baby_apps_desc:
                            goToOtherApps("https://ad.apps.fm/b-whhEJOHreDcRcuBPpqza5px440Px0vtrw1ww5B54xfkUpybCqeQ0rOk6rafZwDBk1XSMgTlKnT_CI0GxOFu2sZb-3NkVNY8BZtcC4Iq1E");
                            break;

                        // A new rating dialog is built on each tap and its rate action runs
                        // straight away.
                        case R.id.tv_rate_us_apps_desc:
                            RateUsDialog mDialog = new RateUsDialog(mContext);
                            mDialog.toRateUsAction();
                            break;


                        // In this view dayNo is handled as a week number by
                        // manageWeeklyCrossLinks.
                        case R.id.descText4:

                            manageWeeklyCrossLinks(dayNo);
                            break;


                    }
                }
            };
            ssb.setSpan(myClickableSpan, idx1, idx2, 0);
            // Searching from idx2 in the snapshot finds the next start marker; text already turned
            // into a link is never scanned again.
            idx1 = s.indexOf(startMarker, idx2);
        }
        return ssb;
    }


    /**
     * Works like getSpannableString, but each link gets a MyClickableSpan that carries its
     * zero-based position. A tap therefore runs the day routing and can also open a link chosen by
     * position, whatever view hosts the text.
     */
    public SpannableStringBuilder getSpannableString_DailyArticle(String stringToSpan, final int dayNo) {

        String startMarker;
        String endMarker;
        if (stringToSpan.contains("[")) {
            startMarker = "[";
            endMarker = "]";
        } else {
            startMarker = "{";
            endMarker = "}";
        }
        // Counts the links in order: the first enclosed run gets 0, the next gets 1 and so on. It
        // is incremented only after the span is attached.
        int mCounter = 0;
        SpannableStringBuilder ssb = new SpannableStringBuilder(stringToSpan);
        int idx1 = stringToSpan.indexOf(startMarker);
        while (idx1 != -1) {
            ssb.replace(idx1, idx1 + 1, "");
            int idx2 = ssb.toString().indexOf(endMarker, idx1);
            ssb.replace(idx2, idx2 + 1, "");
            String s = ssb.toString();
            // normal text style
            StyleSpan bss = new StyleSpan(android.graphics.Typeface.NORMAL);
            ssb.setSpan(bss, idx1, idx2, 0);
            // underline this word
            ssb.setSpan(new UnderlineSpan(), idx1, idx2, 0);
            //set Color
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.drawer_blue_light)), idx1, idx2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // each link remembers its position within the text
            ssb.setSpan(new MyClickableSpan(dayNo, mCounter), idx1, idx2, 0);
            idx1 = s.indexOf(startMarker, idx2);
            mCounter++;
        }
        return ssb;
    }

    /**
     * Inner class so a tap can reach the enclosing instance's context and routing methods.
     */
    public class MyClickableSpan extends ClickableSpan {
        int dayNo;
        int position;

        public MyClickableSpan(final int dayNo, int position) {
            this.dayNo = dayNo;
            this.position = position;
        }

        /**
         * Both routings run on every tap: the day routing may open a screen, and the position
         * routing may also open a browser for the same tap. Either one, both or neither may act,
         * depending on the day.
         */
        @Override
        public void onClick(View widget) {
            manageCrossLinks(dayNo);
            manageCrossLinks(dayNo, position);
        }
    }


    /**
     * Only days 76 and 101 have links. On day 76, position 0 picks the first link and any other
     * position picks the second; day 101 opens the same link whatever the position.
     */
    private void manageCrossLinks(int dayNo, int position) {
        String mHyperLink = "";
        switch (dayNo) {
            case 76:
                if (position == 0)
                    mHyperLink = "https://www.ncbi.nlm.nih.gov/pubmed/17150070";
                else
                    mHyperLink = "http://news.bbc.co.uk/1/hi/health/3604275.stm";
                break;
            case 101:
                mHyperLink = "https://www.niddk.nih.gov/health-information/digestive-diseases/acid-reflux-ger-gerd-infants/definition-facts";
                break;
            default:
                break;
        }
        // Other days leave the link empty, so no intent is sent.
        if (mHyperLink.trim().length() > 0) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mHyperLink));
            mContext.startActivity(browserIntent);
        }

    }

    /**
     * Maps a day to exactly one action: a content page, a tool screen, a guide section, an
     * external link or a share. Days with no case do nothing apart from being recorded in sDayNo.
     */
    private void manageCrossLinks(int dayNo) {
        // Stored before the switch, so it is updated even when the day has no case.
        sDayNo = dayNo;
        switch (dayNo) {
            case 6:
            case 80:
            case 91:
            case 106:
            case 194:
                // Content-page cases pass a translated heading and an HTML file name; loadFragment
                // turns the name into a locale-specific URL and shows it inside the Me tab on
                // tablets.
                loadFragment(mContext.getResources().getString(R.string.medication), "Me_medical_Medication.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 7:
            case 34:
            case 53:
            case 62:
            case 81:
            case 104:
            case 146:
            case 176:
                loadFragment(mContext.getResources().getString(R.string.vitamins_minerals), "Me_Food_vitamins_&_minerals.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 8:
            case 19:
            case 40:
            case 145:
                loadFragment(mContext.getResources().getString(R.string.week12Heading), "Me_Food_What_not_to_eat.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 9:
            case 15:
            case 46:
            case 74:
            case 109:
            case 128:
                // Tool screens use the overload that sends a screen tag as the file name and no
                // heading.
                loadFragment("My Weight", new MyWeightScreen(), new MeScreenTab(), 3);
                break;
            case 23:
                loadFragment(mContext.getResources().getString(R.string.general_tips), "Me_Exercise_General_tips.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 24:
            case 48:
            case 66:
            case 171:
                loadFragment(mContext.getResources().getString(R.string.week16Heading), "Me_Food_What_to_eat.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 31:
            case 69:
            case 117:
            case 142:
            case 180:
                loadFragment("Appointments", new MyAppointmentsListScreen(), new MeScreenTab(), 3);
                break;
            case 32:
            case 54:
            case 103:
            case 159:
            case 202:
                loadFragment("To Do", new ToDoListScreen(), new MeScreenTab(), 3);
                break;
            case 39:
            case 72:
            case 94:
            case 155:
            case 175:
                // Each BabyScreenTab case selects its own tab's flag (and clears the others) before
                // loading; the screen tag is the one BabyScreenTab highlights the tab by.
                BabyScreenTab.changeFlagStatus(1);
                loadFragment("Weekly", new WeeklyInfoContainerScreen(), new BabyScreenTab(), 2);
                break;
            case 67:
            case 98:
            case 124:
                loadFragment(mContext.getResources().getString(R.string.week7Heading), "Me_Exercise_Enjoyable_exercises.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 75:
                // Guide cases pass the section heading, a screen tag and a parent id (1 food, 2
                // labor, 3 exercise) through goToGuideSubContent.
                goToGuideSubContent(mContext.getResources().getString(R.string.food), "food", 1, new GuideSubConentScreen());
                break;
            case 78:
            case 127:
            case 164:
                BabyScreenTab.changeFlagStatus(2);
                loadFragment("Images", new WeeklyImagesContainerScreen(), new BabyScreenTab(), 2);
                break;
            case 79:
                BabyScreenTab.changeFlagStatus(4);
                loadFragment("timeline", new TimeLineTabScreen(), new BabyScreenTab(), 2);
                break;
            case 92:
            case 183:
                // No parent fragment and no names: on tablets the BabyViewScreen replaces the
                // content with no arguments, and on phones it gets a bundle whose entries are
                // null.
                loadFragment(new BabyViewScreen(), null, 1);
                break;
            case 93:
            case 100:
            case 153:
            case 209:
                loadFragment("my_belly", new MyBellyImageContainer(), new MeScreenTab(), 3);
                break;
            case 97:
            case 248:
            case 264:
                loadFragment("birth_plan", new BirthPlanListScreen(), new MeScreenTab(), 3);
                break;
            case 107:
                loadFragment(mContext.getResources().getString(R.string.weight_gain), "Me_Food_weight_gain.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 116:
            case 148:
            case 177:
                loadFragment(mContext.getResources().getString(R.string.pelvic_floor), "Me_Exercise_Pelvic_floor.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 120:
                loadFragment("baby_names", new BabyNamesScreen(), new MoreScreenTab(), 4);
                break;
            case 133:
            case 184:
                loadFragment(mContext.getResources().getString(R.string.zika_virus), "Me_Medical_Zika.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 136:
            case 174:
            case 196:
            case 289:
                BabyScreenTab.changeFlagStatus(5);
                loadFragment("Kick Counter", new KickCounterScreen(), new BabyScreenTab(), 2);
                break;
            case 143:
            case 182:
            case 214:
                goToOtherApps("https://ad.apps.fm/llyp_ykQMZsSv8zZyitxR65px440Px0vtrw1ww5B54x4fECQQ90VSVsRnYiyqgya2bikPr5ftMgMzFOKfjLVh-leUlc7AOL4QpCxNs29v4TZSA3Lo2U61dW0R1ANhAoP");
                break;
            // Settings replace the whole activity content view with the tag "from_drawer"; the two
            // branches differ only in which fragment manager they use.
            case 157:
                if (LandingScreenPhoneActivity.isTablet(mContext))
                    PregnancyFragment.replaceFragment(mFragment.getFragmentManager(), new PregnancySettingsScreenFragment(), android.R.id.content, null, "from_drawer");
                else
                    PregnancyFragment.replaceFragment(((LandingScreenPhoneActivity) mContext).getSupportFragmentManager(), new PregnancySettingsScreenFragment(), android.R.id.content, null, "from_drawer");
                break;
            case 158:
                // Shares through the utility helper, while day 266 shares through ShareExportData.
                PregnancyAppUtils.shareData(mContext);
                break;
            case 163:
                goToGuideSubContent(mContext.getResources().getString(R.string.week25Heading), "labor", 2, new GuideSubConentScreen());
                break;
            case 166:
                goToGuideSubContent(mContext.getResources().getString(R.string.exercise), "exercise", 3, new GuideSubConentScreen());
                break;
            case 170:
            case 193:
            case 228:
            case 229:
            case 235:
            case 241:
            case 254:
            case 257:
            case 262:
            case 267:
            case 273:
            case 284:
                goToOtherApps("https://ad.apps.fm/b-whhEJOHreDcRcuBPpqza5px440Px0vtrw1ww5B54xfkUpybCqeQ0rOk6rafZwDBk1XSMgTlKnT_CI0GxOFu2sZb-3NkVNY8BZtcC4Iq1E");
                break;
            case 185:
            case 256:
                loadFragment(mContext.getResources().getString(R.string.home_birth), "Me_labour_home_birth.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 192:
                loadFragment(mContext.getResources().getString(R.string.week19Heading), "Me_Food_how_much_to_eat.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 203:
            case 215:
            case 227:
            case 259:
                loadFragment("shopping", new ShoppingCategoryScreen(), new MoreScreenTab(), 4);
                break;
            case 212:
                loadFragment(mContext.getResources().getString(R.string.birth_companion), "Me_labour_birth_companion.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 222:
                loadFragment(mContext.getResources().getString(R.string.when_to_call_doctor), "Me_Medical_When_to_call_a_doctor.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 237:
            case 240:
                loadFragment("hospital_bag", new HospitalBagCategoryScreen(), new MoreScreenTab(), 4);
                break;
            case 244:
                loadFragment(mContext.getResources().getString(R.string.breech_birth), "Me_labour_breech_births.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 249:
                loadFragment(mContext.getResources().getString(R.string.week26Heading), "Me_labour_signs_of_labour.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 251:
            case 265:
                loadFragment("Contractions", new ContractionsScreen(), new MoreScreenTab(), 4);
                break;
            case 261:
            case 292:
                loadFragment(mContext.getResources().getString(R.string.week42Heading), "Me_Medical_Induced_labour.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;

            case 266:
                ShareExportData shareData = new ShareExportData(mContext);
                shareData.shareData();
                break;

            case 270:
            case 278:
                loadFragment(mContext.getResources().getString(R.string.pain_relief), "Me_Medical_Pain_relief.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 271:
                loadFragment(mContext.getResources().getString(R.string.week30Heading), "Me_labour_preparing_for_labour.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 276:
                loadFragment(mContext.getResources().getString(R.string.labor_stages), "Me_labour_stages_of_labour.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            case 277:
                loadFragment(mContext.getResources().getString(R.string.labor_positions), "Me_labour_positions_for_labour.html", new ContentViewScreen(), new MeScreenTab(), 3);
                break;
            default:
                break;
        }
    }

    /**
     * The bundle carries the screen tag, page title and parent id. On tablets the passed fragment
     * is not used: a new MeScreenTab receives the bundle instead. On phones the passed fragment
     * receives it.
     */
    public void goToGuideSubContent(String heading, String screenName, int guideParentId, Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_tag", screenName);
        bundle.putString("pagetitle", heading);
        bundle.putInt("parent", guideParentId);

        if (LandingScreenPhoneActivity.isTablet(mContext)) {
            PregnancyFragment.replaceFragment(mFragment.getFragmentManager(), new MeScreenTab(), bundle);
        } else {
            PregnancyFragment.replaceFragment(((LandingScreenPhoneActivity) mContext).getSupportFragmentManager(), fragment, bundle);
        }

    }


    /**
     * The bundle carries the heading, the file name as screen tag, and a URL built from the locale
     * folder plus that name. For example, the file "Me_Medical_Zika.html" becomes that folder
     * followed by "Me_Medical_Zika.html". The selectedTab argument is not read here.
     */
    public void loadFragment(String heading, String fileName, Fragment fragment, Fragment parentFrag, int selectedTab) {
        Bundle bundle = new Bundle();
        bundle.putString("Heading", heading);

        bundle.putString("screen_tag", fileName);
        bundle.putString("Url", PregnancyAppUtils.getFolderAccordingToDeviceLocale(mContext) + fileName);

        // Tablets show the parent tab with the bundle in the host fragment's manager; only without
        // a parent is the target fragment shown, and then with no bundle.
        if (LandingScreenPhoneActivity.isTablet(mContext)) {
            if (parentFrag != null)
                PregnancyFragment.replaceFragment(mFragment.getFragmentManager(), parentFrag, bundle);
            else
                PregnancyFragment.replaceFragment(((LandingScreenPhoneActivity) mContext).getSupportFragmentManager(), fragment);

        } else {
            // Phones always show the target fragment itself with the bundle; the cast needs the
            // context to be a LandingScreenPhoneActivity.
            PregnancyFragment.replaceFragment(((LandingScreenPhoneActivity) mContext).getSupportFragmentManager(), fragment, bundle);
        }
    }

    /**
     * Sends screenName as the file name, so it becomes the screen tag and the end of the URL; the
     * heading is null.
     */
    public void loadFragment(String screenName, Fragment fragment, Fragment parentFrag, int selectedTab) {
        loadFragment(null, screenName, fragment, parentFrag, selectedTab);
    }

    /**
     * Both the heading and the file name are null.
     */
    public void loadFragment(Fragment fragment, Fragment parentFrag, int selectedTab) {
        loadFragment(null, null, fragment, parentFrag, selectedTab);
    }

    /**
     * Hands the link to any activity that can view it; nothing here checks that one exists.
     */
    public void goToOtherApps(String appLink) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appLink));
        mContext.startActivity(intent);
    }

    /**
     * Called only for the view with id descText4, where the number is a week; other weeks do
     * nothing and sDayNo is left as it was.
     */
    private void manageWeeklyCrossLinks(int weekNo) {
        switch (weekNo) {
            case 30:
                goToOtherApps("https://ad.apps.fm/b-whhEJOHreDcRcuBPpqza5px440Px0vtrw1ww5B54xfkUpybCqeQ0rOk6rafZwDBk1XSMgTlKnT_CI0GxOFu2sZb-3NkVNY8BZtcC4Iq1E");
                break;
            case 24:
                loadFragment("baby_names", new BabyNamesScreen(), new MoreScreenTab(), 4);
                break;
            case 35:
                loadFragment("birth_plan", new BirthPlanListScreen(), new MeScreenTab(), 3);
                break;
            case 37:
                loadFragment("Contractions", new ContractionsScreen(), new MoreScreenTab(), 4);
                break;
            default:
                break;
        }
    }


}
