/*
 * Feeds an ExpandableListView from two parallel lists: group rows take their text from groupItem,
 * and child rows come from casting the childItem entry at the same index to a list of steps.
 * setInflater must run before the list asks for any row, because both view methods inflate through
 * inflater and the child click listener starts activities from activity. Ids are plain positions
 * and hasStableIds is false, so the list does not rely on ids surviving data changes.
 */
package com.app.rslab.matibus;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the group titles as group rows and the description of each ProgramingMenuStep as a child
 * row. A tap on a child row opens DescriptionActivity for that step.
 */
public class NewAdapter extends BaseExpandableListAdapter {

    /**
     * Kept as passed, not copied; its size is the group count and entry i is group i's title.
     */
    private ArrayList<String> groupItem;
    /**
     * One ArrayList<ProgramingMenuStep> per group, in the same order as groupItem.
     */
    private ArrayList<Object> childItem;
    private LayoutInflater inflater;
    private Activity activity;

    /**
     * childItem needs at least as many entries as groupItem, or getChildrenCount throws
     * IndexOutOfBoundsException for the later groups.
     */
    public NewAdapter(ArrayList<String> groupItem, ArrayList<Object> childItem) {
        this.groupItem = groupItem;
        this.childItem = childItem;
    }

    /**
     * Until this is called, inflater and activity are null, so drawing a row or tapping a child
     * throws NullPointerException.
     */
    public void setInflater(LayoutInflater inflater, Activity activity) {
        this.inflater = inflater;
        this.activity = activity;
    }

    /**
     * The cast is unchecked: an entry that is not an ArrayList fails here with ClassCastException,
     * while a list of other elements only fails when an element is read as a ProgramingMenuStep.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<ProgramingMenuStep> getChildren(int groupPosition) {
        return (ArrayList<ProgramingMenuStep>) childItem.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupItem.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getChildren(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupItem.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The child id is only the position within its group, so ids repeat across groups; the first
     * child of group 0 and of group 3 both get 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; otherwise the platform's single-TextView group layout is
        // inflated, which is why the root can be cast to TextView.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(groupItem.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // Each bind sets a new listener capturing this step, so a recycled row always opens the
        // step it now shows, not the one it was inflated for.
        final ProgramingMenuStep step = getChildren(groupPosition).get(childPosition);
        ((TextView) convertView).setText(step.description);
        // The row opens the description of its own step.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, DescriptionActivity.class);
                intent.putExtra("mainStep", step.mainStep);
                intent.putExtra("additionalStep", step.additionalStep);
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * All children report as selectable; the description itself is opened by the row's own click
     * listener from getChildView.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
