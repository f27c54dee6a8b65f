package be.ac.teltetia.lfsab1509.drivingcoach.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import be.ac.teltetia.lfsab1509.drivingcoach.R;

/**
 * MenuActivityCustomListView adapter for the menu list
 * 
 * 
 */
public class MenuActivityCustomListView extends BaseAdapter{
	
	/**
	 * Instance variables
	 * 
	 * actions has the labels of the menu items
	 * context is used to get the inflater and the images
	 * imgs will have the list of the different images for the menu element
	 */
	private String[] actions;
	private Context context;
	/**
	 * The icons are matched to labels by position: actions may hold at most three entries, or
	 * getView fails on imgs[position].
	 */
	private static int[] imgs = {R.drawable.home, R.drawable.courses, R.drawable.about};
	private LayoutInflater layoutInflater;
	
	
	/**
	 * Constructor
	 * @param actions
	 * @param context
	 */
	public MenuActivityCustomListView(Context context, String[] actions) {
		this.context = context;
		this.actions = actions;
		this.layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	/**
	 * @return the number of items in the menu
	 */
	@Override
	public int getCount() {
		return actions.length;
	}


	/**
	 * return the item label for a position
	 */
	@Override
	public String getItem(int position) {
		return actions[position];
	}


	/**
	 * return the id of the item at position
	 */
	@Override
	public long getItemId(int position) {
		// The position is the id, so callers can tell menu items apart by their index.
		return position;
	}


	/**
	 * return the view of a specific item (icon and label)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuActivityViewHolder holder;
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.menu_item_view, null);
			holder = new MenuActivityViewHolder();
			holder.setImage((ImageView) convertView.findViewById(R.id.menu_item_view_id_icon));
			holder.setTextView((TextView) convertView.findViewById(R.id.menu_item_view_id_text));
			convertView.setTag(holder);
		}else{
			holder = (MenuActivityViewHolder) convertView.getTag();
		}
		// The drawable is looked up again each time a row is bound, so a recycled row always gets
		// the icon for its new position.
		holder.getImage().setImageDrawable(context.getResources().getDrawable(imgs[position]));
		holder.getTextView().setText(getItem(position));
		return convertView;
	}
	
	/**
	 * ViewHolder for the menu
	 * 
	 */
	private class MenuActivityViewHolder{
		
		private ImageView icon;
		private TextView text;

		public ImageView getImage() {
			return icon;
		}
		public void setImage(ImageView icon) {
			this.icon = icon;
		}
		public TextView getTextView() {
			return text;
		}
		public void setTextView(TextView text) {
			this.text = text;
		}	
		
	}
	


	
}
