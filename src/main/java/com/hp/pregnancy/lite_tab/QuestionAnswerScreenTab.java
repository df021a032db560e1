/*
 * Shows one question with an editable answer inside the parent MeScreenTab, and uses that parent's
 * title, toolbar, info button and right-hand button instead of its own. The Question arrives
 * serialized in the fragment arguments. Its key and selected value are kept so that the save click
 * can pass them, with the typed answer, to the data manager before popping the back stack. The
 * right-hand button is shown with a done icon on resume and hidden on stop, because it belongs to
 * the parent. The info button opens the activity's help popup, and picking a help list entry loads
 * that entry's page.
 */
package com.hp.pregnancy.lite_tab;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.base.PregnancyActivity;
import com.hp.pregnancy.base.PregnancyFragment;
import com.hp.pregnancy.constants.PregnancyAppConstants;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.model.Question;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;

public class QuestionAnswerScreenTab extends PregnancyFragment implements AdapterView.OnItemClickListener, PregnancyAppConstants, View.OnClickListener {
    private TextView mQuestionText;
    private EditText mAnswerText;
    private ImageView mInfoBtn;
    private PregnancyAppDataManager mPregnancyAppDataManager;
    private ImageView mSaveBtn;
    private TextView mHeadingText;
    private Toolbar topLayout;
    private InputMethodManager imm;
    /**
     * Copied from the Question argument in initUI. It stays 0 when the arguments are missing or
     * empty, and it is sent back as the record key on save.
     */
    private int key;
    private int recordType;
    private View view;
    Typeface tfLight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.question_answer, container, false);
        // Keeps the soft keyboard closed when the screen opens, even though it holds an EditText.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initDB();
        initUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The parent's right-hand button is turned into this screen's save button each time the
        // fragment resumes.
        mSaveBtn.setVisibility(View.VISIBLE);
        mSaveBtn.setImageResource(R.drawable.ic_done_white);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the borrowed button again once this screen is no longer visible.
        mSaveBtn.setVisibility(View.GONE);
    }

    private void initDB() {
        mPregnancyAppDataManager = PregnancyAppDataManager.getSingleInstance(getActivity());
    }

    private void initUI() {
        // The cast only works when this fragment is hosted by a MeScreenTab; any other parent
        // throws ClassCastException here.
        MeScreenTab meScreenTab = (MeScreenTab) getParentFragment();
        mHeadingText = meScreenTab.mTitle;
        topLayout = meScreenTab.topLayout;
        mInfoBtn = meScreenTab.mTopInfoBtn;
        mSaveBtn = meScreenTab.mIvRight;
        mInfoBtn.setVisibility(View.VISIBLE);
        tfLight = PregnancyConfiguration.getHelviticaLight(getActivity());
        mHeadingText.setText(getResources().getString(R.string.answer));
        // Registering listeners
        mSaveBtn.setOnClickListener(this);
        mInfoBtn.setOnClickListener(this);
        mQuestionText = (TextView) view.findViewById(R.id.questionText);
        mQuestionText.setTypeface(tfLight);
        mQuestionText.setPaintFlags(mQuestionText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        mAnswerText = (EditText) view.findViewById(R.id.answerText);
        mAnswerText.setTypeface(tfLight);
        mAnswerText.setPaintFlags(mAnswerText.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        mAnswerText.setSingleLine(false);
        // Fetch data from Arguments
        Bundle args = getArguments();
        if (args != null && !args.isEmpty()) {
            // The argument is stored under the text of R.string.model and must be a Question. A
            // bundle that has other entries but not this one gives null, and the next line then
            // fails.
            Question question = (Question) args.getSerializable(getString(R.string.model));
            key = question.getKey();
            mQuestionText.setText(question.getQuestionText());
            mAnswerText.setText(question.getAnswerText());
            // The Question's selected value is kept as the record type and becomes the second
            // argument of saveAnswer.
            recordType = question.getSelected();
        }
        // Replaces the parent's toolbar with the one in this fragment's own layout, and that
        // toolbar is what the help popup receives.
        topLayout = (Toolbar) view.findViewById(R.id.topLayout);
    }

    @Override
    public void onClick(View view) {
        imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // Any click first closes the keyboard, but only when some view currently has focus.
        if (getActivity().getCurrentFocus() != null) imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), 0);
        if (view == mSaveBtn) {
            // An empty answer is not written, yet the screen is still popped below, so leaving the
            // text blank just closes without saving.
            if (mAnswerText.getText().toString().length() > 0) {
                mPregnancyAppDataManager.saveAnswer(key, recordType, mAnswerText.getText().toString());
            }
            getFragmentManager().popBackStack();

        } else if (view == mInfoBtn) {
            showHelpPopUp();
        }
    }

    private void showHelpPopUp() {
        ((PregnancyActivity) getActivity()).showHelpPopUp(mPregnancyAppDataManager, topLayout, mInfoBtn, this);
        // The help popup always opens on the appointments info page.
        PregnancyAppUtils.startWebView(getActivity(), "Info_appointments.html");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes the activity's lstInfo, so the help list must be built from
        // that same list.
        String fileName = ((PregnancyActivity) getActivity()).lstInfo.get(position).getFileName();
        ((PregnancyActivity) getActivity()).initHelpView(this);
        PregnancyAppUtils.startWebView(getActivity(), fileName);
    }
}
