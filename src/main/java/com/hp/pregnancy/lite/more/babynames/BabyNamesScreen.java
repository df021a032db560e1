/*
 * Shows the baby-names landing list: a favorites row, then one row per name origin read from the
 * Room database, with the origin that matches the stored app locale moved to the top. Tapping a
 * row opens either the favorites screen or a country screen. The list position is mapped back
 * through parallel arrays that must be reordered the same way. The toolbar info and plus buttons
 * open help and an add-name flow: as separate activities on phones, and on tablets as in-place
 * popups that use views owned by the parent fragment. In the tablet dialog, typed names become
 * removable rows that are written to the database on save, and help pages load into the activity's
 * shared web view, whose client sends store, phone and mail links to other apps.
 */
package com.hp.pregnancy.lite.more.babynames;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.hp.pregnancy.adapter.more.babynames.BabyNameCountryAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dao.BabyNamesDao;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.listeners.AddNameDialogActionListener;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.help.HelpViewScreen;
import com.hp.pregnancy.lite_tab.MoreScreenTab;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class BabyNamesScreen extends NestedBaseFragment implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, PregnancyAppConstants {
    /**
     * Root view inflated in onCreateView; on phones initUI finds the toolbar views inside it, and
     * on both layouts it finds the country list here.
     */
    private View view;
    private BabyNamesDao babyNamesDao = null;
    private ToggleButton cellBabyGender;
    private TextView cellBabyName;
    private Dialog addNameDialog;
    private View cells;
    private LinearLayout babyNamesLinearLayout;
    /**
     * Static, so the last boy/girl choice outlives this fragment instance; it stays true (boy)
     * until the dialog toggle is turned off. It sets both the dialog's starting gender and each
     * new row's toggle.
     */
    private static boolean dialogBoySelected = true;
    private EditText nameText;
    private InputMethodManager imm;
    private PreferencesManager mAppPrefs;
    /**
     * Incremented for every added row, so each row gets its own Integer tag; onClick treats any
     * otherwise unmatched view as a tagged row to delete.
     */
    int childLayoutTag = 0;
    private LayoutInflater layoutInflater;
    private ImageView mInfoBtn;
    private ImageView createName;
    private Button saveBtn;
    private PregnancyAppDataManager mPregDataManager;
    private Toolbar topLayout;

    /**
     * Elapsed-realtime of the last accepted toggle change; onResume resets it to 0 so the first
     * change after returning always passes the gap check.
     */
    private long mLastClickTime = 0;
    /**
     * Display titles indexed like adapter rows: 0 is the favorites row and 1 to 21 are origins;
     * reordered in place together with counryFlagDrawable.
     */
    private String[] countryNamesArray = null;
    /**
     * Origin keys from the database, without a favorites entry, so the key for adapter row p sits
     * at index p - 1.
     */
    private ArrayList<String> countryNameList;
    /**
     * Last URL seen by the web view client; handleTelephone reloads it after handing off a tel:
     * link.
     */
    String previousURL = "";
    /**
     * Read from the "isFromToday" argument, false when no arguments are given; on phones it
     * decides whether "from_drawer" is passed when opening a country screen.
     */
    boolean isFromToday = false;

    /**
     * Flag drawables at the same indexes as countryNamesArray (22 entries each), so a swap in one
     * must be mirrored in the other.
     */
    private Integer[] counryFlagDrawable = {};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.baby_names_screen, container, false);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mAppPrefs = PreferencesManager.getInstance();

        if (getArguments() != null) {
            isFromToday = getArguments().getBoolean("isFromToday", false);
        }

        initDBDetails();
        initUI();
        return view;
    }

    private void initDBDetails() {
        mPregDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("Baby Names");
        // Shows the plus button again, since onStop hides it, and clears the toggle throttle.
        createName.setVisibility(View.VISIBLE);
        mLastClickTime = 0;
    }

    @Override
    public void onStop() {
        super.onStop();
        // On tablets createName is the parent's shared toolbar icon, so hiding it here keeps the
        // plus button off once this screen has stopped.
        createName.setVisibility(View.GONE);

    }

    private void initUI() {
        // Entry order here, in the flag array, and in the database list must line up, because
        // sortAccordingToLocale moves entries by index in all three.
        countryNamesArray = new String[]{getActivity().getResources().getString(R.string.myFavBabyNames),
                getActivity().getResources().getString(R.string.americanNames),
                getActivity().getResources().getString(R.string.arabicNames),
                getActivity().getResources().getString(R.string.australianNames),
                getActivity().getResources().getString(R.string.brazilianNames),
                getActivity().getResources().getString(R.string.englishNames),
                getActivity().getResources().getString(R.string.canadianNames),
                getActivity().getResources().getString(R.string.chineseNames),
                getActivity().getResources().getString(R.string.dutchNames),
                getActivity().getResources().getString(R.string.finnishNames),
                getActivity().getResources().getString(R.string.frenchNames),
                getActivity().getResources().getString(R.string.germanNames),
                getActivity().getResources().getString(R.string.hispanicNames),
                getActivity().getResources().getString(R.string.italianNames),
                getActivity().getResources().getString(R.string.japaneseNames),
                getActivity().getResources().getString(R.string.norwegianNames),
                getActivity().getResources().getString(R.string.polishNames),
                getActivity().getResources().getString(R.string.romanianNames),
                getActivity().getResources().getString(R.string.russianNames),
                getActivity().getResources().getString(R.string.swedishNames),
                getActivity().getResources().getString(R.string.turkishNames),
                getActivity().getResources().getString(R.string.unisexNames)};

        counryFlagDrawable = new Integer[]{R.drawable.baby_name_fav_icon, R.drawable.america_flag,
                R.drawable.arabic_flag, R.drawable.australia_flag, R.drawable.brazil_flag, R.drawable.english_flag,
                R.drawable.canada_flag, R.drawable.chinese, R.drawable.nl_flag, R.drawable.finland_flag,
                R.drawable.french_flag, R.drawable.german_flag, R.drawable.hispanic_flag, R.drawable.italy_flag,
                R.drawable.japan_flag, R.drawable.norway_flag, R.drawable.poland_flag, R.drawable.romania_flag,
                R.drawable.russia_flag, R.drawable.sweden_flag, R.drawable.turky_flag, R.drawable.unisex_flag};

        final TextView headerText;
        // On tablets the header views belong to the parent, which is cast to MoreScreenTab; the
        // drawer toggle is shown and the unlock button hidden.
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            MoreScreenTab parent = (MoreScreenTab) getParentFragment();
            mInfoBtn = parent.mTopInfoBtn;
            headerText = parent.mTitle;
            topLayout = parent.topLayout;
            createName = parent.mIvRight;
            parent.mDrawerToggle.setVisibility(View.VISIBLE);
            parent.mTopUnlockBtn.setVisibility(View.GONE);
        } else {
            topLayout = view.findViewById(R.id.topLayout);
            mInfoBtn = view.findViewById(R.id.topInfoBtn);
            headerText = view.findViewById(R.id.headingTitle);
            createName = view.findViewById(R.id.iv_right);

        }

        // Uses the device's default language, while the list ordering below uses the stored
        // "LOCALE" preference.
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh"))
        {
            mInfoBtn.setVisibility(View.GONE);
        }
        else
        {
            mInfoBtn.setVisibility(View.VISIBLE);
        }

        mInfoBtn.setOnClickListener(this);

        createName.setImageResource(R.drawable.plus_icon);
        createName.setOnClickListener(this);

        headerText.setText(getResources().getString(R.string.babyNameScreenTitle));
        layoutInflater = LayoutInflater.from(getActivity());
        babyNamesDao = new BabyNamesDao(getActivity());
        // A local list separate from the field: the favorites label goes at index 0 and the sorted
        // database entries follow it, giving the adapter one entry per row.
        final ArrayList<String> countryNameList = new ArrayList<>();
        countryNameList.add(0, "My favorite names");

        this.countryNameList = new ArrayList<String>(PregnancyAppDelegate.getInstance().getRoomDB().babyNamesDao().getCountryNameList());

        // Each number is a countryNamesArray index, one more than the list index. For example, a
        // stored "pt_BR" gives 4, so the Brazilian origin moves to the top and American, Arabic
        // and Australian move down one place each. Any other prefix keeps the database order.
        String locale = mAppPrefs.getString("LOCALE", "en_US");
        if (locale.startsWith("es")) {
            sortAccordingToLocale(12);//Spanish
        } else if (locale.startsWith("fr")) {
            sortAccordingToLocale(10);//French
        } else if (locale.startsWith("de")) {
            sortAccordingToLocale(11);//German
        } else if (locale.startsWith("ru")) {
            sortAccordingToLocale(18);//Russian
        } else if (locale.startsWith("pt")) {
            sortAccordingToLocale(4);//Brazil
        } else if (locale.startsWith("nl")) {
            sortAccordingToLocale(8);//Dutch
        } else if (locale.startsWith("it")) {
            sortAccordingToLocale(13);//Italy
        } else if (locale.startsWith("fi")) {
            sortAccordingToLocale(9);//Finnish
        } else if (locale.startsWith("pl")) {
            sortAccordingToLocale(16);//Poland
        } else if (locale.startsWith("ro")) {
            sortAccordingToLocale(17);//Romanian
        }
        // Added only after sorting, so the adapter receives the reordered origins.
        countryNameList.addAll(this.countryNameList);

        BabyNameCountryAdapter babyNameAdapter = new BabyNameCountryAdapter(this, getActivity(), countryNameList, countryNamesArray, counryFlagDrawable);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.country_names_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(babyNameAdapter);

    }

    /**
     * Moves countryNameList[num - 1] to index 0 and shifts indexes 0 to num - 2 down by one,
     * mirroring the move at indexes 1 and num in both arrays. With num = 4 the list [American,
     * Arabic, Australian, Brazilian, ...] becomes [Brazilian, American, Arabic, Australian, ...],
     * and titles and flags follow at indexes 1 to 4. It does nothing when the list is null or
     * empty.
     */
    public void sortAccordingToLocale(int num) {
        if (countryNameList != null && countryNameList.size() > 0) {
            String temp1 = countryNameList.get(0);
            String temp_title = countryNamesArray[1];
            Integer temp_drawable = counryFlagDrawable[1];

            // Move the locale's country to the top of the list
            countryNameList.set(0, countryNameList.get(num - 1));

            // Arrays are one index higher than the list because slot 0 is the favorites row, which
            // never moves.
            countryNamesArray[1] = countryNamesArray[num];
            counryFlagDrawable[1] = counryFlagDrawable[num];



            // Rotation: each pass puts the value carried from the previous slot into slot i (i + 1
            // for the arrays) and carries that slot's old value on. It stops at num - 1, so
            // entries past the moved one keep their places.
            for (int i = 1; i < num; i++) {

                String temp2 = countryNameList.get(i);
                countryNameList.set(i, temp1);
                temp1 = temp2;

                String temp4 = countryNamesArray[i + 1];
                countryNamesArray[i + 1] = temp_title;
                temp_title = temp4;

                Integer temp5 = counryFlagDrawable[i + 1];
                counryFlagDrawable[i + 1] = temp_drawable;
                temp_drawable = temp5;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // Reacts only to the activity's help list; clicks from any other AdapterView are ignored.
        if (parent == ((PregnancyActivity) getActivity()).helpListView) {
            String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
            ((PregnancyActivity) getActivity()).initHelpView(this);
            startWebView(fileName);
        }
    }

    /**
     * Position 0 is favorites. The count is checked first, so with no favorites an alert is shown
     * instead of an empty screen.
     */
    public void onItemClick(int position) {
        if (position == 0) {
            int fvrtCnt = babyNamesDao.getFavoriteNamesCount();
            if (fvrtCnt > 0) {
                BabyFavoriteNamesScreen favoriteNamesScreen = new BabyFavoriteNamesScreen();
                if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                    replaceFragmentWithDelay(getFragmentManager(), favoriteNamesScreen, R.id.detailFragmentMore, null, null);

                } else
                    replaceFragmentWithDelay(getFragmentManager(), favoriteNamesScreen, R.id.realtabcontent, null, null);
            } else {
                showAlertDialog();
            }
        } else {
            // 21 titles with no favorites slot, looked up with position - 1 like countryNameList.
            String[] countryNamesTitleArray = {getActivity().getResources().getString(R.string.american),
                    getActivity().getResources().getString(R.string.arabic),
                    getActivity().getResources().getString(R.string.australian),
                    getActivity().getResources().getString(R.string.brazilian),
                    getActivity().getResources().getString(R.string.english),
                    getActivity().getResources().getString(R.string.canadian),
                    getActivity().getResources().getString(R.string.chinese),
                    getActivity().getResources().getString(R.string.dutch),
                    getActivity().getResources().getString(R.string.finnish),
                    getActivity().getResources().getString(R.string.french),
                    getActivity().getResources().getString(R.string.german),
                    getActivity().getResources().getString(R.string.hispanic),
                    getActivity().getResources().getString(R.string.italian),
                    getActivity().getResources().getString(R.string.japanese),
                    getActivity().getResources().getString(R.string.norwegian),
                    getActivity().getResources().getString(R.string.polish),
                    getActivity().getResources().getString(R.string.romanian),
                    getActivity().getResources().getString(R.string.russian),
                    getActivity().getResources().getString(R.string.swedish),
                    getActivity().getResources().getString(R.string.turkish),
                    getActivity().getResources().getString(R.string.unisex)};

            // Same reordering as initUI, with every index one lower because this array has no
            // favorites slot. It is rebuilt and sorted on each click so its order matches the
            // field list, which was sorted once in initUI.
            String locale = mAppPrefs.getString("LOCALE", "en_US");
            if (locale.startsWith("es")) {
                countryNamesTitleArray = sortAccordingToLocaleList(11, countryNamesTitleArray);//Spanish
            } else if (locale.startsWith("fr")) {
                countryNamesTitleArray = sortAccordingToLocaleList(9, countryNamesTitleArray);//French
            } else if (locale.startsWith("de")) {
                countryNamesTitleArray = sortAccordingToLocaleList(10, countryNamesTitleArray);//German
            } else if (locale.startsWith("ru")) {
                countryNamesTitleArray = sortAccordingToLocaleList(17, countryNamesTitleArray);//Russian
            } else if (locale.startsWith("pt")) {
                countryNamesTitleArray = sortAccordingToLocaleList(3, countryNamesTitleArray);//Brazil
            } else if (locale.startsWith("nl")) {
                countryNamesTitleArray = sortAccordingToLocaleList(7, countryNamesTitleArray);//Dutch
            } else if (locale.startsWith("it")) {
                countryNamesTitleArray = sortAccordingToLocaleList(12, countryNamesTitleArray);//Italy
            } else if (locale.startsWith("fi")) {
                countryNamesTitleArray = sortAccordingToLocaleList(8, countryNamesTitleArray);//Finnish
            } else if (locale.startsWith("pl")) {
                countryNamesTitleArray = sortAccordingToLocaleList(15, countryNamesTitleArray);//Poland
            } else if (locale.startsWith("ro")) {
                countryNamesTitleArray = sortAccordingToLocaleList(16, countryNamesTitleArray);//Romanian
            }

            CountrySpecificNameScreen countrySpecificNameScreen = new CountrySpecificNameScreen();
            Bundle bundle = new Bundle();
            // Example with a "pt" locale: tapping position 1 gives list index 0, the Brazilian
            // origin key and the Brazilian page title, and passes position 0.
            String languageName = countryNameList.get(position - 1);
            String pageTitle = countryNamesTitleArray[position - 1];
            bundle.putString("SELECTED_LANGUAGE", languageName);
            bundle.putString("Page_Title", pageTitle);
            bundle.putInt("position", (position - 1));
            // Tablets swap the detail pane; phones replace the tab content.
            if (LandingScreenPhoneActivity.isTablet(getActivity()))
                replaceFragmentWithDelay(getFragmentManager(), countrySpecificNameScreen, R.id.detailFragmentMore, bundle, null);
            else
                replaceFragmentWithDelay(getFragmentManager(), countrySpecificNameScreen, R.id.realtabcontent, bundle, isFromToday ? "from_drawer" : null);
        }
    }

    /**
     * Moves the entry at num to index 0 and shifts indexes 0 to num - 1 up by one, changing the
     * array in place and returning it. With num = 3, [American, Arabic, Australian, Brazilian,
     * ...] becomes [Brazilian, American, Arabic, Australian, ...].
     */
    private String[] sortAccordingToLocaleList(int num, String[] countryNamesTitleArray) {
        String temp2 = countryNamesTitleArray[0];
        countryNamesTitleArray[0] = countryNamesTitleArray[num];
        for (int i = 1; i <= num; i++) {
            String temp3 = countryNamesTitleArray[i];
            countryNamesTitleArray[i] = temp2;
            temp2 = temp3;
        }
        return countryNamesTitleArray;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view. On phones the help page and the add-name screen are
        // separate activities; on tablets they are popups in this window.
        if (v == mInfoBtn) {
            if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                showHelpPopUp();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("filename", "Info_baby_names.html");
                Intent intent = new Intent(getActivity(), HelpViewScreen.class);
                intent.putExtras(bundle);
                // The static backup flag is cleared before every activity this screen launches,
                // here and in handleTelephone.
                LandingScreenPhoneActivity.isDbBackupNeeded = false;
                getActivity().startActivity(intent);
            }
        } else if (v == createName) {
            if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                showAddNameDialog();
            } else {
                Intent addBabyNameIntent = new Intent(getActivity(), AddBabyNameScreen.class);
                LandingScreenPhoneActivity.isDbBackupNeeded = false;
                startActivity(addBabyNameIntent);
            }
        } else if (v == saveBtn) {
            AnalyticsManager.sendEvent("Baby Names", "Added Favourite");
        }
        else if (v == nameText) {
            imm.showSoftInputFromInputMethod(nameText.getWindowToken(), 0);
        } else {
            // Remaining clicks come from name rows, whose tag was set in AddNewNameToList; the tag
            // leads to the delete prompt.
            Object object = v.getTag();
            String tag = object.toString();
            if (tag != null) {
                displayDialog(v, tag);
            }
        }
    }

    private void showAddNameDialog() {
        // The dialog starts with the gender from dialogBoySelected. Each callback stores the
        // dialog's EditText and row layout in fields before calling AddNewNameToList, which reads
        // them.
        showAddNameDialog(topLayout, createName, dialogBoySelected ? "boy" : "girl", new AddNameDialogActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event, EditText mItemEditText, LinearLayout listLinearLayout) {
                boolean handled = false;

                babyNamesLinearLayout = listLinearLayout;
                nameText = mItemEditText;
                System.out.println("actionid - " + actionId);
                // Done, IME_NULL or an Enter key event adds the typed name. It returns true only
                // in that case, so other actions keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (nameText != null) {
                        imm.hideSoftInputFromWindow(nameText.getWindowToken(), 0);
                    }

                    System.out.println("Keyboard gone.......");
                    AddNewNameToList();
                    handled = true;
                }
                return handled;
            }

            @Override
            public void onCheckedChange(CompoundButton boyGirlToggle, boolean isChecked) {
                // Updates the static choice, so rows added next take this gender.
                if (isChecked) {
                    dialogBoySelected = true;
                    boyGirlToggle.setBackgroundResource(R.drawable.switch_boy);
                } else {
                    dialogBoySelected = false;
                    boyGirlToggle.setBackgroundResource(R.drawable.switch_girl_pink);
                }

            }

            @Override
            public void onSaveClick(EditText mItemEditText, LinearLayout listLinearLayout) {

                // The pending text is turned into a row first so it is saved too. Then every row
                // in the layout is written with the gender from its own toggle, so each save
                // writes all rows currently shown.
                nameText = mItemEditText;
                babyNamesLinearLayout = listLinearLayout;
                imm.hideSoftInputFromWindow(nameText.getWindowToken(), 0);
                AddNewNameToList();
                if (babyNamesLinearLayout.getChildCount() > 0) {
                    for (int i = 0; i < babyNamesLinearLayout.getChildCount(); i++) {
                        cells = babyNamesLinearLayout.getChildAt(i);
                        cellBabyName = (TextView) cells.findViewById(R.id.favourite_name_title);
                        cellBabyGender = (ToggleButton) cells.findViewById(R.id.itemBoyOrGirl);
                        String babyGender = cellBabyGender.isChecked() ? "boy" : "girl";
                        BabyNamesDao babyNamesDao = new BabyNamesDao(getActivity());
                        babyNamesDao.addBabyNameToUserDB(cellBabyName.getText().toString(), babyGender);
                    }
                }

            }

            @Override
            public void onCancelClick(EditText mItemEditText) {
                // With no edit text nothing happens, not even a dismiss.
                if (mItemEditText != null) {
                    nameText = mItemEditText;
                    imm.hideSoftInputFromWindow(mItemEditText.getWindowToken(), 0);
                    if (addNameDialog != null) {
                        addNameDialog.dismiss();
                        addNameDialog = null;
                    }
                }

            }

            @Override
            public void onSelectionLayout(EditText mItemEditText, TextView mCategoryText) {

            }
        });

    }

    /**
     * Needs nameText and babyNamesLinearLayout, which the dialog callbacks set. Input that is
     * empty after trimming adds no row, but the field is still cleared.
     */
    protected void AddNewNameToList() {
        String str = nameText.getText().toString().trim();

        if (str != null && !str.isEmpty()) {
            cells = layoutInflater.inflate(R.layout.custom_add_name_list_item, null);

            cells.setTag(childLayoutTag);
            childLayoutTag++;
            cellBabyName = (TextView) cells.findViewById(R.id.favourite_name_title);
            cellBabyName.setText(str.trim());
            cellBabyGender = (ToggleButton) cells.findViewById(R.id.itemBoyOrGirl);

            // The row's toggle starts with the dialog's current gender choice; the user can flip
            // it later, and onSaveClick reads it.
            if (dialogBoySelected) {
                cellBabyGender.setChecked(true);
                cellBabyGender.setBackgroundResource(R.drawable.switch_boy);

            } else {
                cellBabyGender.setChecked(false);
                cellBabyGender.setBackgroundResource(R.drawable.switch_girl_pink);

            }

            // The toggle goes to onCheckedChanged and a tap on the row goes to onClick, which
            // offers to delete it.
            cellBabyGender.setOnCheckedChangeListener(this);
            cells.setOnClickListener(this);
            babyNamesLinearLayout.addView(cells);


        }

        nameText.setText("");
    }


    /**
     * Shown when favorites are opened while the favorites count is 0; OK only dismisses.
     */
    private void showAlertDialog() {
        AlertDialogStub.getAlertDialogBuilder(getActivity(), getResources().getString(R.string.alert), getResources().getString(R.string.favrt_alert_msg), getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogStub.dismiss();
                    }
                }
        );
        AlertDialogStub.show();
    }

    private void showHelpPopUp() {
        ((PregnancyActivity) getActivity()).showHelpPopUp(mPregDataManager, topLayout, mInfoBtn, this);
        // The help popup is shown before the page is loaded into the activity's web view.
        startWebView("Info_baby_names.html");
    }

    private void startWebView(String fileName) {
        // The file is looked up in the help folder for the device locale.
        String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + fileName;
        ((PregnancyActivity) getActivity()).mMainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Stored before the tel: check, so handleTelephone reloads this same value.
                previousURL = url;
                handleTelephone(view, url);

                // market: links go straight to an external viewer.
                if (url.startsWith("market://")) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url.startsWith("https://play.google.com/store/apps")) {
                    // Open Play Store links in the market app, using the part after "=" as the app id
                    if (url.contains("=")) {
                        String[] values = url.split("=");
                        String param = values[1];
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + param)));
                    } else {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                    }
                } else {
                    // Mail links are passed to the helper, and the URL is still loaded in the web
                    // view afterwards.
                    if (url.startsWith("mailto:")) {
                        PregnancyAppUtils.handleEmail(view, url);
                    }
                    view.loadUrl(url);
                }
                // Returns true for every URL, so the web view loads pages only through the
                // explicit loadUrl calls in this client.
                return true;
            }

            // The activity's spinner rotates while a page loads and is hidden in onPageFinished.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ((PregnancyActivity) getActivity()).progressDialog.startAnimation(((PregnancyActivity) getActivity()).getRotateAnimation());
                ((PregnancyActivity) getActivity()).progressDialog.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ((PregnancyActivity) getActivity()).progressDialog.clearAnimation();
                ((PregnancyActivity) getActivity()).progressDialog.setVisibility(View.GONE);
            }
        });
        ((PregnancyActivity) getActivity()).mMainWebView.getSettings().setJavaScriptEnabled(true);
        ((PregnancyActivity) getActivity()).mMainWebView.loadUrl(url);
    }

    /**
     * Delete removes the row only from the dialog layout. Rows reach the database only in
     * onSaveClick, so a row deleted before saving is never stored.
     */
    private void displayDialog(final View view, String tagName) {
        getResources().getStringArray(R.array.deleteOption);
        AlertDialogStub.getAlertDialogBuilder(getActivity(), null, getResources().getString(R.string.doYouWantToDelete), getResources().getString(R.string.delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        babyNamesLinearLayout.removeView(view);
                        AlertDialogStub.dismiss();
                    }
                },
                getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        AlertDialogStub.dismiss();
                    }
                }, true);
        AlertDialogStub.show();
    }


    /**
     * A tel: link is opened through ACTION_VIEW, and then the web view reloads previousURL if it
     * is not empty.
     */
    private void handleTelephone(WebView view, String url) {

        if (url.startsWith("tel:")) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            LandingScreenPhoneActivity.isDbBackupNeeded = false;
            startActivity(intent);
            if (previousURL != null && !previousURL.isEmpty())
                view.loadUrl(previousURL);
        }
    }

    /**
     * Updates the timestamp only when more than CONST_LAST_CLICK_TIME has passed since the last
     * accepted change. Row gender itself is read from the toggle at save time.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Prevents double click
        if ((SystemClock.elapsedRealtime() - mLastClickTime) > PregnancyAppConstants.CONST_LAST_CLICK_TIME) {
            mLastClickTime = SystemClock.elapsedRealtime();
        }

    }
}
