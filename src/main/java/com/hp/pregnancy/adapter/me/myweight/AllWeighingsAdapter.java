/*
 * Shows a list of weight entries in a RecyclerView, one row per MyWeight. Each row shows the date,
 * the pregnancy week, the weight and the change, in the unit named by seeAllWeighings.wtUnit
 * ("LB", "KG" or "ST", compared without case). An arrow beside the change shows its sign. This
 * adapter shares state with SeeAllWeighings: it reads wtUnit, and binding row 0 writes the
 * displayed weight into currentWeightStr. Tapping a row packs that entry's date and weight, in the
 * current unit, into a Bundle and passes it to startAddNewWeightFragment.
 */
package com.hp.pregnancy.adapter.me.myweight;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hp.pregnancy.R;
import com.hp.pregnancy.lite.LandingScreenPhoneActivity;
import com.hp.pregnancy.lite.me.myweight.SeeAllWeighings;
import com.hp.pregnancy.model.MyWeight;
import com.hp.pregnancy.util.PregnancyAppUtils;
import com.hp.pregnancy.util.PregnancyConfiguration;
import com.hp.pregnancy.util.dragdrop_utils.ItemTouchHelperViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class AllWeighingsAdapter extends RecyclerView.Adapter<AllWeighingsAdapter.WeightListViewHolder> implements View.OnClickListener{

    private final Context mContext;
    private final SeeAllWeighings seeAllWeighings;
    /**
     * Held by reference, so getItemCount and every bind read the caller's current list.
     */
    private final ArrayList<MyWeight> mWeightDetailslist;

    public AllWeighingsAdapter(SeeAllWeighings weighings, Context context, ArrayList<MyWeight> weightDetailslist){

        this.mContext = context;
        this.seeAllWeighings = weighings;
        this.mWeightDetailslist = weightDetailslist;
    }

    @Override
    public WeightListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new WeightListViewHolder(inflater.inflate(R.layout.all_weight_listitem, parent, false));
    }

    @Override
    public void onBindViewHolder(WeightListViewHolder holder, int position) {
        // If wtUnit matches none of the three units, weight stays empty, while change falls into
        // the stones branch below.
        String weight="", change="";
        if(seeAllWeighings.wtUnit.equalsIgnoreCase("LB")){
            weight= PregnancyAppUtils.kgToLbs(mWeightDetailslist.get(position).getWeightKgText().toString())+" "+mContext.getResources().getString(R.string.unit_lbs);
        }else if(seeAllWeighings.wtUnit.equalsIgnoreCase("KG")){
            weight = mWeightDetailslist.get(position).getWeightKgText().toString();
            // A value with no dot gets ".0" and the kg label, e.g. "60" becomes "60.0 kg". A value
            // with a dot is rounded to one decimal, e.g. "60.26" becomes "60.3". The comma replace
            // undoes locales whose %.1f output uses a comma.
            if(!weight.contains(".")){
                weight = weight+".0 "+mContext.getResources().getString(R.string.kg);
            }else{
                weight = String.format("%.1f", Double.parseDouble(weight)).replace(",",".");
                weight = weight+" "+mContext.getResources().getString(R.string.kg);
            }
        }else if(seeAllWeighings.wtUnit.equalsIgnoreCase("ST")){
            // Converts to pounds without rounding first, so lbsToStones works from the unrounded
            // figure. The lbs label is then appended after the stones text.
            weight = PregnancyAppUtils.kgToLbsWithoutRound(mWeightDetailslist.get(position).getWeightKgText().toString());
            weight = PregnancyAppUtils.lbsToStones(weight)+" "+mContext.getResources().getString(R.string.unit_lbs);
        }

        if(seeAllWeighings.wtUnit.equalsIgnoreCase("LB")){
            change=PregnancyAppUtils.kgToLbs(String.valueOf(mWeightDetailslist.get(position).getChangeText()))+" "+mContext.getResources().getString(R.string.unit_lbs);
        }else if(seeAllWeighings.wtUnit.equalsIgnoreCase("KG")){
            change=String.valueOf(mWeightDetailslist.get(position).getChangeText());

            // Only the dotted branch appends the kg label. Its UK symbols force a dot separator,
            // e.g. 1.27 formats as "1.3".
            if(!change.contains(".")){
                change = change + ".0";
            }else{
                DecimalFormat numberFormat = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.UK));
                change=numberFormat.format(mWeightDetailslist.get(position).getChangeText())+" "+mContext.getResources().getString(R.string.kg);
            }
        }else{
            change=PregnancyAppUtils.kgToStones(String.valueOf(mWeightDetailslist.get(position).getChangeText()))+" "+mContext.getResources().getString(R.string.unit_lbs);
            if(change.contains("st -"))
                change=change.replace("st -","st ");
        }


        String  date=seeAllWeighings.datetoFormattedDate(mWeightDetailslist.get(position).getDateMonthText());
        holder.date.setText(date);
        holder.weight.setText(PregnancyAppUtils.replaceDotWithComma(weight));
        holder.week.setText(seeAllWeighings.getWeek(mWeightDetailslist.get(position).getDateMonthText()));
        holder.change.setText(PregnancyAppUtils.replaceDotWithComma(change));



        // All three cases set the drawable, including clearing it for zero. This is needed because
        // holders are recycled, and a reused row would otherwise keep the previous entry's arrow.
        if(mWeightDetailslist.get(position).getChangeText()>0)
            holder.change.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_arrow_blue, 0);
        else if(mWeightDetailslist.get(position).getChangeText()<0)
            holder.change.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow_pink, 0);
        else
            holder.change.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // The bound position is stored on the row, so the single shared onClick can find which
        // entry was tapped.
        holder.waeightListItemParent.setTag(position);

        holder.waeightListItemParent.setOnClickListener(this);

        // Row 0's displayed text becomes currentWeightStr. In ST mode the text is split on spaces
        // and tokens 0 and 2 are kept with the st label between them, so that text must have at
        // least three space-separated parts. In other units only the number before the first space
        // is kept.
        if(position==0) {
            if (seeAllWeighings.wtUnit.equalsIgnoreCase("ST")) {
                String[] st_lbs = holder.weight.getText().toString().split(" ");
                seeAllWeighings.currentWeightStr = st_lbs[0] + " " + mContext.getResources().getString(R.string.st)+" "+st_lbs[2];
            } else {
                String[] st_lbs = holder.weight.getText().toString().split(" ");
                seeAllWeighings.currentWeightStr = st_lbs[0];
            }
        }
    }

    @Override
    public int getItemCount() {
        return mWeightDetailslist.size();
    }


    /**
     * The touch-helper callbacks are empty, so select and clear events leave the row unchanged.
     */
    class WeightListViewHolder extends  RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public  TextView date;
        public  TextView week;
        public  TextView weight;
        public  TextView change;
        private final RelativeLayout waeightListItemParent;

        public WeightListViewHolder(View convertView) {
            super(convertView);
            // The typeface and subpixel flag are set once per holder at creation, not on every
            // bind.
            Typeface tfLight = PregnancyConfiguration.getHelviticaLight(mContext);

            waeightListItemParent = (RelativeLayout)convertView.findViewById(R.id.rl_weight_list_item_parent);
            date = (TextView)convertView.findViewById(R.id.date);
            date.setTypeface(tfLight);
            date.setPaintFlags(date.getPaintFlags()|Paint.SUBPIXEL_TEXT_FLAG);

            week = (TextView)convertView.findViewById(R.id.week);
            week.setTypeface(tfLight);
            week.setPaintFlags(week.getPaintFlags()|Paint.SUBPIXEL_TEXT_FLAG);

            weight = (TextView)convertView.findViewById(R.id.weight);
            weight.setTypeface(tfLight);
            weight.setPaintFlags(weight.getPaintFlags()|Paint.SUBPIXEL_TEXT_FLAG);

            change = (TextView)convertView.findViewById(R.id.change);
            change.setTypeface(tfLight);
            change.setPaintFlags(change.getPaintFlags()|Paint.SUBPIXEL_TEXT_FLAG);
        }

        @Override
        public void onItemSelected() {
            //PASS
        }

        @Override
        public void onItemClear() {
            //PASS
        }
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the row parent, which is the view given this listener in
        // onBindViewHolder, open the add-weight screen.
        if (view.getId() == R.id.rl_weight_list_item_parent) {

            int position = (Integer) view.getTag();

            Bundle addWeight = new Bundle();
            addWeight.putString("Date", mWeightDetailslist.get(position).getDateMonthText());
            // The Bundle weight is built separately from the displayed text. LB uses rounded
            // kgToLbs, ST runs rounded kgToLbs through lbsToStones and adds the lbs label, and the
            // else branch passes the raw kg value unformatted.
            if (seeAllWeighings.wtUnit.equalsIgnoreCase("LB")) {
                String weightLbs = PregnancyAppUtils.kgToLbs(String.valueOf(mWeightDetailslist.get(position).getWeightKgText()));
                addWeight.putString("Weight", weightLbs);
            } else if (seeAllWeighings.wtUnit.equalsIgnoreCase("ST")) {
                String weightStones = PregnancyAppUtils.lbsToStones(PregnancyAppUtils.kgToLbs(String.valueOf(mWeightDetailslist.get(position).getWeightKgText())));
                addWeight.putString("Weight", weightStones + " " + mContext.getResources().getString(R.string.lbs));
            } else {
                addWeight.putString("Weight", String.valueOf(mWeightDetailslist.get(position).getWeightKgText()));
            }
            // The static backup flag is cleared before handing the bundle to SeeAllWeighings to
            // open the add-weight fragment.
            LandingScreenPhoneActivity.isDbBackupNeeded = false;
            seeAllWeighings.startAddNewWeightFragment(addWeight);
        }
    }
}
