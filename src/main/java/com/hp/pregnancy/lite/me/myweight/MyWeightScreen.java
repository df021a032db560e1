/*
 * Shows the user's weighings as a headline, rows of monthly gain and a line graph, and opens the
 * screens that add or list weighings. onCreateView inflates the layout and wires the header in
 * initUI. On tablets the header views come from the MeScreenTab parent; on phones they come from
 * this fragment's own layout. Each onResume reloads the screen through getData, which reads the
 * unit, the date range and both data sets, fills the texts and month rows, then passes the
 * weighings to drawGraph. The static helpers hold the unit, range and display rules and are also
 * called from SeeAllWeighings.
 */
package com.hp.pregnancy.lite.me.myweight;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hp.pregnancy.analytics.AnalyticsManager;
import com.hp.pregnancy.base.NestedBaseFragment;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.customviews.MyWeightLineGraph;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite_tab.MeScreenTab;
import com.hp.pregnancy.model.Coordiantes;
import com.hp.pregnancy.model.LineGraph;
import com.hp.pregnancy.model.MyWeight;
import com.hp.pregnancy.util.DateTimeUtils;
import com.hp.pregnancy.util.PregnancyAppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * My weight: the latest weighing, the gain since the first one, the gain of each pregnancy month
 * and a graph of the weighings over the pregnancy, in the user's unit (kg, lb or stones). "+"
 * records a weighing (AddMyWeightScreenFragment); "see all" lists them (SeeAllWeighings).
 * Weighings count from the pregnancy's start (280 days before the due date) to 14 days after it.
 */
public class MyWeightScreen extends NestedBaseFragment implements AdapterView.OnItemClickListener {

    private View mMainView;
    private ImageView mAddItem, mInfoBtn;
    private Toolbar topLayout;
    private PregnancyAppDataManager mPregnancyDataManager;
    /**
     * Lower-case unit from weightUnit. getData reads it again on every resume, so a unit changed
     * elsewhere shows when the user returns.
     */
    private String wtUnit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.my_weight_screen, container, false);
        mPregnancyDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
        initUI();
        return mMainView;
    }

    /**
     * On tablets the parent fragment is cast to MeScreenTab, so this fragment must sit inside one
     * there. The header views, info button and right-hand button it uses are then the parent's,
     * and the parent's unlock button is hidden.
     */
    private void initUI() {
        TextView headingText;
        if (LandingScreenPhoneActivity.isTablet(getActivity())) {
            MeScreenTab parent = (MeScreenTab) getParentFragment();
            mInfoBtn = parent.mTopInfoBtn;
            headingText = parent.mTitle;
            topLayout = parent.topLayout;
            mAddItem = parent.mIvRight;
            parent.mTopUnlockBtn.setVisibility(View.GONE);
        } else {
            topLayout = (Toolbar) mMainView.findViewById(R.id.topLayout);
            mInfoBtn = (ImageView) mMainView.findViewById(R.id.topInfoBtn);
            headingText = (TextView) mMainView.findViewById(R.id.headingTitle);
            mAddItem = (ImageView) mMainView.findViewById(R.id.iv_right);
        }
        headingText.setText(getResources().getString(R.string.menu_my_weight));
        // The info button is hidden when the device language is "zh" (case ignored) and shown for
        // every other language.
        mInfoBtn.setVisibility(Locale.getDefault().getLanguage().equalsIgnoreCase("zh") ? View.GONE : View.VISIBLE);
        mInfoBtn.setOnClickListener(this);
        mMainView.findViewById(R.id.seeAllWeighingsLayout).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.setScreen("My Weight");
        // The icon and listener are set on each resume, not once in initUI, because on tablets
        // this is the parent's shared right-hand view and SeeAllWeighings sets it too.
        mAddItem.setImageResource(R.drawable.plus_icon);
        mAddItem.setVisibility(View.VISIBLE);
        mAddItem.setOnClickListener(this);
        // Reloaded on every resume: weighings are recorded on another screen.
        getData();
    }

    private void getData() {
        wtUnit = weightUnit(mPregnancyDataManager);
        String[] range = weightRange();
        ArrayList<MyWeight> weights = new ArrayList<>();
        ArrayList<Double> monthlyGain = new ArrayList<>();
        try {
            // If the first call throws, both lists stay empty and the no-weighings text shows. If
            // only the second throws, the weighings show without month rows.
            weights = mPregnancyDataManager.getAllWeightForLineGraph(range[0], range[1]);
            monthlyGain = mPregnancyDataManager.getWeightGain(range[0], range[1]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TextView currentText = (TextView) mMainView.findViewById(R.id.currentWeightText);
        TextView gainText = (TextView) mMainView.findViewById(R.id.weightGainText);
        if (weights.isEmpty()) {
            currentText.setText(R.string.noWeighings);
            gainText.setText("");
        } else {
            // The total gain is the last entry minus the first, in the order the data manager
            // returns them. For example, a first weighing of 62.0 kg and a last of 70.5 kg give
            // 8.5, which displayGain signs with "+".
            double first = weights.get(0).getWeightKgText();
            double last = weights.get(weights.size() - 1).getWeightKgText();
            currentText.setText(getString(R.string.currentWeight, displayWeight(getActivity(), last, wtUnit)));
            gainText.setText(getString(R.string.totalWeightGain, displayGain(getActivity(), last - first, wtUnit)));
        }
        LinearLayout monthList = (LinearLayout) mMainView.findViewById(R.id.monthlyGainList);
        // Rows from the previous load are removed first, so repeated resumes don't stack them.
        monthList.removeAllViews();
        // One row per entry of monthlyGain, numbered from 1. When there are no weighings no rows
        // are added, even if gains came back.
        for (int i = 0; i < monthlyGain.size() && !weights.isEmpty(); i++) {
            TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.weight_gain_row, monthList, false);
            row.setText(getString(R.string.monthWeightGain, i + 1, displayGain(getActivity(), monthlyGain.get(i), wtUnit)));
            monthList.addView(row);
        }
        drawGraph(weights);
    }

    /**
     * The weighings as a line over the pregnancy's days (the change field of
     * getAllWeightForLineGraph holds the day), drawn once the graph area has its size.
     */
    private void drawGraph(final ArrayList<MyWeight> weights) {
        final FrameLayout graphLayout = (FrameLayout) mMainView.findViewById(R.id.weightGraphLayout);
        // The old graph is removed before the empty check, so once every weighing is deleted the
        // area is left blank.
        graphLayout.removeAllViews();
        if (weights.isEmpty()) {
            return;
        }
        // Posting waits until the frame has been laid out, so getWidth and getHeight return its
        // measured size instead of 0.
        graphLayout.post(new Runnable() {
            @Override
            public void run() {
                // The fragment can be detached before the posted task runs. getActivity and
                // getResources below need it attached.
                if (!isAdded()) {
                    return;
                }
                float width = graphLayout.getWidth();
                float height = graphLayout.getHeight();
                float pad = PregnancyAppUtils.dpToPx(8, getActivity());
                double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
                for (MyWeight weight : weights) {
                    min = Math.min(min, weight.getWeightKgText());
                    max = Math.max(max, weight.getWeightKgText());
                }
                // When every weighing is equal, the span is set to 1 to avoid dividing by zero,
                // and all points sit on the bottom padding line.
                double span = max - min > 0 ? max - min : 1;
                int lineColor = getResources().getColor(R.color.me_graph_line);
                int fillColor = getResources().getColor(R.color.me_graph_fill);
                ArrayList<Coordiantes> lines = new ArrayList<>();
                float prevX = 0, prevY = 0;
                for (int i = 0; i < weights.size(); i++) {
                    // The day value is clamped to 294 and scaled across the width inside the
                    // padding. For example, day 147 lands halfway and day 300 lands at the right
                    // edge.
                    float x = (float) (pad + (width - 2 * pad) * Math.min(weights.get(i).getChangeText(), 294.0) / 294.0);
                    // Screen y grows downward, so the value is flipped: the lowest weight sits at
                    // height - pad and the highest at pad. For example, with min 60, max 70 and
                    // weight 65, the point falls at the vertical middle.
                    float y = (float) (height - pad - (height - 2 * pad) * (weights.get(i).getWeightKgText() - min) / span);
                    // The first point is paired with itself. Each weighing therefore adds exactly
                    // one segment from the previous point, and the first segment has zero length.
                    if (i == 0) {
                        prevX = x;
                        prevY = y;
                    }
                    lines.add(new Coordiantes(prevX, prevY, x, y, lineColor, fillColor));
                    prevX = x;
                    prevY = y;
                }
                // The graph view fills the frame, so coordinates computed from the frame's size
                // match its drawing area.
                graphLayout.addView(new MyWeightLineGraph(getActivity(), lines,
                        new LineGraph(PregnancyAppUtils.dpToPx(2, getActivity()), fillColor, Color.TRANSPARENT, pad / 2, false)),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The add and info buttons are matched by reference because on tablets they are the
        // parent's views. The see-all row is matched by its id.
        if (v == mAddItem) {
            openScreen(this, new AddMyWeightScreenFragment(), null);
        } else if (v.getId() == R.id.seeAllWeighingsLayout) {
            openScreen(this, new SeeAllWeighings(), null);
        } else if (v == mInfoBtn) {
            // On tablets the info tap shows the help pop-up and also opens the weight info page in
            // a web view. Phones open the page through openInfoScreen.
            if (LandingScreenPhoneActivity.isTablet(getActivity())) {
                ((PregnancyActivity) getActivity()).showHelpPopUp(mPregnancyDataManager, topLayout, mInfoBtn, this);
                PregnancyAppUtils.startWebView(getActivity(), "Info_my_weight.html");
            } else {
                openInfoScreen("Info_my_weight.html");
            }
        } else {
            // Any other click is handled by NestedBaseFragment.
            super.onClick(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the activity's help list calls this.
        String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
        ((PregnancyActivity) getActivity()).initHelpView(this);
        PregnancyAppUtils.startWebView(getActivity(), fileName);
    }

    /**
     * Opens a weight screen over the given one: in the tab content on phones, in the Me tab's
     * detail pane on tablets.
     */
    static void openScreen(Fragment from, Fragment screen, Bundle args) {
        // The two branches differ only in the container id. Both pass the arguments on, with null
        // as the last parameter.
        if (LandingScreenPhoneActivity.isTablet(from.getActivity())) {
            replaceFragment(from.getFragmentManager(), screen, R.id.detailFragmentMe, args, null);
        } else {
            replaceFragment(from.getFragmentManager(), screen, R.id.realtabcontent, args, null);
        }
    }

    /**
     * The user's weight unit in lower case: "lb", "kg" or "st" (lb when unknown).
     */
    static String weightUnit(PregnancyAppDataManager dataManager) {
        String unit = PregnancyAppUtils.getWeightUnit(dataManager);
        // For example, null gives "lb", "KG" gives "kg", "St" gives "st", and any other value such
        // as "lbs" gives "lb".
        unit = unit == null ? "lb" : unit.toLowerCase();
        return unit.equals("kg") || unit.equals("st") ? unit : "lb";
    }

    /**
     * The dates ("yyyy-MM-dd") weighings count between: the pregnancy's start and 14 days after
     * the due date.
     */
    static String[] weightRange() {
        // Locale.ENGLISH keeps the output in the same "yyyy-MM-dd" digits whatever the device
        // locale, so the strings are the same form on every device.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String dueDate = PregnancyAppUtils.getDueDate();
        return new String[]{format.format(DateTimeUtils.minDateForWeight(dueDate).getTime()),
                format.format(DateTimeUtils.maxDateForWeight(dueDate).getTime())};
    }

    /**
     * A weight stored in kg, in the unit given, with the unit's name.
     */
    static String displayWeight(Context context, double kg, String unit) {
        // Only the kg case formats the number here: one decimal, with Locale.UK so the separator
        // is a dot before replaceDotWithComma sees it. The other cases pass the kg value as a
        // String to the PregnancyAppUtils converters.
        String value = String.valueOf(kg);
        switch (unit) {
            case "kg":
                return PregnancyAppUtils.replaceDotWithComma(String.format(Locale.UK, "%.1f", kg)) + " " + context.getString(R.string.kg);
            case "st":
                return PregnancyAppUtils.kgToStones(value) + " " + context.getString(R.string.unit_lbs);
            default:
                return PregnancyAppUtils.replaceDotWithComma(PregnancyAppUtils.kgToLbs(value)) + " " + context.getString(R.string.unit_lbs);
        }
    }

    /**
     * A gain (or loss) in kg in the unit given, signed.
     */
    static String displayGain(Context context, double kg, String unit) {
        // A change within 0.05 kg of zero gets no sign. For example, 0.04 gets none, and -1.3 gets
        // "-" in front of a displayed 1.3. displayWeight always receives the absolute value.
        String sign = kg > 0.05 ? "+" : (kg < -0.05 ? "-" : "");
        return sign + displayWeight(context, Math.abs(kg), unit);
    }
}
