/*
 * Exercises the table of contents through Robolectric: before each test the app is started from
 * its launcher intent, and the tests then read rows, expand groups, tap steps and open the info
 * dialog. row() lays the list out on a fixed 480 by 4000 pixel area so rows exist as child views,
 * and tapAndOpen() turns the intent a tap recorded into a built DescriptionActivity.
 * startFromLauncher sets the three fields that the helpers share within each test.
 */
package com.app.rslab.matibus;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher entry does and drives the table of contents. The start test is
 * also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class TableOfContentsActivityTest {

    /**
     * The wildcard type is needed because the activity class is read from the manifest at run
     * time.
     */
    private ActivityController<? extends Activity> controller;
    private TableOfContentsActivity activity;
    private ExpandableListView list;

    @Before
    public void startFromLauncher() throws Exception {
        // The launcher activity is resolved from the package manager rather than named, so if the
        // launcher entry points elsewhere the cast to TableOfContentsActivity below throws
        // ClassCastException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.app.rslab.matibus");
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcher, launch).setup();
        activity = (TableOfContentsActivity) controller.get();
        list = activity.findViewById(R.id.tableOfContent_elv);
    }

    /**
     * Layout runs on every call because after an expand or collapse the list has no matching child
     * views until it is laid out again; flatPosition counts group titles and visible children
     * together.
     */
    private View row(int flatPosition) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // getChildAt counts only laid-out rows, so the flat position is shifted by the first
        // visible one.
        return list.getChildAt(flatPosition - list.getFirstVisiblePosition());
    }

    private DescriptionActivity tapAndOpen(View row) {
        row.performClick();
        // The tap starts nothing for real; getNextStartedActivity takes the recorded intent, and
        // the description is built from it separately.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DescriptionActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(DescriptionActivity.class, started).setup().get();
    }

    private String loadedUrl(DescriptionActivity description) {
        // The WebView shadow remembers the last loadUrl call, which is how the shown page is read
        // without rendering.
        return shadowOf((android.webkit.WebView) description.findViewById(R.id.detailDescription_wv))
                .getLastLoadedUrl();
    }

    @Test
    public void launcherShowsElevenGroupsInOrderOnBlack() {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // With every group collapsed, group i sits at flat position i.
            titles.add(((TextView) row(i)).getText().toString());
        }
        assertEquals(Arrays.asList("P0xx", "P1xx", "P2xx", "P3xx", "P4xx", "P5xx", "P6xx", "P7xx",
                "P8xx", "P9xx", "Addons"), titles);
        assertEquals(Color.BLACK, ((ColorDrawable) list.getBackground()).getColor());
        controller.pause().stop().destroy();
    }

    @Test
    public void leavingTheListEndsTheIndexingThatItsStartBegan() {
        // Pausing and stopping must make the activity end the indexing action it started.
        controller.pause().stop();
        List<ShadowLog.LogItem> indexing = ShadowLog.getLogsForTag("AppIndex");
        assertEquals(2, indexing.size());
        assertTrue(indexing.get(0).msg.startsWith("start ")
                && indexing.get(0).msg.contains("\"TableOfContents Page\""));
        // substring(6) drops the six-character "start " prefix, so the end message must repeat the
        // started action text exactly.
        assertEquals("end " + indexing.get(0).msg.substring(6), indexing.get(1).msg);
    }

    @Test
    public void expandingAGroupShowsItsStepsAndCollapsesTheOther() {
        list.expandGroup(1);
        // Flat 1 is group 1's title and flats 2 to 15 its steps, P101 to P114, so group 1 holds 14
        // steps and the next title lands at flat 16.
        assertEquals("P101", ((TextView) row(2)).getText().toString());
        assertEquals("P114", ((TextView) row(15)).getText().toString());
        assertEquals("P2xx", ((TextView) row(16)).getText().toString());

        // ExpandableListView lets several groups stay open, so group 1 closing here shows the
        // activity collapses the others; group 10's first step then sits at flat 11.
        list.expandGroup(10);
        assertTrue(list.isGroupExpanded(10));
        assertFalse(list.isGroupExpanded(1));
        assertEquals("Error 01", ((TextView) row(11)).getText().toString());
    }

    @Test
    public void tapOnStepRowOpensItsDescription() {
        list.expandGroup(0);
        DescriptionActivity description = tapAndOpen(row(8));
        assertEquals("P007", description.getTitle().toString());
        assertEquals("file:///android_res/raw/p007.html", loadedUrl(description));

        // Expanding group 7 collapses group 0, so group 7's title sits at flat 7 and flat 8 + 15
        // is its step at index 15.
        list.expandGroup(7);
        description = tapAndOpen(row(8 + 15));
        assertEquals("P715", description.getTitle().toString());
        assertEquals("file:///android_res/raw/p715.html", loadedUrl(description));
    }

    @Test
    public void everyRowOfEveryGroupHasItsRawPage() {
        NewAdapter adapter = (NewAdapter) list.getExpandableListAdapter();
        int rows = 0;
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                // A null convertView makes getChildView inflate a fresh row without laying out the
                // list, so every step of every group is reached, even off screen.
                DescriptionActivity description =
                        tapAndOpen(adapter.getChildView(group, child, false, null, list));
                // The page name is the lowercased title, e.g. P007 gives p007.html; getIdentifier
                // returns 0 when no raw resource has that name, which the assertion rejects.
                String page = description.getTitle().toString().toLowerCase();
                assertEquals("file:///android_res/raw/" + page + ".html", loadedUrl(description));
                assertNotEquals(page, 0, description.getResources()
                        .getIdentifier(page, "raw", description.getPackageName()));
                rows++;
            }
        }
        assertEquals(106, rows);
    }

    @Test
    public void infoMenuShowsTheInfoThatOkCloses() {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_info)));

        // ShadowDialog keeps the latest shown dialog, which here is the support library
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.info),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dismissal that the button click posted run before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
