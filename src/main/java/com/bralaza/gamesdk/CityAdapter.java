/*
 * Feeds LocationSelectActivity's expandable list from two parallel arrays: one group per province
 * and one child per city. Layouts and view ids are looked up by name through the activity. Rows
 * are recycled through convertView, so each view call must set every field the row shows. Ids are
 * plain positions and are not stable, so the list treats rows by position.
 */
package com.bralaza.gamesdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Provinces as groups and their cities as children. cities[i] belongs to provinces[i].
 */
final class CityAdapter extends BaseExpandableListAdapter {
	/**
	 * Supplies the name-based layout and view ids and the inflater's context.
	 */
	private final LocationSelectActivity activity;
	private final String[] provinces;
	/**
	 * Must have at least as many rows as provinces, or getChildrenCount throws for the extra
	 * groups.
	 */
	private final String[][] cities;
	private final LayoutInflater inflater;

	CityAdapter(LocationSelectActivity locationSelectActivity, String[] provinces, String[][] cities) {
		this.activity = locationSelectActivity;
		this.provinces = provinces;
		this.cities = cities;
		this.inflater = LayoutInflater.from(locationSelectActivity);
	}

	@Override
	public int getGroupCount() {
		return provinces.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty inner array gives a province with no cities; a null one throws here.
		return cities[groupPosition].length;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return provinces[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return cities[groupPosition][childPosition];
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (the first city of every province has id 0), which works
		// only because hasStableIds returns false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the list adds the row to the parent itself.
			convertView = inflater.inflate(activity.getLayoutId("hz_location_parent"), parent, false);
		}
		((TextView) convertView.findViewById(activity.getViewId("location_parent_tv"))).setText(provinces[groupPosition]);
		// The list has no group indicator of its own; this arrow points down while the group is open.
		((ImageView) convertView.findViewById(activity.getViewId("location_parent_iv"))).setRotation(isExpanded ? 90 : 0);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(activity.getLayoutId("hz_location_child"), parent, false);
		}
		((TextView) convertView.findViewById(activity.getViewId("location_child_tv"))).setText(cities[groupPosition][childPosition]);
		return convertView;
	}

	/**
	 * Cities must be selectable, or the activity's onChildClick never fires.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
