/*
 * Feeds a ListView with one row per History record, filling the row_history layout with date,
 * time, weight in the unit chosen by GlobalApp.WEIGHT_UNIT, and optional notes. Row views are
 * recycled: getView inflates a row only when convertView is null, caches its TextViews in a
 * ViewHolder stored as the view's tag, and otherwise reuses that holder. The list is kept by
 * reference, so HistoryFragment's click handlers can index the same list by position.
 */
package com.miberio.myweight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    Context myContext;
    protected List<History> myItems;

    public HistoryAdapter(Context context, List<History> items) {
        myContext = context;
        myItems = items;
    }

    @Override
    public int getCount() {
        return myItems.size();
    }

    @Override
    public History getItem(int position) {
        return myItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so records have to be identified by position through getItem or
        // the backing list, not by the id passed to click listeners.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        double dWeight;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing attachToRoot false lets the ListView add the row itself; the findViewById
            // lookups below run once per inflated view rather than on every bind.
            convertView = inflater.inflate(R.layout.row_history, parent, false);

            holder = new ViewHolder();
            holder.iId = 0;
            holder.tvDate = convertView.findViewById(R.id.row_history_tv_date);
            holder.tvTime = convertView.findViewById(R.id.row_history_tv_time);
            holder.tvWeight = convertView.findViewById(R.id.row_history_tv_weight);
            holder.tvWeightUnit = convertView.findViewById(R.id.row_history_tv_weight_unit);
            holder.tvWeight2 = convertView.findViewById(R.id.row_history_tv_weight_2);
            holder.tvNotes = convertView.findViewById(R.id.row_history_tv_notes);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        History historyItem = myItems.get(position);

        // Get weight from database
        dWeight = historyItem.getHistoryWeight();

        // Set values
        holder.iId = historyItem.getHistoryId();
        // Date and time both come from the same timestamp, formatted with the app-wide current
        // date and time patterns held by Global.
        holder.tvDate.setText(Global.formatUnixTimestampToDate(historyItem.getHistoryUnixTimestamp(), Global.CURRENT_DATE_FORMAT));
        holder.tvTime.setText(Global.formatUnixTimestampToDate(historyItem.getHistoryUnixTimestamp(), Global.CURRENT_TIME_FORMAT));

        // Convert weight according to weight unit preference
        switch (GlobalApp.WEIGHT_UNIT) {
            case GlobalApp.WEIGHT_UNIT_KG:
                holder.tvWeight.setText(String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, dWeight));
                holder.tvWeightUnit.setText(myContext.getString(R.string.global_weight_unit_kg));
                holder.tvWeight2.setText("");
                break;
            case GlobalApp.WEIGHT_UNIT_LB:
                dWeight = GlobalApp.CONVERT_KG_TO_LB(dWeight);
                holder.tvWeight.setText(String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, dWeight));
                holder.tvWeightUnit.setText(myContext.getString(R.string.global_weight_unit_lb));
                holder.tvWeight2.setText("");
                break;
            case GlobalApp.WEIGHT_UNIT_ST:
                dWeight = GlobalApp.CONVERT_KG_TO_ST(dWeight);
                // The cast truncates, splitting stones into a whole part and a remainder shown in
                // pounds. Example: 70 kg gives 11.0231 st, so lStones is 11 and the remainder is
                // 0.0231 * 14 ≈ 0.32 lb.
                long lStones = (long) dWeight;
                double dPounds = GlobalApp.CONVERT_ST_TO_LB(dWeight - lStones);
                holder.tvWeight.setText(String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_0, lStones));
                holder.tvWeightUnit.setText(myContext.getString(R.string.global_weight_unit_st));
                holder.tvWeight2.setText(String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, dPounds));
                break;
        }

        //Get notes
        String sNotes = historyItem.getHistoryNotes();
        // Non-empty notes make the view visible; empty notes collapse it with GONE so the row
        // reserves no space for them.
        if (!sNotes.equals("")) {
            holder.tvNotes.setText(sNotes);
            holder.tvNotes.setVisibility(View.VISIBLE);
        } else {
            // Recycled rows may still show the notes of a previous item
            holder.tvNotes.setText("");
            holder.tvNotes.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Being a static nested class, a holder keeps no reference to the adapter; iId is overwritten
     * with the record id on every bind.
     */
    private static class ViewHolder {
        public int iId;
        public TextView tvDate;
        public TextView tvTime;
        public TextView tvWeight;
        public TextView tvWeightUnit;
        public TextView tvWeight2;
        public TextView tvNotes;
    }

}
