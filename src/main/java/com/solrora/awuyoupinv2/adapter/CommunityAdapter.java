/*
 * Shows community posts, one row each with an optional picture, the title, the author with date,
 * and the review count. setLocalList adds each page after the rows already loaded.
 */
package com.solrora.awuyoupinv2.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrora.awuyoupinv2.R;
import com.solrora.awuyoupinv2.bean.AppArticlesBean;
import com.solrora.awuyoupinv2.utils.ImageLoaderUtil;
import com.solrora.awuyoupinv2.utils.StringUtil;

import java.util.List;

/**
 * 社区帖子列表
 */
@SuppressLint("InflateParams")
public class CommunityAdapter extends MyBaseAdapter {

	public CommunityAdapter(Context context) {
		super(context);
	}

	/** 追加一页帖子 */
	public void setLocalList(List<AppArticlesBean> list) {
		// Adds to the list, so earlier pages stay.
		objects.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_community, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppArticlesBean article = (AppArticlesBean) objects.get(position);
		// A post without a picture shows no image box.
		if (StringUtil.isNull(article.getImage())) {
			// Visibility is set in both branches, because a reused row may have been hidden or
			// shown for the previous post.
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			ImageLoaderUtil.display(article.getImage(), holder.image);
		}
		holder.title.setText(article.getTitle());
		// Author and date are joined with two spaces; e.g. author "A" and date "D" give "A  D".
		holder.author.setText(article.getAuthorName() + "  " + article.getCreateDate());
		// The review count follows a label and a space; e.g. 3 gives "评论 3".
		holder.review.setText("评论 " + article.getReviewTotal());
		return convertView;
	}

	class ViewHolder {
		public ImageView image;
		public TextView title;
		public TextView author;
		public TextView review;

		public ViewHolder(View v) {
			image = (ImageView) v.findViewById(R.id.iv_article_img);
			title = (TextView) v.findViewById(R.id.tv_article_title);
			author = (TextView) v.findViewById(R.id.tv_article_author);
			review = (TextView) v.findViewById(R.id.tv_article_review);
		}
	}
}
