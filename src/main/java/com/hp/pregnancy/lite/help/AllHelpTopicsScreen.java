/*
 * Shows every help topic from the content database in a list and opens the chosen one in
 * HelpViewScreen. onCreate sets up the shared header with a title and a back button only. It then
 * loads the topics synchronously and hands a copy to HelpTopicsListAdapter along with this
 * activity, through which rows call helpItemClicked. Back finishes the activity.
 */
package com.hp.pregnancy.lite.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hp.pregnancy.adapter.helpscreen.HelpTopicsListAdapter;
import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyAppDelegate;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.room_database.entity.Info;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of help topics (the content database's "info" table, in its order). A topic opens its
 * page in HelpViewScreen.
 */
public class AllHelpTopicsScreen extends PregnancyActivity implements View.OnClickListener {

    private ImageView mBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_help_topics_screen);

        ((TextView) findViewById(R.id.headingTitle)).setText(R.string.information_page_title);
        // The drawer and info buttons of the shared header are hidden; only back is shown.
        findViewById(R.id.iv_openDrawer).setVisibility(View.GONE);
        findViewById(R.id.topInfoBtn).setVisibility(View.GONE);
        mBackButton = (ImageView) findViewById(R.id.backButton);
        mBackButton.setVisibility(View.VISIBLE);
        mBackButton.setOnClickListener(this);

        List<Info> topics = PregnancyAppDelegate.getInstance().getRoomDB().infoDao().getAllHelpTopicsList();
        // A null result becomes an empty list, so the adapter always receives a list, and a fresh
        // ArrayList of the topics otherwise.
        ArrayList<Info> lstInfo = topics != null ? new ArrayList<>(topics) : new ArrayList<Info>();
        ListView list = (ListView) findViewById(R.id.helpTopicsList);
        list.setAdapter(new HelpTopicsListAdapter(this, this, lstInfo));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen name each time it comes back to the front, not only on creation.
        AnalyticsManager.setScreen("Help Topics");
    }

    /**
     * Called by the list's rows with the topic's page.
     */
    public void helpItemClicked(View view, String fileName) {
        Intent intent = new Intent(this, HelpViewScreen.class);
        // "filename" is the key HelpViewScreen reads; a null or empty name there falls back to its
        // default page.
        intent.putExtra("filename", fileName);
        // Cleared before starting the next screen, as HelpViewScreen and SelectWeight also do
        // before their startActivity calls.
        LandingScreenPhoneActivity.isDbBackupNeeded = false;
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackButton) {
            finish();
        }
    }
}
