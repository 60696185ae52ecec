/*
 * Lets the user pick a province and city from string-array resources shown in an expandable list.
 * The pick is sent as "province-city" to the user-edit API along with the stored access token.
 * When the response has ret code 0, the screen returns the string as extra "city" with RESULT_OK.
 */
package com.bralaza.gamesdk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralaza.gamesdk.api.ApiUrls;
import com.bralaza.gamesdk.net.Request;
import com.bralaza.gamesdk.net.RequestManager;
import com.bralaza.gamesdk.utils.PreferenceUtils;

import java.util.HashMap;

public class LocationSelectActivity extends ILoginActivity implements ExpandableListView.OnChildClickListener {

	/**
	 * Group labels from the "parents" array. Index i pairs with cities[i], which is read from
	 * "child" plus i.
	 */
	private String[] provinces = null;
	private String[][] cities = null;
	private CityAdapter adapter;
	private ExpandableListView cityListView;
	/**
	 * Holds the most recent tap and is read again in urlRequestEnd. If a second city is tapped
	 * before the first reply arrives, a successful first reply returns the second choice.
	 */
	private String selectedCity = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId("hz_location_select"));
		((RelativeLayout) findViewById(getViewId("back_relayout")))
		.setOnClickListener(new BackClickListener(this));
		((TextView)findViewById(getViewId("title_bar_title_tv"))).setText(getStringId("hz_compile_area"));
		provinces = getResources().getStringArray(getArrayId("parents"));
		// Rows are sized by the number of provinces, but exactly 34 rows are filled. Fewer than 34
		// entries in "parents" makes the assignments below throw ArrayIndexOutOfBoundsException.
		// With more entries, every row past index 33 stays null.
		cities = new String[provinces.length][];
		cities[0] = getResources().getStringArray(getArrayId("child0"));
		cities[1] = getResources().getStringArray(getArrayId("child1"));
		cities[2] = getResources().getStringArray(getArrayId("child2"));
		cities[3] = getResources().getStringArray(getArrayId("child3"));
		cities[4] = getResources().getStringArray(getArrayId("child4"));
		cities[5] = getResources().getStringArray(getArrayId("child5"));
		cities[6] = getResources().getStringArray(getArrayId("child6"));
		cities[7] = getResources().getStringArray(getArrayId("child7"));
		cities[8] = getResources().getStringArray(getArrayId("child8"));
		cities[9] = getResources().getStringArray(getArrayId("child9"));
		cities[10] = getResources().getStringArray(getArrayId("child10"));
		cities[11] = getResources().getStringArray(getArrayId("child11"));
		cities[12] = getResources().getStringArray(getArrayId("child12"));
		cities[13] = getResources().getStringArray(getArrayId("child13"));
		cities[14] = getResources().getStringArray(getArrayId("child14"));
		cities[15] = getResources().getStringArray(getArrayId("child15"));
		cities[16] = getResources().getStringArray(getArrayId("child16"));
		cities[17] = getResources().getStringArray(getArrayId("child17"));
		cities[18] = getResources().getStringArray(getArrayId("child18"));
		cities[19] = getResources().getStringArray(getArrayId("child19"));
		cities[20] = getResources().getStringArray(getArrayId("child20"));
		cities[21] = getResources().getStringArray(getArrayId("child21"));
		cities[22] = getResources().getStringArray(getArrayId("child22"));
		cities[23] = getResources().getStringArray(getArrayId("child23"));
		cities[24] = getResources().getStringArray(getArrayId("child24"));
		cities[25] = getResources().getStringArray(getArrayId("child25"));
		cities[26] = getResources().getStringArray(getArrayId("child26"));
		cities[27] = getResources().getStringArray(getArrayId("child27"));
		cities[28] = getResources().getStringArray(getArrayId("child28"));
		cities[29] = getResources().getStringArray(getArrayId("child29"));
		cities[30] = getResources().getStringArray(getArrayId("child30"));
		cities[31] = getResources().getStringArray(getArrayId("child31"));
		cities[32] = getResources().getStringArray(getArrayId("child32"));
		cities[33] = getResources().getStringArray(getArrayId("child33"));
		cityListView = (ExpandableListView) findViewById(getViewId("location_select_lv"));
		// A null indicator removes the default expand arrow from the group rows.
		cityListView.setGroupIndicator(null);
		adapter = new CityAdapter(this, provinces, cities);
		cityListView.setAdapter(adapter);
        cityListView.setOnChildClickListener(this);
	}

	@Override
	public void urlRequestStart(Request request) {
		
	}

	@Override
	public void urlRequestEnd(Request request) {
		// Any request result shows its message. Only when getRetCode() is 0 does the screen
		// return the selection and close; otherwise it stays open.
		if(request != null){
			showToast(request.getMessage());
			if(request.getRetCode() == 0){
				Intent data = new Intent();
				data.putExtra("city", selectedCity);
				setResult(RESULT_OK, data);
				LocationSelectActivity.this.finish();
			}
		}
	}

	/**
	 * A failed request shows no message and leaves the screen open, so the user can tap again.
	 */
	@Override
	public void urlRequestException(Request request) {
		
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The group index selects both arrays. For example, group 2, child 5 joins provinces[2]
		// and cities[2][5] with a hyphen.
		selectedCity = provinces[groupPosition] +"-"+ cities[groupPosition][childPosition];
		if(selectedCity != null && !TextUtils.isEmpty(selectedCity)){
			HashMap<String, String> params = new HashMap<String, String>();
			// The token is read from preferences on each tap, so the request uses whatever value
			// is stored at that moment.
			params.put("access_token", PreferenceUtils.getString2(this, "access_token"));
			params.put("city",selectedCity);
			Request userEditRequest = new Request(this, 201, ApiUrls.userEditUrl,params);
			RequestManager.getInstance().send(userEditRequest, this);
		}
		// Returning true reports the click as handled. The screen closes only from urlRequestEnd,
		// not here.
		return true;
	}

}
