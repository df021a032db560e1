/*
 * Gives SectionScreenTab the Me-specific parts: layout, detail container, title and MeScreen's
 * titles and icons. The class also supplies the screen for each position and the tag-to-screen
 * mapping. showChild, pushChild and openEntry, inherited from the base, do the fragment work. For
 * deeper screens a tag first shows an entry's base screen and then pushes the target on top, so
 * backing out lands on that base.
 */
package com.hp.pregnancy.lite_tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hp.pregnancy.R;
import com.hp.pregnancy.lite.ContentViewScreen;
import com.hp.pregnancy.lite.me.MeScreen;
import com.hp.pregnancy.lite.me.appointment.AppointmentScreen;
import com.hp.pregnancy.lite.me.appointment.MyAppointmentsListScreen;
import com.hp.pregnancy.lite.me.appointment.questions.MyQuestionsScreen;
import com.hp.pregnancy.lite.me.guide.GuideScreen;
import com.hp.pregnancy.lite.me.guide.GuideSubConentScreen;
import com.hp.pregnancy.lite.me.myweight.AddMyWeightScreenFragment;

/**
 * Tablet root of the Me tab (SectionScreenTab): MeScreen's entries, the chosen one in
 * R.id.detailFragmentMe.
 */
public class MeScreenTab extends SectionScreenTab {

    /** Positions of the entries of MeScreen. */
    private static final int GUIDES = 0, MY_WEIGHT = 1, MY_BELLY = 2, BIRTH_PLAN = 3, APPOINTMENTS = 4, TO_DO = 5;
    /** Tag of the add-appointment form, under which the activity finds it to hand it the weight. */
    public static final String ADD_APPOINTMENT_TAG = "AddAppointmentTag";

    public MeScreenTab() {
        // MeScreen's titles and icons are passed in, so their order must match the position
        // constants above.
        super(R.layout.me_screen_tab, R.id.detailFragmentMe, R.string.me_title, "Me", MeScreen.ENTRY_TITLES, MeScreen.ENTRY_ICONS);
    }

    @Override
    Fragment newScreen(int position) {
        // Positions are the constants above; MeScreen builds the matching screen.
        return MeScreen.newScreen(position);
    }

    /**
     * Opens the screen a "screen_tag" names. The screens reached from another one open on top of
     * it, so that their own back and save buttons return to it.
     */
    @Override
    void openTaggedScreen(String tag, Bundle args) {
        switch (tag) {
            case "Appointments":
                // The appointments entry shows its main screen and the list is pushed on it under
                // the tag "Appointments", carrying args.
                showChild(APPOINTMENTS, new AppointmentScreen(), null);
                pushChild(new MyAppointmentsListScreen(), args, "Appointments");
                break;
            case "MyQuestion":
                showChild(APPOINTMENTS, new AppointmentScreen(), null);
                pushChild(new MyQuestionsScreen(), args, null);
                break;
            case "AddAppointment":
                // Here the list itself is the base, so backing out of the add form returns to the
                // list. The tag lets the activity find the form.
                showChild(APPOINTMENTS, new MyAppointmentsListScreen(), null);
                pushChild(new AddAppointmentTabMe(), null, ADD_APPOINTMENT_TAG);
                break;
            case "My Weight":
                // These tags open their entry directly and hand args to it, with nothing pushed on
                // top.
                showChild(MY_WEIGHT, MeScreen.newScreen(MY_WEIGHT), args);
                break;
            case "AddWeight":
                showChild(MY_WEIGHT, MeScreen.newScreen(MY_WEIGHT), null);
                pushChild(new AddMyWeightScreenFragment(), args, null);
                break;
            case "my_belly":
                showChild(MY_BELLY, MeScreen.newScreen(MY_BELLY), args);
                break;
            case "birth_plan":
                showChild(BIRTH_PLAN, MeScreen.newScreen(BIRTH_PLAN), args);
                break;
            case "To Do":
                showChild(TO_DO, MeScreen.newScreen(TO_DO), args);
                break;
            case "food":
            case "labor":
            case "exercise":
                showChild(GUIDES, new GuideScreen(), null);
                // The three guide topics share one sub-content screen; the tag is not passed on,
                // so args must say which guide to show.
                pushChild(new GuideSubConentScreen(), args, null);
                break;
            default:
                // The content pages (guides, daily cross links) are named by their file.
                if (tag.endsWith(".html")) {
                    showChild(GUIDES, new GuideScreen(), null);
                    pushChild(new ContentViewScreen(), args, null);
                } else {
                    // An unknown tag falls back to the Guides entry and drops args.
                    openEntry(GUIDES);
                }
                break;
        }
    }
}
