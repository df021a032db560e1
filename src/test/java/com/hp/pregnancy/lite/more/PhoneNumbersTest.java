/*
 * Checks the phone-number list on a phone from end to end. The list is opened from the More tab,
 * and AddPhoneNumberScreenActivity is built by hand from the intents the screens fire. The
 * Contacts provider, registered under the contacts authority, answers the import's queries. After
 * each save the main screen is covered and shown again before the list is read, and PhoneDao is
 * queried to check what was stored. The steps build on each other: the edit, the call and the
 * delete all act on entries added earlier.
 */
package com.hp.pregnancy.lite.more;

import static com.hp.pregnancy.lite.more.MoreApp.PHONE;
import static com.hp.pregnancy.lite.more.MoreApp.click;
import static com.hp.pregnancy.lite.more.MoreApp.clickButton;
import static com.hp.pregnancy.lite.more.MoreApp.clickRow;
import static com.hp.pregnancy.lite.more.MoreApp.dialog;
import static com.hp.pregnancy.lite.more.MoreApp.idle;
import static com.hp.pregnancy.lite.more.MoreApp.openEntry;
import static com.hp.pregnancy.lite.more.MoreApp.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.dao.PhoneDao;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.more.phone.AddPhoneNumberScreenActivity;
import com.hp.pregnancy.lite.more.phone.ImportContactActivity;
import com.hp.pregnancy.lite.more.phone.PhoneScreen;
import com.hp.pregnancy.model.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/**
 * On a phone: a number added (an empty name or number is refused with its message),
 * edited, one imported from the contacts, called and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PregnancyAppDelegate.class)
public class PhoneNumbersTest {

    /** The device's contacts: Anna with a number, Bob without. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                c.addRow(new Object[]{"1", "Bob Stone", "0"});
                c.addRow(new Object[]{"2", "Anna Lee", "1"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // The contact id arrives as the first selection argument. Only id 2, Anna, gets a
            // number row, so Bob's lookup returns an empty cursor.
            if ("2".equals(args[0])) {
                c.addRow(new Object[]{"555 0101"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Reads the text of the latest dialog's message view, which holds either a refusal or the
     * number about to be called.
     */
    private static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Builds the add screen from an intent that a previous screen fired, since Robolectric does
     * not start activities by itself.
     */
    private static AddPhoneNumberScreenActivity open(Intent intent) {
        return Robolectric.buildActivity(AddPhoneNumberScreenActivity.class, intent).setup().get();
    }

    @Test
    public void keepPhoneNumbers() throws Exception {
        // Both permissions are granted up front, so the import and the call go ahead without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        LandingScreenPhoneActivity main = MoreApp.launch();
        PhoneDao numbers = new PhoneDao(main);
        PhoneScreen screen = (PhoneScreen) openEntry(main, PHONE);
        View view = screen.getView();
        // The note shows while no number is stored.
        assertEquals(View.VISIBLE, view.findViewById(R.id.noteLayout).getVisibility());

        click(view.findViewById(R.id.iv_right));
        AddPhoneNumberScreenActivity add = open(shadowOf(main).getNextStartedActivity());
        click(add.findViewById(R.id.iv_right));
        // The name is checked before the number: with both empty, the name's message comes first.
        assertEquals(main.getString(R.string.contactNameCannotBeEmpty), message());
        clickButton(DialogInterface.BUTTON_POSITIVE);
        ((TextView) add.findViewById(R.id.nameValue)).setText("Dr Grey");
        click(add.findViewById(R.id.iv_right));
        assertEquals(main.getString(R.string.phoneNumberEmpty), message());
        clickButton(DialogInterface.BUTTON_POSITIVE);
        ((TextView) add.findViewById(R.id.numberValue)).setText("0123 456");
        click(add.findViewById(R.id.professionValue));
        // Picks the second profession, which the list row later shows lower-cased after the name.
        pick(1);
        clickButton(DialogInterface.BUTTON_POSITIVE);
        click(add.findViewById(R.id.iv_right));
        assertTrue(add.isFinishing());
        // Saving only finishes the add screen; the list is read after the main screen has been
        // stopped and resumed.
        MoreApp.coverAndReturn();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.phoneListId);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, view.findViewById(R.id.noteLayout).getVisibility());
        String profession = main.getResources().getStringArray(R.array.professionNames)[1].toLowerCase();
        assertEquals("Dr Grey - " + profession, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.phoneNameProfession)).getText().toString());

        // Edited: the same entry gets the new number.
        clickRow(list, 0, R.id.relativeCombo);
        // Tapping the row's relativeCombo opens the editor on that entry, with its name already
        // filled in.
        AddPhoneNumberScreenActivity edit = open(shadowOf(main).getNextStartedActivity());
        assertEquals("Dr Grey", ((TextView) edit.findViewById(R.id.nameValue)).getText().toString());
        ((TextView) edit.findViewById(R.id.numberValue)).setText("0123 999");
        click(edit.findViewById(R.id.iv_right));
        ArrayList<Phone> stored = numbers.getPhoneNumberList();
        // Still one entry, so saving an edit updates the stored entry instead of adding a new one.
        assertEquals(1, stored.size());
        assertEquals("0123 999", stored.get(0).getNumber());

        // Imported from the contacts: only those with a number, under their first letter.
        AddPhoneNumberScreenActivity another = open(new Intent(main, AddPhoneNumberScreenActivity.class));
        click(another.findViewById(R.id.exportToEmail));
        ImportContactActivity contacts = Robolectric.buildActivity(ImportContactActivity.class,
                shadowOf(another).getNextStartedActivity()).setup().get();
        ListView found = (ListView) contacts.findViewById(R.id.list_colleagues);
        // Two rows: Anna's letter and Anna herself. Bob has no number and is left out, so position
        // 1 picks Anna.
        assertEquals(2, found.getAdapter().getCount());
        found.performItemClick(null, 1, 1);
        idle();
        // The picked contact comes back as a new add screen with the number filled in.
        AddPhoneNumberScreenActivity imported = open(shadowOf(contacts).getNextStartedActivity());
        assertEquals("555 0101", ((TextView) imported.findViewById(R.id.numberValue)).getText().toString());
        click(imported.findViewById(R.id.iv_right));
        MoreApp.coverAndReturn();
        assertEquals(2, list.getAdapter().getItemCount());

        // Called: the number goes to the phone.
        clickRow(list, 0, R.id.phoneIcon);
        // Row 0 is now Anna's entry, and tapping its phone icon first asks, showing the number.
        assertEquals("555 0101", message());
        // The negative button is the one that places the call, as the ACTION_CALL intent that
        // follows shows.
        clickButton(DialogInterface.BUTTON_NEGATIVE);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:555 0101"), call.getData());

        // Swiped away: gone when the undo bar closes.
        screen.onItemDelete(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, numbers.getPhoneNumberList().size());
        assertEquals("Dr Grey", numbers.getPhoneNumberList().get(0).getName());
    }
}
