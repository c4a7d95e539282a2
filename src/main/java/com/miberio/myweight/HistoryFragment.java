/*
 * Shows the weight history as a list and lets the user open or delete an entry. In
 * onActivityCreated it opens the database through DatabaseAdapter, and showHistory then copies
 * each cursor row into a History object, binds the list with a HistoryAdapter and attaches click
 * handlers. A tap asks MainActivity to open the add screen for that record's id, and a long press
 * opens a confirmation dialog whose positive button deletes the record and calls showHistory again
 * to rebuild the list. showHistory and dialogDelete both use databaseAdapter, so they depend on
 * onActivityCreated having run first.
 */
package com.miberio.myweight;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.ListFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class HistoryFragment extends ListFragment {
    public String SEARCH_FILTER = "";
    DatabaseAdapter databaseAdapter;
    FirebaseAnalytics firebaseAnalytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the FirebaseAnalytics instance
        firebaseAnalytics = FirebaseAnalytics.getInstance(this.getActivity().getApplication());
    }

    @Override
    public void onStart() {
        super.onStart();

        //Log screen name in Firebase Analytics
        Global.setCurrentScreen(firebaseAnalytics, this.getActivity(), this.getClass().getSimpleName(), null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Open database
        databaseAdapter = new DatabaseAdapter(this.getActivity());
        // Opened writable because dialogDelete later deletes through this same adapter instance.
        databaseAdapter.openDatabaseWritable();

        showHistory();

        //Add bottom padding for the ad banner
        RelativeLayout relativeLayoutHistory = getActivity().findViewById(R.id.rl_history);
        // Left, top and right padding are kept and only the bottom is replaced with the ad height,
        // so the last rows are not hidden under the banner.
        relativeLayoutHistory.setPadding(relativeLayoutHistory.getPaddingLeft(), relativeLayoutHistory.getPaddingTop(), relativeLayoutHistory.getPaddingRight(), getResources().getDimensionPixelSize(R.dimen.ad_height));
    }

    public void showHistory() {
        // The do-while reads a row before its first moveToNext, so when getCount is above zero the
        // cursor must already sit on its first row. A null or empty cursor leaves the list empty,
        // and the adapter is still set so the screen clears.
        Cursor cursorHistory = databaseAdapter.getHistory(0);

        final ArrayList<History> histories = new ArrayList<>();
        if (cursorHistory != null) {
            if (cursorHistory.getCount() > 0) {
                do {
                    // Obtain all weights stored in database
                    int iHistoryId = cursorHistory.getInt(cursorHistory.getColumnIndexOrThrow("_id"));
                    long lHistoryUnixTimestamp = cursorHistory.getLong(cursorHistory.getColumnIndexOrThrow("unix_timestamp"));
                    double dHistoryWeight = cursorHistory.getDouble(cursorHistory.getColumnIndexOrThrow("weight"));
                    String sHistoryNotes = cursorHistory.getString(cursorHistory.getColumnIndexOrThrow("notes"));
                    histories.add(new History(iHistoryId, lHistoryUnixTimestamp, dHistoryWeight, sHistoryNotes));
                } while (cursorHistory.moveToNext());
            }
            // The cursor can be closed here because every value has already been copied into
            // History objects.
            cursorHistory.close();
        }

        // Each call replaces the adapter and both listeners; the listeners capture this call's
        // histories list, which is the same list the adapter shows, so a position maps straight to
        // its record.
        this.getListView().setAdapter(new HistoryAdapter(this.getActivity(), histories));
        this.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // getActivity() is cast to MainActivity on tap, so this fragment must be hosted by
                // that activity.
                History history = histories.get(position);
                ((MainActivity) getActivity()).showAddActivity(history.getHistoryId());
            }
        });
        this.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                History history = histories.get(position);
                dialogDelete(history.getHistoryId());
                // Returning true consumes the long press, so a normal click is not fired as well.
                return true;
            }
        });
    }

    public void dialogDelete(final int iId) {
        // Build modal dialog with options
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getActivity());
        dialogBuilder.setMessage(getString(R.string.fragment_history_dialog_delete_message));
        // Cancelable means back or a tap outside dismisses the dialog without deleting, the same
        // as the negative button.
        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(R.string.fragment_history_dialog_delete_action_positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                databaseAdapter.deleteFromHistory(iId);
                // Reloading after the delete rebuilds the list from the database so the removed
                // row disappears.
                showHistory();
            }
        });
        dialogBuilder.setNegativeButton(R.string.fragment_history_dialog_delete_action_negative, new DialogInterface.OnClickListener() {
            // The negative button does nothing beyond the dialog's own dismissal.
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        dialogBuilder.show();
    }
}
