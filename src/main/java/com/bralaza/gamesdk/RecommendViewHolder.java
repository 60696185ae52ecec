/*
 * Plain holder with package-visible fields that RecommendAdapter fills and reads, so a recycled
 * row can be refilled without new view lookups.
 */
package com.bralaza.gamesdk;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one recommended-friend row, kept as the row's tag by RecommendAdapter.
 */
final class RecommendViewHolder {
	ImageView photoView;
	Button attentionButton;
	TextView nameText;
	ImageView sexView;
	TextView signText;
	LinearLayout layout;
}
