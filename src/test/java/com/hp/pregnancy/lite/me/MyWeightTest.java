/*
 * Records weighings through the add-weight screen and checks them on the weight screen and in the
 * list of all weighings. A 60 kg weighing dated thirty days ago is stored first, so the new one
 * has something to gain against. Then 62.5 kg is entered, the older row is reopened, switched to
 * pounds and entered again as 151.4 lb. tapRight both opens the add screen and confirms it, and
 * shown is read again after each step because the screen in front changes.
 */
package com.hp.pregnancy.lite.me;

import static com.hp.pregnancy.lite.me.MeApp.click;
import static com.hp.pregnancy.lite.me.MeApp.row;
import static com.hp.pregnancy.lite.me.MeApp.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hp.pregnancy.customviews.MyWeightLineGraph;
import com.hp.pregnancy.dbops.PregnancyAppDataManager;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.R;
import com.hp.pregnancy.lite.me.myweight.AddMyWeightScreenFragment;
import com.hp.pregnancy.lite.me.myweight.MyWeightScreen;
import com.hp.pregnancy.lite.me.myweight.SeeAllWeighings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Weighings recorded in kg and in lb, the gain shown, the graph drawn, all weighings
 * listed.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWeightTest {

    @Test
    public void recordListGraphAndGain() throws Exception {
        LandingScreenPhoneActivity main = MeApp.start();
        PregnancyAppDataManager data = PregnancyAppDataManager.getSingleInstance(main);
        // The English locale keeps the stored date string independent of the machine's locale;
        // thirty days are taken as 30 × 86,400,000 ms.
        String monthAgo = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 30L * 86400000L));
        data.addWeight(60.0, monthAgo);

        MyWeightScreen weight = (MyWeightScreen) MeApp.openEntry(main, MeApp.MY_WEIGHT);
        MeApp.tapRight(main);
        AddMyWeightScreenFragment add = (AddMyWeightScreenFragment) shown(main);
        // Kilograms are chosen before picking, so the two picker values below are read as
        // kilograms and tenths.
        click(add.getView().findViewById(R.id.kg));
        pickWeight(add, 62, 5);
        assertEquals("62.5", ((TextView) add.getView().findViewById(R.id.weightText)).getText().toString());
        MeApp.tapRight(main);

        weight = (MyWeightScreen) shown(main);
        View screen = weight.getView();
        assertEquals("Latest weight: 62.5 kg", ((TextView) screen.findViewById(R.id.currentWeightText)).getText().toString());
        // 62.5 minus the 60.0 stored earlier gives the gain of +2.5 kg.
        assertEquals("Gain so far: +2.5 kg", ((TextView) screen.findViewById(R.id.weightGainText)).getText().toString());
        assertTrue(((ViewGroup) screen.findViewById(R.id.weightGraphLayout)).getChildAt(0) instanceof MyWeightLineGraph);

        // All weighings, the latest first; the older one changed in lb.
        click(screen.findViewById(R.id.seeAllWeighingsLayout));
        SeeAllWeighings all = (SeeAllWeighings) shown(main);
        RecyclerView rows = (RecyclerView) all.getView().findViewById(R.id.allWeighingsList);
        assertEquals("62.5 kg", ((TextView) row(rows, 0).findViewById(R.id.weight)).getText().toString());
        // The change column shows the latest row's difference from the weighing before it: 62.5 −
        // 60.0.
        assertEquals("2.5 kg", ((TextView) row(rows, 0).findViewById(R.id.change)).getText().toString());
        click(row(rows, 1).findViewById(R.id.rl_weight_list_item_parent));
        add = (AddMyWeightScreenFragment) shown(main);
        click(add.getView().findViewById(R.id.lb));
        // 60 kg in pounds is 60 × 2.2046 ≈ 132.28, shown to one decimal as 132.3.
        assertEquals("132.3", ((TextView) add.getView().findViewById(R.id.weightText)).getText().toString());
        pickWeight(add, 151, 4);
        MeApp.tapRight(main);

        // Kept as entered: it reads back 151.4 lb.
        rows = (RecyclerView) shown(main).getView().findViewById(R.id.allWeighingsList);
        // Row 1 is still the older weighing. It reads back the pound value it was given rather
        // than a value converted back from kilograms, with the unit written as "lbs".
        assertEquals("151.4 lbs", ((TextView) row(rows, 1).findViewById(R.id.weight)).getText().toString());
    }

    /** The weight picker: whole number and tenths (or stones and pounds), then done. */
    private static void pickWeight(AddMyWeightScreenFragment add, int whole, int part) {
        // Tapping this layout opens the picker dialog, so the latest dialog is the one just shown.
        click(add.getView().findViewById(R.id.secondAddWeightLayout));
        AlertDialog dialog = (AlertDialog) MeApp.latestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numberPicker1)).setValue(whole);
        ((NumberPicker) dialog.findViewById(R.id.numberPicker2)).setValue(part);
        // The positive button writes the picked values back into the weight text, as the 62.5
        // check above proves.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }
}
