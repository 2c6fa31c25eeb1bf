/*
 * Builds a two-level table of contents for an expandable list: eleven group headings and a list of
 * step entries under each, all read from string resources and handed to NewAdapter. groupItem and
 * childItem are parallel lists filled in the same order, so the heading at index i owns the child
 * list at index i. Both lists must be filled before the adapter is built in onCreate. Expanding a
 * group collapses any other open one, tapping a child shows a short toast, and the info menu item
 * opens a dialog. onStart and onStop begin and end an app-indexing view action on a
 * GoogleApiClient.
 */
package com.app.rslab.matibus;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

    public class TableOfContentsActivity extends AppCompatActivity implements ExpandableListView.OnChildClickListener {


        /**
         * Group headings in display order; index i here must match index i in childItem.
         * setGroupData fills this list once, so calling it again would append duplicate headings.
         */
        ArrayList<String> groupItem = new ArrayList<String>();

        /**
         * One ArrayList<ProgramingMenuStep> per heading, stored as Object; the list at index i
         * holds the children of groupItem's heading i, in the order they appear under it.
         */
        ArrayList<Object> childItem = new ArrayList<Object>();

        /**
         * Created in onCreate so that it exists before onStart connects it; onStop disconnects it
         * after ending the view action.
         */
        private GoogleApiClient client;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_table_of_contents);

            // Declared final so that the anonymous expand listener below can call back into the
            // same list.
            final ExpandableListView tableOfContentsExpandableListView = findViewById(R.id.tableOfContent_elv);
            //so there is no generic expandable indicator in the list view
            tableOfContentsExpandableListView.setGroupIndicator(null);
            tableOfContentsExpandableListView.setClickable(true);
            // ContextCompat resolves the colour resource the same way on every API level, which
            // gives the list a black background.
            tableOfContentsExpandableListView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));

            // Keeps at most one group open: whenever a group expands, every other group that is
            // still expanded gets collapsed.
            tableOfContentsExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {

                    // keep only the newly expanded group open
                    for (int i = 0; i <= 10; i++) {
                        // The loop covers indices 0 to 10, the eleven headings added by
                        // setGroupData. A heading added beyond that needs the bound raised, or the
                        // loop never reaches it and it can stay open alongside another group.
                        // Example: with group 2 open, expanding group 5 finds i=2 expanded and
                        // collapses it, and it skips i=5.
                        if (i != groupPosition)
                            if (tableOfContentsExpandableListView.isGroupExpanded(i))
                                tableOfContentsExpandableListView.collapseGroup(i);

                    }
                }
            });
            // The lists are passed to NewAdapter just below, so both must be filled first:
            // headings, then children, in matching order.
            setGroupData();
            setChildGroupData();
            NewAdapter mNewAdapter = new NewAdapter(groupItem, childItem);
            // Gives the adapter a layout inflater from the system service, together with this
            // activity. This happens before setAdapter, so it is already in place when the list is
            // attached.
            mNewAdapter
                    .setInflater(
                            (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                            this);
            tableOfContentsExpandableListView.setAdapter(mNewAdapter);
            // Child taps go to this activity's own onChildClick.
            tableOfContentsExpandableListView.setOnChildClickListener(this);

            // The client is built with only the App Indexing API; it does not connect until
            // onStart.
            client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        }


        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.table_of_contents, menu);
            return super.onCreateOptionsMenu(menu);
        }

        /**
         * Only action_info is handled here. It shows an informational dialog and returns true to
         * mark the selection as consumed; any other item goes to the superclass.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Handle action bar item clicks here. The action bar will
            // automatically handle clicks on the Home/Up button, so long
            // as you specify a parent activity in AndroidManifest.xml.
            int id = item.getItemId();


            if (id == R.id.action_info) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
// Add the message and the button
                builder.setMessage(R.string.info);
                // The single OK button only dismisses the dialog; there is no negative button, so
                // the dialog offers no other action.
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

// Get the AlertDialog from create()
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            }


            return super.onOptionsItemSelected(item);
        }

        /**
         * Adds the eleven headings in display order: ten numbered program groups, p0xx through
         * p9xx, then addons. This order fixes group positions 0 to 10, which setChildGroupData and
         * the expand listener both rely on.
         */
        public void setGroupData() {
            groupItem.add(getResources().getText(R.string.p0xx).toString());
            groupItem.add(getResources().getText(R.string.p1xx).toString());
            groupItem.add(getResources().getText(R.string.p2xx).toString());
            groupItem.add(getResources().getText(R.string.p3xx).toString());
            groupItem.add(getResources().getText(R.string.p4xx).toString());
            groupItem.add(getResources().getText(R.string.p5xx).toString());
            groupItem.add(getResources().getText(R.string.p6xx).toString());
            groupItem.add(getResources().getText(R.string.p7xx).toString());
            groupItem.add(getResources().getText(R.string.p8xx).toString());
            groupItem.add(getResources().getText(R.string.p9xx).toString());
            // Last heading, at position 10; its children are the final list that setChildGroupData
            // appends.
            groupItem.add(getResources().getText(R.string.addons).toString());

        }

        /**
         * Builds one child list per heading, in the same order as setGroupData, and appends each
         * list to childItem. Each entry pairs a main step (the group number) and an additional
         * step with its resource text.
         */
        public void setChildGroupData() {

                /*
                Setup the arrays for Sub menu (programs)
                 */

            ArrayList<ProgramingMenuStep> programingMenuSteps = new ArrayList<ProgramingMenuStep>();


            //mainStep 0 -------------------------------------------------------
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 0, getResources().getText(R.string.p000).toString()));
            // Group 0 starts at additional step 0, so it has thirteen entries, 0 through 12; most
            // other groups start at 1.
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 1, getResources().getText(R.string.p001).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 2, getResources().getText(R.string.p002).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 3, getResources().getText(R.string.p003).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 4, getResources().getText(R.string.p004).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 5, getResources().getText(R.string.p005).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 6, getResources().getText(R.string.p006).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 7, getResources().getText(R.string.p007).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 8, getResources().getText(R.string.p008).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 9, getResources().getText(R.string.p009).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 10, getResources().getText(R.string.p010).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 11, getResources().getText(R.string.p011).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 12, getResources().getText(R.string.p012).toString()));

            // Stores group 0's list as childItem entry 0. The local variable then points to a new
            // list instead of being cleared, because clearing it would also empty the list just
            // stored.
            childItem.add(programingMenuSteps);
            programingMenuSteps = new ArrayList<ProgramingMenuStep>();

            //mainStep 1 -------------------------------------------------------
            programingMenuSteps.add(ProgramingMenuStep.Set(1, 1, getResources().getText(R.string.p101).toString()));
            // Group 1 runs from 1 to 14 without gaps, fourteen entries in all.
            programingMenuSteps.add(ProgramingMenuStep.Set(1, 2, getResources().getText(R.string.p102).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(1, 3, getResources().getText(R.string.p103).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(1, 4, getResources().getText(R.string.p104).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(1, 5, getResources().getText(R.string.p105).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(1, 6, getResources().getText(R.string.p106).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(1, 7, getResources().getText(R.string.p107).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(1, 8, getResources().getText(R.string.p108).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(1, 9, getResources().getText(R.string.p109).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(1, 10, getResources().getText(R.string.p110).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(1, 11, getResources().getText(R.string.p111).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(1, 12, getResources().getText(R.string.p112).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(1, 13, getResources().getText(R.string.p113).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(1, 14, getResources().getText(R.string.p114).toString()));

            childItem.add(programingMenuSteps);
            programingMenuSteps = new ArrayList<ProgramingMenuStep>();

            //mainStep 2 -------------------------------------------------------
            programingMenuSteps.add(ProgramingMenuStep.Set(2, 1, getResources().getText(R.string.p201).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(2, 2, getResources().getText(R.string.p202).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(2, 3, getResources().getText(R.string.p203).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(2, 4, getResources().getText(R.string.p204).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(2, 5, getResources().getText(R.string.p205).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(2, 6, getResources().getText(R.string.p206).toString()));

            childItem.add(programingMenuSteps);
            programingMenuSteps = new ArrayList<ProgramingMenuStep>();

            //mainStep 3 -------------------------------------------------------
            programingMenuSteps.add(ProgramingMenuStep.Set(3, 1, getResources().getText(R.string.p301).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(3, 2, getResources().getText(R.string.p302).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(3, 3, getResources().getText(R.string.p303).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(3, 4, getResources().getText(R.string.p304).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(3, 5, getResources().getText(R.string.p305).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(3, 6, getResources().getText(R.string.p306).toString()));
            // Group 3 jumps from step 6 to step 9, so its child at position 6 holds additional
            // step 9. Child position and step number no longer follow one simple offset here.
            programingMenuSteps.add(ProgramingMenuStep.Set(3, 9, getResources().getText(R.string.p309).toString()));

            childItem.add(programingMenuSteps);
            programingMenuSteps = new ArrayList<ProgramingMenuStep>();

            //mainStep 4 -------------------------------------------------------
            programingMenuSteps.add(ProgramingMenuStep.Set(4, 1, getResources().getText(R.string.p401).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(4, 2, getResources().getText(R.string.p402).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(4, 3, getResources().getText(R.string.p403).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(4, 4, getResources().getText(R.string.p404).toString()));
            // Group 4 also goes straight from 4 to 9, so its child at position 4 holds additional
            // step 9.
            programingMenuSteps.add(ProgramingMenuStep.Set(4, 9, getResources().getText(R.string.p409).toString()));

            childItem.add(programingMenuSteps);
            programingMenuSteps = new ArrayList<ProgramingMenuStep>();

            //mainStep 5 -------------------------------------------------------
            programingMenuSteps.add(ProgramingMenuStep.Set(5, 1, getResources().getText(R.string.p501).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(5, 2, getResources().getText(R.string.p502).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(5, 3, getResources().getText(R.string.p503).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(5, 4, getResources().getText(R.string.p504).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(5, 5, getResources().getText(R.string.p505).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(5, 6, getResources().getText(R.string.p506).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(5, 7, getResources().getText(R.string.p507).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(5, 8, getResources().getText(R.string.p508).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(5, 9, getResources().getText(R.string.p509).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(5, 10, getResources().getText(R.string.p510).toString()));


            childItem.add(programingMenuSteps);
            programingMenuSteps = new ArrayList<ProgramingMenuStep>();

            //mainStep 6 -------------------------------------------------------
            programingMenuSteps.add(ProgramingMenuStep.Set(6, 1, getResources().getText(R.string.p601).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(6, 2, getResources().getText(R.string.p602).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(6, 3, getResources().getText(R.string.p603).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(6, 4, getResources().getText(R.string.p604).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(6, 5, getResources().getText(R.string.p605).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(6, 6, getResources().getText(R.string.p606).toString()));

            childItem.add(programingMenuSteps);
            programingMenuSteps = new ArrayList<ProgramingMenuStep>();

            //mainStep 7 -------------------------------------------------------
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 0, getResources().getText(R.string.p700).toString()));
            // Group 7 also starts at step 0, which gives sixteen entries, 0 to 15; here the step
            // equals the child position throughout.
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 1, getResources().getText(R.string.p701).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 2, getResources().getText(R.string.p702).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 3, getResources().getText(R.string.p703).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 4, getResources().getText(R.string.p704).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 5, getResources().getText(R.string.p705).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 6, getResources().getText(R.string.p706).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 7, getResources().getText(R.string.p707).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 8, getResources().getText(R.string.p708).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 9, getResources().getText(R.string.p709).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 10, getResources().getText(R.string.p710).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 11, getResources().getText(R.string.p711).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 12, getResources().getText(R.string.p712).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 13, getResources().getText(R.string.p713).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 14, getResources().getText(R.string.p714).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(7, 15, getResources().getText(R.string.p715).toString()));

            childItem.add(programingMenuSteps);
            programingMenuSteps = new ArrayList<ProgramingMenuStep>();

            //mainStep 8 -------------------------------------------------------
            programingMenuSteps.add(ProgramingMenuStep.Set(8, 1, getResources().getText(R.string.p801).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(8, 2, getResources().getText(R.string.p802).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(8, 3, getResources().getText(R.string.p803).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(8, 4, getResources().getText(R.string.p804).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(8, 5, getResources().getText(R.string.p805).toString()));

            childItem.add(programingMenuSteps);
            programingMenuSteps = new ArrayList<ProgramingMenuStep>();

            //mainStep 9 -------------------------------------------------------
            programingMenuSteps.add(ProgramingMenuStep.Set(9, 1, getResources().getText(R.string.p901).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(9, 2, getResources().getText(R.string.p902).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(9, 3, getResources().getText(R.string.p903).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(9, 4, getResources().getText(R.string.p904).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(9, 5, getResources().getText(R.string.p905).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(9, 6, getResources().getText(R.string.p906).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(9, 7, getResources().getText(R.string.p907).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(9, 8, getResources().getText(R.string.p908).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(9, 9, getResources().getText(R.string.p909).toString()));

            childItem.add(programingMenuSteps);
            // The last list belongs to the addons heading at position 10 and reads error_ strings
            // instead of p strings.
            programingMenuSteps = new ArrayList<ProgramingMenuStep>();

            //Additional information -------------------------------------------------------
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 1, getResources().getText(R.string.error_01).toString()));
            // These entries use main step 0 with additional steps 1 to 15, so pairs 0/1 to 0/12
            // repeat those in group 0; the step pair alone does not tell an entry here from one
            // there.
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 2, getResources().getText(R.string.error_02).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 3, getResources().getText(R.string.error_03).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 4, getResources().getText(R.string.error_04).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 5, getResources().getText(R.string.error_05).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 6, getResources().getText(R.string.error_06).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 7, getResources().getText(R.string.error_07).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 8, getResources().getText(R.string.error_08).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 9, getResources().getText(R.string.error_09).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 10, getResources().getText(R.string.error_10).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 11, getResources().getText(R.string.error_11).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 12, getResources().getText(R.string.error_12).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 13, getResources().getText(R.string.error_13).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 14, getResources().getText(R.string.error_14).toString()));
            programingMenuSteps.add(ProgramingMenuStep.Set(0, 15, getResources().getText(R.string.error_15).toString()));

            // This is the eleventh list appended, so childItem ends with the same size as
            // groupItem.
            childItem.add(programingMenuSteps);
        }

        /**
         * Receives every child tap, because onCreate registered this activity as the listener.
         * Whatever the group or child, it shows the same short toast and returns true to report
         * the click as handled.
         */
        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {
            Toast.makeText(this, "Clicked On Child", Toast.LENGTH_SHORT).show();
            return true;
        }

        /**
         * Connects the client and starts a view action for this page. onStop builds an identical
         * action, so the start and end calls match.
         */
        @Override
        public void onStart() {
            super.onStart();

            // GoogleApiClient.connect is asynchronous, so the client may still be connecting when
            // start is called below.
            client.connect();
            Action viewAction = Action.newAction(
                    Action.TYPE_VIEW,
                    "TableOfContents Page",
                    Uri.parse("http://host/path"),
                    Uri.parse("android-app://com.app.rslab.matibus/http/host/path")
            );
            AppIndex.AppIndexApi.start(client, viewAction);
        }

        @Override
        public void onStop() {
            super.onStop();

            // Rebuilt with the same type, title and both URIs as in onStart, so that end refers to
            // the action that start began.
            Action viewAction = Action.newAction(
                    Action.TYPE_VIEW,
                    "TableOfContents Page",
                    Uri.parse("http://host/path"),
                    Uri.parse("android-app://com.app.rslab.matibus/http/host/path")
            );
            AppIndex.AppIndexApi.end(client, viewAction);
            // Disconnects only after end has been issued, so the end call still goes through a
            // client that has not been disconnected.
            client.disconnect();
        }
    }
