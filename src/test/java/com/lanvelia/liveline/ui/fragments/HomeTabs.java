/*
 * Gives the Robolectric tests in this package a shared way to start the dashboard, find a fragment
 * nested inside its home page, and read text from RecyclerView rows. row forces a layout pass
 * before it asks for a view holder. column and text build on row to read one view from each row.
 */
package com.lanvelia.liveline.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvelia.liveline.TestSupport;
import com.lanvelia.liveline.ui.DashboardActivity;
import com.lanvelia.liveline.ui.fragments.dashboard.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Launches the dashboard and reaches the home tabs' fragments and their list rows. */
final class HomeTabs {

    private HomeTabs() {
    }

    /**
     * Idles after setup so the fragments' posted work has run before callers look inside them.
     */
    static DashboardActivity launch() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestSupport.idle();
        return dashboard;
    }

    /**
     * Looks only one level down, among the child fragments of a HomeFragment, and returns the
     * first fragment of the requested type. Throwing AssertionError makes a missing tab fail the
     * test directly.
     */
    static <T extends Fragment> T child(DashboardActivity dashboard, Class<T> type) {
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeFragment) {
                for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(tab)) {
                        return type.cast(tab);
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays the list out and returns the row at a position. */
    static View row(RecyclerView list, int position) {
        // An exact 1080 by 1920 size makes the list bind holders. findViewHolderForAdapterPosition
        // returns null for a position that has no bound holder, so the position must fit in that
        // height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of one view in every row, in list order. */
    static List<String> column(RecyclerView list, int viewId) {
        List<String> texts = new ArrayList<>();
        // Lays the list out again for each position, so a list of three rows takes three layout
        // passes.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), viewId));
        }
        return texts;
    }

    static String text(View row, int viewId) {
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }
}
