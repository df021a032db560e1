/*
 * Shows a language-specific list of baby names, switched between a ranked Top list and an A–Z
 * list, and between boys and girls. Each switch change reloads the list through the Room DAO and
 * marks favorites by matching the stored favorite names. Tapping a row flips its favorite flag in
 * memory and adds or deletes it through BabyNamesDao. The plus icon opens an add-name screen on
 * phones or a dialog on tablets, where typed names become rows that are saved with their gender.
 * The static flags topSelected, boySelected and dialogBoySelected are shared by all instances of
 * the screen.
 */
package com.hp.pregnancy.lite.more.babynames;

import android.app.AlertDialog;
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

import com.hp.pregnancy.Effects.EffectHelpers;
import com.hp.pregnancy.adapter.more.babynames.CountrySpecificNameAdapter;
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
import com.hp.pregnancy.room_database.DaoHelper;
import com.hp.pregnancy.room_database.entity.BabyName;
import com.hp.pregnancy.util.AlertDialogStub;
import com.hp.pregnancy.util.PreferencesManager;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Fragment that serves as the checked-change listener for the two screen switches and for the
 * gender switch of each added dialog row. It is also the click handler for the info button, the
 * plus icon, the dialog buttons and the added rows. As an AdapterView listener it takes clicks
 * from the activity's help list.
 */
public class CountrySpecificNameScreen extends NestedBaseFragment implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, PregnancyAppConstants {

    /**
     * topOrAtoZ and boyOrGirl are the screen switches. cellBabyGender holds the gender switch of
     * whichever added row was last built or walked in a save loop.
     */
    private ToggleButton topOrAtoZ, boyOrGirl, cellBabyGender, boyGirlToggle;
    private EditText nameText;
    private LayoutInflater layoutInflater;
    private LinearLayout babyNamesLinearLayout;
    private ImageView infoBtn, createName;

    private Dialog addNameDialog;
    private Button saveBtn, cancelBtn;
    private View cells;

    private TextView cellBabyName;
    /**
     * Static, so the values outlive one instance. While topSelected is true, names carry a rank
     * prefix up to the first "." that is stripped before comparing or storing.
     */
    private static boolean topSelected = true;
    private static boolean boySelected = true;
    private static boolean dialogBoySelected = true;
    private TextView headerText;
    /**
     * Comes from the "position" argument. When the language is Russian and this is 0, names are
     * read from the boy_name1/girl_name1 fields in doFavoriteMarkUnmark.
     */
    private int position;

    /**
     * language is compared as given against fixed names such as "Russian". languageUpperCase is
     * the key passed to every Room query.
     */
    private String language;
    private String languageUpperCase;
    private PreferencesManager mAppPrefs;

    private View view;
    private InputMethodManager imm;

    private BabyNamesDao babyNamesDao = null;
    private ArrayList<BabyName> babyNameList = null;

    private RecyclerView mRecyclerView;
    private CountrySpecificNameAdapter countrySpecificNameAdapter;

    /**
     * Increasing integer set as the tag of each added row. The fallback branch of onClick relies
     * on that tag to open the delete prompt.
     */
    int childLayoutTag = 0;
    private TextView headingText;
    private Toolbar topLayout;

    private PregnancyAppDataManager mPregDataManager;

    private WebView mMainWebView;
    private ImageView progressDialog;
    private Dialog helpDialog;
    /**
     * elapsedRealtime of the last accepted switch change. onResume resets it to zero, so the first
     * change after resuming is compared against zero.
     */
    private long mLastClickTime = 0;


    public CountrySpecificNameScreen() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.country_specific_names_layout,container, false);
        imm = (InputMethodManager)getActivity().getSystemService( Context.INPUT_METHOD_SERVICE );

        initDBDetails();

        // Must be set before initUI, since initUI calls doInitialFavoriteSorting, which reads
        // "LOCALE" from these preferences.
        mAppPrefs = PreferencesManager.getInstance();

        initUI();

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();

        AnalyticsManager.setScreen("Baby Names");
        // Clears the debounce window so a change made right after returning to the screen is not
        // undone.
        mLastClickTime = 0;

        // The add button is shown on resume and hidden on stop.
        createName.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop(){
        super.onStop();

        createName.setVisibility(View.GONE);

    }

    private void initDBDetails() {
        mPregDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
    }

    private void initUI() {
        TextView headerTitle;
        Bundle bundle = getArguments();

        // On tablets the toolbar widgets belong to the parent MoreScreenTab, so the cast requires
        // this fragment to be nested in it. On phones they come from this fragment's own layout.
        if(LandingScreenPhoneActivity.isTablet(getActivity())){
            MoreScreenTab parentFragment = (MoreScreenTab) getParentFragment();
            infoBtn = parentFragment.mTopInfoBtn;
            headerTitle = parentFragment.mTitle;
            topLayout = parentFragment.topLayout;
            createName = parentFragment.mIvRight;
        }else{
            topLayout = (Toolbar) view.findViewById(R.id.topLayout);
            infoBtn = (ImageView)view.findViewById(R.id.topInfoBtn);
            headerTitle = (TextView)view.findViewById(R.id.headingTitle);
            createName = (ImageView) view.findViewById(R.id.iv_right);
        }


        createName.setImageResource(R.drawable.plus_icon);
        createName.setOnClickListener(this);
        infoBtn.setOnClickListener(this);

        // When the default locale language is Chinese, the info button is hidden.
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("zh")){
            infoBtn.setVisibility(View.GONE);
        }else {
            infoBtn.setVisibility(View.VISIBLE);
        }

        headerTitle.setText(getResources().getString(R.string.babyNameScreenTitle));

        // The switches, DAO, name list and RecyclerView are only set up when arguments are
        // present. Without arguments those fields stay null.
        if (null != bundle) {

            // Resets the shared static flags, so each opening starts on Top and Boy whatever an
            // earlier instance left behind.
            topSelected = true;
            boySelected = true;
            layoutInflater = LayoutInflater.from(getActivity());
            headerText = (TextView) view.findViewById(R.id.name_title);
            // A missing language becomes "", which matches none of the checks below and gives an
            // empty upper-case query key.
            language = bundle.getString("SELECTED_LANGUAGE", "");
            languageUpperCase = language.toUpperCase();
            headerTitle.setText(bundle.getString("Page_Title",""));
            position = bundle.getInt("position");
            topOrAtoZ = (ToggleButton) view.findViewById(R.id.topOrAtoZ);
            topOrAtoZ.setChecked(true);
            topOrAtoZ.setOnCheckedChangeListener(this);
            boyOrGirl = (ToggleButton) view.findViewById(R.id.boyOrGirl);
            boyOrGirl.setTypeface(PregnancyConfiguration.getHelviticaLight(getActivity()));
            boyOrGirl.setChecked(true);
            boyOrGirl.setOnCheckedChangeListener(this);

            // These languages have no ranked list. The Top/A–Z switch and its header are hidden,
            // and topSelected is forced false so the A–Z queries run. Example: "Turkish" with
            // boySelected true ends up in getCountrySpecificBoyAtoZNames("TURKISH").
            if ((language.equalsIgnoreCase("Muslim")) ||
                    (language.equalsIgnoreCase("Chinese")) ||
                    (language.equalsIgnoreCase("Japanese")) ||
                    (language.equalsIgnoreCase("Turkish")) ||
                    (language.equalsIgnoreCase("Unisex")) ||
                    (language.equalsIgnoreCase("Russian"))) {
                topOrAtoZ.setVisibility(View.INVISIBLE);
                headerText.setVisibility(View.INVISIBLE);
                topSelected = false;
            }

            babyNamesDao = new BabyNamesDao(getActivity());

            // Must run before the header is set, because the Top header is formatted with the list
            // size. With 50 names, R.string.Top gets "50".
            doInitialFavoriteSorting();

            if (topSelected) {
                headerText.setText(getString(R.string.Top, ""+ babyNameList.size()));
                topOrAtoZ.setBackgroundResource(R.drawable.switch_top);
            } else {
                headerText.setText(getString(R.string.AtoZ));
                topOrAtoZ.setBackgroundResource(R.drawable.switch_atoz);
            }

            if (boySelected) {
                boyOrGirl.setBackgroundResource(R.drawable.switch_boy);
            } else {
                boyOrGirl.setBackgroundResource(R.drawable.switch_girl_pink);
            }

            // The adapter receives this fragment, the list just loaded and the language. Later
            // reloads replace both the list and the adapter.
            countrySpecificNameAdapter = new CountrySpecificNameAdapter(this, getActivity(), babyNameList, language);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.country_specific_names_list);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mRecyclerView.setAdapter(countrySpecificNameAdapter);
        }
    }



    /**
     *  ListView onItemClick
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {

        // Only clicks on the activity's help list are handled. The chosen entry's file name is
        // loaded into the help web view. startWebView reads the activity's web view and spinner
        // directly, not these cleared fields.
        if (parent == ((PregnancyActivity) getActivity()).helpListView) {
            String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();

            mMainWebView = null;
            progressDialog = null;

            ((PregnancyActivity) getActivity()).initHelpView(CountrySpecificNameScreen.this);

            startWebView(fileName);
        }
    }

    /**
     * Custom Listview onlclick
     *
     */
    public void onItemClick(int position, View view) {

        // In Top mode the rank prefix is cut at the first ".", so "3. Liam" becomes "Liam". With
        // no ".", indexOf gives -1 and substring(0) keeps the whole name, trimmed.
        String name = babyNameList.get(position).getmName();
        if (topSelected) {
            int startInndex = name.indexOf(".");
            name = name.substring(startInndex + 1).trim();
        }

        // Flips the favorite flag and mirrors it in the user DB under the gender of the current
        // switch. The analytics event, heart animation and sound only run when adding.
        if (babyNameList.get(position).isFavorite()) {
            babyNameList.get(position).setFavorite(false);
            if (boySelected) {
                babyNamesDao.deleteFavoriteName(name, "boy");
            } else {
                babyNamesDao.deleteFavoriteName(name, "girl");
            }
        } else {
            babyNameList.get(position).setFavorite(true);

            if (boySelected) {
                babyNamesDao.addBabyNameToUserDB(name, "boy");
            } else {
                babyNamesDao.addBabyNameToUserDB(name, "girl");
            }
            //Send Favorite Analytics
            AnalyticsManager.sendEvent("Baby Names", "Added Favourite");

            // The view can be null, in which case the particle animation is skipped but the sound
            // still plays.
            if (null != view) {
                EffectHelpers.playLikeParticleAnimation(view, boySelected ?
                        R.drawable.blue_heart : R.drawable.pink_heart, getContext());
            }

            EffectHelpers.playSoundEffect(getContext(), R.raw.marker07);
        }

        // Only the tapped row is rebound, which keeps the scroll position.
        if (null != countrySpecificNameAdapter) {
            countrySpecificNameAdapter.notifyItemChanged(position);
        }

    }

    // Onclick on Top And AtoZ & Favorite Click
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Debounce: a toggle change counts only if more than CONST_LAST_CLICK_TIME has passed
        // since the last accepted one. A Top/A-Z or Boy/Girl change inside that window is undone,
        // so the switch keeps matching the flags. Dialog cell toggles are always applied.
        if ((buttonView != topOrAtoZ && buttonView != boyOrGirl)
                || (SystemClock.elapsedRealtime() - mLastClickTime) > CONST_LAST_CLICK_TIME) {
            mLastClickTime = SystemClock.elapsedRealtime();
            // A checked topOrAtoZ means Top. A checked boyOrGirl means Boy.
            if (buttonView == topOrAtoZ) {
                if (isChecked) {
                    topSelected = true;
                    topOrAtoZ.setBackgroundResource(R.drawable.switch_top);
                } else {
                    topSelected = false;
                    topOrAtoZ.setBackgroundResource(R.drawable.switch_atoz);
                }
            } else if (buttonView == boyOrGirl) {
                if (isChecked) {
                    boySelected = true;
                    boyOrGirl.setBackgroundResource(R.drawable.switch_boy);
                } else {
                    boySelected = false;
                    boyOrGirl.setBackgroundResource(R.drawable.switch_girl_pink);
                }
            } else if (isChecked) {
                buttonView.setBackgroundResource(R.drawable.switch_boy);
            } else {
                buttonView.setBackgroundResource(R.drawable.switch_girl_pink);
            }

            // After every accepted change, including a dialog row's switch, the list is reloaded
            // for the current flags. A new adapter is installed rather than updating the old one.
            doInitialFavoriteSorting();
            if (topSelected) {
                headerText.setText(getString(R.string.Top, ""+ babyNameList.size()));
            } else {
                headerText.setText(getString(R.string.AtoZ));
            }
            countrySpecificNameAdapter = new CountrySpecificNameAdapter(this, getActivity(), babyNameList, language);
            mRecyclerView.setAdapter(countrySpecificNameAdapter);
        } else {
            // The listener is detached while reverting, so setChecked does not re-enter this
            // method and restart the debounce.
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(!isChecked);
            buttonView.setOnCheckedChangeListener(this);
        }

    }

    /**
     * Marks each name in the list as favorite if it matches a stored favorite name
     */
    private void doFavoriteMarkUnmark(ArrayList<BabyName> babyNameList, ArrayList<String> favoriteList, boolean topFlag) {
        String topName = "";
        // Defaults to "en_US" when no locale is stored. Only a value starting with "ru" turns on
        // the Russian translation below.
        String locale = mAppPrefs.getString("LOCALE", "en_US");

        for (BabyName babyName : babyNameList) {
            // For Russian at position 0 the names come from boy_name1 / girl_name1
            if (language.equals("Russian") && position == 0) {
                if (babyName.getBoyName1() != null) {
                    topName = babyName.getBoyName1();
                } else if (babyName.getGirlName1() != null) {
                    topName = babyName.getGirlName1();
                }
            } else {
                if (babyName.getBoyName() != null) {
                    topName = babyName.getBoyName();
                } else if (babyName.getGirlName() != null) {
                    topName = babyName.getGirlName();
                }
            }

            // Strips the same rank prefix as onItemClick, so names stored as favorites from Top
            // mode match the ranked entries.
            if (topFlag) {
                int startInndex = topName.indexOf(".");
                topName = topName.substring(startInndex + 1).trim();
            }

            // A match sets the flag and stops. A miss sets it false, so the final flag is true
            // only if some favorite matches. With an empty favoriteList the loop never runs and
            // the row keeps its flag. Example: favorites ["Emma","Mia"] and topName "Mia" give
            // false, then true.
            for (String name : favoriteList) {
                // With Russian and a "ru" locale, each stored favorite is first looked up in Room
                // by the row's gender and replaced by the result. That costs one query per
                // favorite for every row. Reassigning the loop variable does not change
                // favoriteList.
                if (language.equals("Russian") && locale.startsWith("ru")) {
                    if (babyName.getGender().equalsIgnoreCase("girl")) {
                        name = PregnancyAppDelegate.getInstance().getRoomDB().babyNamesDao().getGirlNamesInRussian(name);
                    } else {
                        name = PregnancyAppDelegate.getInstance().getRoomDB().babyNamesDao().getBoyNamesInRussian(name);
                    }
                }
                if (topName.equalsIgnoreCase(name)) {
                    babyName.setFavorite(true);
                    break;
                } else {
                    babyName.setFavorite(false);
                }
            }
        }
    }

    /**
     * Fetch names from DB based on Gender
     **/
    private void doInitialFavoriteSorting() {
        // The four branches cover every combination of topSelected and boySelected. Each branch
        // replaces babyNameList and then marks favorites of the matching gender.
        String locale = mAppPrefs.getString("LOCALE", "en_US");

        // Top lists pass topSelected (true) as topFlag, so rank prefixes are stripped. The A–Z
        // branches pass false.
        if (topSelected && boySelected) {
            //Top Boy
            babyNameList = new DaoHelper().getBabyNameList(new ArrayList<>(PregnancyAppDelegate.getInstance().getRoomDB().babyNamesDao()
                    .getCountrySpecificTopNames(languageUpperCase)), "boy", false, false);
            ArrayList<String> favoriteList = babyNamesDao.getFavoriteNamesOnly("boy");
            doFavoriteMarkUnmark(babyNameList, favoriteList, topSelected);
        } else if (topSelected && !boySelected) {
            //Top Girl
            babyNameList = new DaoHelper().getBabyNameList(new ArrayList<>(PregnancyAppDelegate.getInstance().getRoomDB().babyNamesDao()
                    .getCountrySpecificGirlTopNames(languageUpperCase)), "girl", false, false);
            ArrayList<String> favoriteList = babyNamesDao.getFavoriteNamesOnly("girl");
            doFavoriteMarkUnmark(babyNameList, favoriteList, topSelected);
        } else if (!topSelected && !boySelected) {
            //AtoZ Girl
            if (language.equals("Russian") && locale.startsWith("ru")) {
                babyNameList = new DaoHelper().getBabyNameList(new ArrayList<>(PregnancyAppDelegate.getInstance().getRoomDB().babyNamesDao()
                        .getCountrySpecificGirlTopNames(languageUpperCase)), "girl", true, true);
            } else {
                babyNameList = new DaoHelper().getBabyNameList(new ArrayList<>(PregnancyAppDelegate.getInstance().getRoomDB().babyNamesDao()
                        .getCountrySpecificGirlAtoZNames(languageUpperCase)), "girl", true,  false);
            }
            ArrayList<String> favoriteList = babyNamesDao.getFavoriteNamesOnly("girl");

            doFavoriteMarkUnmark(babyNameList, favoriteList, false);

        } else if (!topSelected && boySelected) {
            //AtoZBoy
            if (language.equals("Russian") && locale.startsWith("ru")) {
                babyNameList = new DaoHelper().getBabyNameList(new ArrayList<>(PregnancyAppDelegate.getInstance().getRoomDB().babyNamesDao()
                        .getCountrySpecificTopNames(languageUpperCase)), "boy", true, true);
            } else {
                babyNameList = new DaoHelper().getBabyNameList(new ArrayList<>(PregnancyAppDelegate.getInstance().getRoomDB().babyNamesDao()
                        .getCountrySpecificBoyAtoZNames(languageUpperCase)), "boy", true, false);
            }
            ArrayList<String> favoriteList = babyNamesDao.getFavoriteNamesOnly("boy");

            doFavoriteMarkUnmark(babyNameList, favoriteList, false);

        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by object identity against the stored widgets. Any view not matched falls
        // through to the tag branch.
        if(v == infoBtn){
            if(LandingScreenPhoneActivity.isTablet(getActivity())){
                showHelpPopUp();
            }else {
                // On phones the info page opens as HelpViewScreen, given the file name under the
                // "filename" key.
                Bundle basket = new Bundle();
                basket.putString("filename", "Info_baby_names.html");
                Intent intent = new Intent(getActivity(), HelpViewScreen.class);
                intent.putExtras(basket);
                LandingScreenPhoneActivity.isDbBackupNeeded = false;
                getActivity().startActivity(intent);
            }
        }else if(v == createName){
            if(LandingScreenPhoneActivity.isTablet(getActivity())){
                showAddNameDialog();
            }else {
                Intent addBabyNameIntent = new Intent(getActivity(), AddBabyNameScreen.class);
                LandingScreenPhoneActivity.isDbBackupNeeded = false;
                startActivity(addBabyNameIntent);
            }
        }else if(v==cancelBtn){
            // Hides the keyboard before dismissing, using the field's window token while the
            // dialog still exists.
            imm.hideSoftInputFromWindow(nameText.getWindowToken(), 0);
            addNameDialog.dismiss();
            addNameDialog = null;
        }
        else if(v==saveBtn){

            // AddNewNameToList runs first, so text still in the field becomes a row. Then every
            // row is saved with the gender from its switch, sending one analytics event per row.
            // Example: rows "Ava" (girl) and "Leo" (boy) make two addBabyNameToUserDB calls.
            imm.hideSoftInputFromWindow(nameText.getWindowToken(), 0);

            AddNewNameToList();
            if (babyNamesLinearLayout.getChildCount() >0) {
                for (int i = 0; i < babyNamesLinearLayout.getChildCount(); i++) {
                    cells = babyNamesLinearLayout.getChildAt(i);
                    cellBabyName = (TextView) cells.findViewById(R.id.favourite_name_title);
                    cellBabyGender = (ToggleButton) cells.findViewById(R.id.itemBoyOrGirl);

                    String s = "";
                    if (cellBabyGender.isChecked()) {
                        s = "boy";
                    } else {
                        s = "girl";
                    }
                    BabyNamesDao babyNamesDao = new BabyNamesDao(getActivity());
                    babyNamesDao.addBabyNameToUserDB(cellBabyName.getText().toString(), s);

                    //Send Favorite Analytics
                    AnalyticsManager.sendEvent("Baby Names", "Added Favourite");
                }
            }
            addNameDialog.dismiss();
            addNameDialog = null;
        }
        else if(v==nameText){
            imm.showSoftInputFromInputMethod(nameText.getWindowToken(), 0);
        }
        else {
            // Rows built in AddNewNameToList carry their integer tag and use this fragment as
            // click listener. Clicking one opens the delete prompt for that row.
            String tag = v.getTag().toString();
            if (tag != null) {
                displayDialog(v,tag);
            }
        }

    }

    private void showHelpPopUp() {
        ((PregnancyActivity)getActivity()).showHelpPopUp(mPregDataManager, topLayout, infoBtn, CountrySpecificNameScreen.this);
        mMainWebView = ((PregnancyActivity)getActivity()).mMainWebView;
        progressDialog = ((PregnancyActivity)getActivity()).progressDialog;
        startWebView("Info_baby_names.html");
    }

    private void startWebView(String filename) {
        // The page path is the locale-specific folder from PregnancyAppUtils plus the file name.
        String url = PregnancyAppUtils.getFolderAccordingToDeviceLocale(getContext()) + filename;
        ((PregnancyActivity)getActivity()).mMainWebView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("market://")) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (url.startsWith("https://play.google.com/store/apps")) {
                    if(url.contains("=")) {
                        String appPkgName = url.split("=")[1];
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appPkgName)));
                    }else {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } else {
                    // A mailto link is passed to handleEmail and is then still given to loadUrl.
                    if (url.startsWith("mailto:")) {
                        PregnancyAppUtils.handleEmail(view, url);
                    }
                    view.loadUrl(url);
                }
                return true;
            }

            // The activity's spinner rotates while a page loads and is hidden once loading
            // finishes.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {//show the animation
                ((PregnancyActivity) getActivity()).progressDialog.startAnimation(((PregnancyActivity) getActivity())
                        .getRotateAnimation());
                ((PregnancyActivity) getActivity()).progressDialog.setVisibility(View.VISIBLE);
            }

            public void onPageFinished(WebView view, String url) {//dismiss the animation
                ((PregnancyActivity) getActivity()).progressDialog.clearAnimation();
                ((PregnancyActivity) getActivity()).progressDialog.setVisibility(View.GONE);
            }

        });

        ((PregnancyActivity)getActivity()).mMainWebView.getSettings().setJavaScriptEnabled(true);
        ((PregnancyActivity)getActivity()).mMainWebView.loadUrl(url);
    }

    private void showAddNameDialog() {
        // The listener ties the tablet dialog to this fragment. onEditorAction and onSaveClick
        // store the dialog's EditText and row container in nameText and babyNamesLinearLayout,
        // which AddNewNameToList and the save loops depend on.
        AddNameDialogActionListener addNameDialogActionListener = new AddNameDialogActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event, EditText mItemEditText,
                                                 LinearLayout listLinearLayout) {
                babyNamesLinearLayout = listLinearLayout;
                nameText = mItemEditText;

                System.out.println("actionid - " + actionId);
                // An actionId of 0 (IME_NULL) or DONE submits, as does an Enter key. event can be
                // null for editor actions.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_NULL ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (null != nameText) imm.hideSoftInputFromWindow(nameText.getWindowToken(), 0);
                    System.out.println("Keyboard gone.......");
                    AddNewNameToList();
                    return true;
                }
                return false;
            }

            @Override
            public void onCheckedChange(CompoundButton buttonView, boolean isChecked) {
                // Sets the static dialog gender, which decides the switch state of the next added
                // row and the gender passed when the dialog is next shown.
                if (isChecked) {
                    dialogBoySelected = true;
                    buttonView.setBackgroundResource(R.drawable.switch_boy);
                } else {
                    dialogBoySelected = false;
                    buttonView.setBackgroundResource(R.drawable.switch_girl_pink);
                }
            }

            @Override
            public void onSelectionLayout(EditText mItemEditText, TextView mCategoryText) {}

            @Override
            public void onSaveClick(EditText mItemEditText, LinearLayout listLinearLayout) {
                nameText = mItemEditText;
                babyNamesLinearLayout = listLinearLayout;
                imm.hideSoftInputFromWindow(nameText.getWindowToken(), 0);
                AddNewNameToList();
                if (babyNamesLinearLayout.getChildCount() > 0) {
                    for (int i = 0; i < babyNamesLinearLayout.getChildCount(); i++) {
                        cells = babyNamesLinearLayout.getChildAt(i);
                        cellBabyName = (TextView) cells.findViewById(R.id.favourite_name_title);
                        cellBabyGender = (ToggleButton) cells.findViewById(R.id.itemBoyOrGirl);

                        String s = "";
                        if (cellBabyGender.isChecked()) {
                            s = "boy";
                        } else {
                            s = "girl";
                        }

                        BabyNamesDao babyNamesDao = new BabyNamesDao(getActivity());
                        babyNamesDao.addBabyNameToUserDB(cellBabyName.getText().toString(), s);
                    }
                }

            }

            @Override
            public void onCancelClick(EditText mItemEditText) { }
        };
        // Calls the inherited dialog builder, passing "boy" or "girl" from the last dialog gender
        // choice.
        showAddNameDialog(topLayout, createName, dialogBoySelected ? "boy" : "girl", addNameDialogActionListener);

        // Only shown when a dialog object exists and is not already visible.
        if (null != addNameDialog && !addNameDialog.isShowing()) {
            addNameDialog.show();
        }

    }

    /**
     * Static helper with a single OK button that only dismisses. It holds no reference to the
     * fragment.
     */
    public static void showAlertDialog(Context context, String message, String title) {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    protected void AddNewNameToList() {

        // The text is trimmed. Blank input adds no row, but the field is still cleared.
        String name = "";
        if (null != nameText) {
            name = nameText.getText().toString().trim();
        }

        // Needs layoutInflater from initUI and babyNamesLinearLayout from the dialog listener.
        // Example: "  Noah " is added as "Noah" with the current childLayoutTag, which is then
        // incremented.
        if(!name.isEmpty()){
            cells = layoutInflater.inflate(R.layout.custom_add_name_list_item, null);
            cells.setTag(childLayoutTag);
            childLayoutTag++;
            cellBabyName = (TextView) cells.findViewById(R.id.favourite_name_title);
            cellBabyName.setText(name);
            cellBabyGender = (ToggleButton) cells.findViewById(R.id.itemBoyOrGirl);
            // The new row's switch starts at the dialog's current gender. Its background is set
            // here because setChecked runs before the listener is attached.
            if(dialogBoySelected){
                cellBabyGender.setChecked(true);
                cellBabyGender.setBackgroundResource(R.drawable.switch_boy);
            }else{
                cellBabyGender.setChecked(false);
                cellBabyGender.setBackgroundResource(R.drawable.switch_girl_pink);
            }
            // Registering this fragment routes later switch changes through onCheckedChanged and
            // row clicks through onClick's tag branch.
            cellBabyGender.setOnCheckedChangeListener(this);
            cells.setOnClickListener(this);
            babyNamesLinearLayout.addView(cells);
        }

        if (null != nameText)
            nameText.setText("");
    }

    private void displayDialog(final View view, String tagName) {
        getResources().getStringArray(R.array.deleteOption);

        // Confirming only removes the row from the dialog's layout. Rows are written to the DB
        // only by the save paths.
        DialogInterface.OnClickListener onOkListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                babyNamesLinearLayout.removeView(view);
                AlertDialogStub.dismiss();
            }
        };
        DialogInterface.OnClickListener onCancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogStub.dismiss();
            }
        };
        // The prompt is built and shown through the shared AlertDialogStub. Both buttons close it
        // through the same stub.
        AlertDialogStub.getAlertDialogBuilder(
                getActivity(),
                null,
                getResources().getString(R.string.doYouWantToDelete),
                getResources().getString(R.string.delete),
                onOkListener,
                getResources().getString(R.string.cancel),
                onCancelListener,
                true
        );

        AlertDialogStub.show();
    }
}
