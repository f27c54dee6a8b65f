/*
 * Fills a list view with comments, each row showing a comment's text and its rating in a rating
 * bar. The adapter keeps the caller's list and reads it by position for the count, the items and
 * the rows, while addComment appends to that same list. Each row is inflated once and its two
 * child views are cached in a holder stored as the row's tag, so a recycled row skips the view
 * lookups.
 */
package be.ac.teltetia.lfsab1509.drivingcoach.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CommentModel;

import java.util.List;

/**
 * Comment adapter to handle the list of comments
 *
 */
public class CommentAdapter extends BaseAdapter{
	
	/**
	 * This is the same list object the caller passed in, not a copy, and every read below goes to
	 * it by position.
	 */
	List<CommentModel> comments;
	private LayoutInflater inflater = null;
	/**
	 * Constructor
	 * @param comments
	 * @param activity
	 */
	public CommentAdapter(List<CommentModel> comments, Activity activity) {
		this.comments = comments;
		// The inflater comes from the activity given here and builds every new row in getView.
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Size of the list
	 */
	@Override
	public int getCount() {
		return comments.size();
	}
	/**
	 * Add a comment to the list
	 * @param comment : that must be add to the list of comments
	 */
	public void addComment(CommentModel comment) {
		// Appends to the shared list, so the caller's list grows as well and getCount reports one
		// more row.
		comments.add(comment);
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row position, so an id names a place in the list, not a particular
		// comment.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentAdapterViewHolder holder;
		// A null convertView means there is no row to recycle, so a new row is inflated and its
		// views are cached in a holder set as the tag. Otherwise the holder is taken back from the
		// tag.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.comment_item_view, null);
			holder = new CommentAdapterViewHolder();
			holder.setCommentTextView((TextView) convertView.findViewById(R.id.comment_item_view_id_comment_field));
			holder.setRatingBar((RatingBar) convertView.findViewById(R.id.comment_item_view_id_rating_field));
			convertView.setTag(holder);
		}else{
			holder = (CommentAdapterViewHolder) convertView.getTag();
		}
		CommentModel comment = comments.get(position);
		holder.getCommentTextView().setText(comment.getComment());
		// The cast is there because setRating takes a float.
		holder.getRatingBar().setRating((float)comment.getRating());
		return convertView;
	}

	/**
	 * ViewHolder for the comment list
	 */
	private class CommentAdapterViewHolder {
		private RatingBar ratingBar;
		private TextView commentTextView;

		public TextView getCommentTextView() {
			return commentTextView;
		}

		public void setCommentTextView(TextView comment) {
			this.commentTextView = comment;
		}

		public RatingBar getRatingBar() {
			return ratingBar;
		}

		public void setRatingBar(RatingBar ratingBar) {
			this.ratingBar = ratingBar;
		}
		
	}
	
}
