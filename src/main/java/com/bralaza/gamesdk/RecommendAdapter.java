/*
 * Feeds a ListView of recommended users (Friend items) on the profile screen, inflating one row
 * layout per new view and binding avatar, name, intro and an attention button to each row.
 * Resource ids are looked up by name at run time through getIdentifier, so a renamed layout, id,
 * drawable or string resolves to 0 rather than failing at build time. Avatars load through the
 * shared ImageLoader singleton, which UserInfoActivity.onCreate initialises before that activity
 * creates this adapter.
 */
package com.bralaza.gamesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralaza.gamesdk.json.entity.Friend;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public final class RecommendAdapter extends BaseAdapter {
	Context context;
	private  ArrayList<Friend>  items ;
	private DisplayImageOptions displayOptions;
	private LayoutInflater inflater;
	public RecommendAdapter(Context context,ArrayList<Friend> list) {
		this.context=context;
		inflater = LayoutInflater.from(this.context);
		items=list;
		 // One placeholder, hz_default_head, covers loading, empty-URI and failed loads; results
		 // are cached in memory and on disc.
		 displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(getDrawableId("hz_default_head"))
				.showImageForEmptyUri(getDrawableId("hz_default_head"))
				.showImageOnFail(getDrawableId("hz_default_head"))
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
			 	.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					  .bitmapConfig(Bitmap.Config.ARGB_8888)
					                                          .displayer(new SimpleBitmapDisplayer()).handler(new Handler())
				.build();
	}
	/**
	 * Each lookup resolves a resource of one type by name in the host package and returns 0 when
	 * no such name exists.
	 */
	private int getViewId(String id) {

		return context.getResources().getIdentifier(id, "id", context.getPackageName());
	}
	private int getDrawableId(String id) {

		return context.getResources().getIdentifier(id, "drawable", context.getPackageName());

	}
	public int getStringId(String id) {

		return context.getResources().getIdentifier(id, "string", context.getPackageName());

	}
	@Override
	
	public int getCount() {
	
		return items.size();
	}

	@Override
	public Object getItem(int position) {
	
		return position;
	}

	@Override
	public long getItemId(int position) {
	
		// Uses the Friend's own id rather than the position, so an id stays tied to its item.
		return items.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 RecommendViewHolder  holder;
	        // A recycled row already carries its holder as the view tag, so findViewById runs only
	        // once per inflated row.
	        if (convertView == null) {
	        	holder = new   RecommendViewHolder(); 
	            convertView = inflater.inflate(context.getResources().getIdentifier("hz_user_recomment_list_item", "layout", context.getPackageName()), null);
	            holder.photoView = (ImageView)convertView.findViewById(getViewId("user_recomment_photo"));
	            holder.attentionButton = (Button)convertView.findViewById(getViewId("user_recomment_attention"));
	            holder.nameText = (TextView)convertView.findViewById(getViewId("user_recomment_name"));
	            holder.sexView = (ImageView)convertView.findViewById(getViewId("user_recomment_sex"));
	            holder.signText = (TextView)convertView.findViewById(getViewId("user_recomment_sign"));
	            holder.layout = (LinearLayout) convertView.findViewById(getViewId("layout"));
	            convertView.setTag(holder);
	        } else {
	        	holder = (RecommendViewHolder)convertView.getTag();
	        }
	        // First row gets the top background, last the bottom, others the middle; e.g. with 3
	        // items: 0 top, 1 middle, 2 bottom. With a single item, position 0 wins and it gets
	        // the top one.
	        if (position == 0) {
				holder.layout.setBackgroundResource(getDrawableId("hz_bg_item_top_select"));
			} else if (position ==  items.size() - 1) {
				holder.layout.setBackgroundResource(getDrawableId("hz_bg_item_bottom_select"));
			} else {
				holder.layout.setBackgroundResource(getDrawableId("hz_bg_item_middle_select"));
			}
			Friend  friend  =items.get(position);
			if (friend.getAvatar() != null) {
				ImageLoader.getInstance().displayImage(
						friend.getAvatar(),
						holder.photoView, displayOptions);
			}
	
		// Relation 1 or 3 shows the hz_attentioned label with the button disabled and selected;
		// any other value re-enables it and attaches a new AttentionClickListener. Both branches
		// set every state because a recycled row may arrive in the other state.
		if (friend.getRelation() == 1|| friend.getRelation() == 3) {
			// 已关注
			holder.attentionButton.setText(getStringId("hz_attentioned"));
			holder.attentionButton.setClickable(false);
			holder.attentionButton.setEnabled(false);
			holder.attentionButton.setSelected(true);
			holder.attentionButton.setTextColor(Color.WHITE);
		} else {

			holder.attentionButton.setText(getStringId("hz_attention"));
			holder.attentionButton.setClickable(true);
			holder.attentionButton.setEnabled(true);
			holder.attentionButton.setSelected(false);
			holder.attentionButton.setTextColor(Color.BLACK);
			holder.attentionButton.setOnClickListener(new AttentionClickListener(this, friend, holder));
		}
		
		// Null name and intro become empty text so a recycled row does not keep another item's
		// values.
		if (friend.getUsername() != null) {
			holder.nameText.setText(friend.getUsername());
		}else{
			holder.nameText.setText("");
		}
		
		if (friend.getIntro() != null) {
			holder.signText.setText(friend.getIntro());
		}else{
			holder.signText.setText("");
		}
		
		
		return convertView;
	}

	
}
