package be.ac.teltetia.lfsab1509.drivingcoach.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import be.ac.teltetia.lfsab1509.drivingcoach.R;
import be.ac.teltetia.lfsab1509.drivingcoach.activities.CoursesMasterActivity;
import be.ac.teltetia.lfsab1509.drivingcoach.activities.HomeActivity;
import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;

import java.util.List;

/**
 * CoursesListAdater class to manage the list of courses in the Courses Activity
 * 
 * 
 */
public class CoursesListAdapter extends BaseAdapter {
	
	/**
	 * The list comes from the owning activity and is shared with it, not copied, so changes in
	 * either place are seen by both.
	 */
	private List<CourseModel> courses;
	private LayoutInflater layoutInflater;
	private Context context;
	
    /**
     * Constructor (Courses list tab)
     * @param coursesMasterActivity
     */
	public CoursesListAdapter(CoursesMasterActivity coursesMasterActivity) {
		super();
		this.context = coursesMasterActivity;
		this.layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.courses = coursesMasterActivity.getCourses();
	}
	/**
	 * Constructor (home page latest 10 courses)
	 * @param homeActivity
	 */
	public CoursesListAdapter(HomeActivity homeActivity) {
		super();
		this.context = homeActivity;
		this.layoutInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.courses = homeActivity.getTenLastCourses();
	}
	
	/**
	 * Size of the list
	 */
	@Override
	public int getCount() {
		return courses.size();
	}

	/**
	 * get the course at position pos
	 */
	@Override
	public Object getItem(int pos) {
		return this.courses.get(pos); 
	}

	/**
	 * get the item id for a given position
	 */
	@Override
	public long getItemId(int position) {
		// The course id is used as the row id, unlike the other adapters, so ids stay tied to the
		// course when the list is reordered.
		return this.courses.get(position).getId();
	}

	/**
	 * Get the courses list
	 * @return the courses list
	 */
	public List<CourseModel> getCourses() {
		return this.courses;
	}
	
	/**
	 * get Item view
	 * Each line of the list will have the specific view defined in the
	 * course_list_view.xml file and the information are provided by the CourseModel class
	 */
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent)
	  {
		  CoursesListViewHolder listHolder;
		  
		  // Recycled rows keep their holder in the tag; a new row is inflated only when none is
		  // offered.
		  if (convertView == null){
			  convertView = layoutInflater.inflate(R.layout.course_list_view, null);
			  listHolder = new CoursesListViewHolder();
			  listHolder.setTitle((TextView) convertView.findViewById(R.id.course_list_view_id_title));
			  listHolder.setCreated((TextView) convertView.findViewById(R.id.course_list_view_id_created));
			  listHolder.setDistance((TextView) convertView.findViewById(R.id.course_list_view_id_distance));
			  listHolder.setRating((RatingBar) convertView.findViewById(R.id.course_list_view_id_rating));
			  convertView.setTag(listHolder);
		  }else{
			  listHolder = (CoursesListViewHolder) convertView.getTag();
		  }
		  
		  CourseModel course = (CourseModel) getItem(position);
		  
		  listHolder.getTitle().setText(course.getTitle());
		  listHolder.getCreated().setText(course.getCreatedDate());
		  // setText takes the distance as returned by the model; if it were an int it would be
		  // read as a string resource id instead.
		  listHolder.getDistance().setText(course.getDistance());
		  listHolder.getRating().setRating((float)course.getRating());
		  
		  return convertView;
	    }
	  
	  /**
	   * Update the content of this adapter with a new courses list
	   * @param courses : the new list
	   */
	  public void updateCourses(List<CourseModel> courses){
		  // The list is swapped by reference and the view refreshed at once, so callers need no
		  // separate notify call.
		  this.courses = courses;
		  super.notifyDataSetChanged();
	  }
	  
	  /**
	   * Holder of the view from the course_list_view
	   * used to generate the global view
	   * 
	   * 
	   */
	  private class CoursesListViewHolder{
		  private TextView title;
		  private TextView created;
		  private TextView distance;
		  private RatingBar rating;
		public TextView getTitle() {
			return title;
		}
		public void setTitle(TextView title) {
			this.title = title;
		}
		public TextView getCreated() {
			return created;
		}
		public void setCreated(TextView created) {
			this.created = created;
		}
		public TextView getDistance() {
			return distance;
		}
		public void setDistance(TextView distance) {
			this.distance = distance;
		}
		public RatingBar getRating() {
			return rating;
		}
		public void setRating(RatingBar rating) {
			this.rating = rating;
		}
	  }
}
