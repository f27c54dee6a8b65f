package be.ac.teltetia.lfsab1509.drivingcoach.utility;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.nfc.NfcAdapter;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;

import be.ac.teltetia.lfsab1509.drivingcoach.model.CourseModel;

import java.util.List;

public class Utils {
	
	public static final int NFC_OK = 0;
	public static final int NFC_NOT_FOUND = 1;
	public static final int NFC_DISABLED = 2;

	/**
	 * System property holding the base URL of the directions web service.
	 */
	public static final String DIRECTIONS_URL_SETTING = "drivingcoach.directions.url";

	public static String getDirectionsUrl() {
		return System.getProperty(DIRECTIONS_URL_SETTING,
				"http://maps.googleapis.com/maps/api/directions/json");
	}

	// Une tab dans l'action bar par page du viewPager, tenues au pas l'une de l'autre
	public static void initTabs(Activity activity, final ViewPager viewPager, int... tabTitles) {
		final ActionBar actionBar = activity.getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		ActionBar.TabListener tabListener = new ActionBar.TabListener() {

			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		for (int tabTitle : tabTitles) {
			actionBar.addTab(actionBar.newTab().setText(tabTitle).setTabListener(tabListener));
		}
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});
	}
	
	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	public static boolean isLargeTablets(Context context) {
		// 600 dp smallest width is the usual threshold for large tablets.
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}
	
	public static boolean isLandscapeForLargesTablets(Context context) {
		return isLandscape(context) && isLargeTablets(context);
	}
	
	// Permet transformer une classe parceable en tableau de bytes
	public static byte[] marshall(Parcelable parceable) {
	  // Parcel taken from the pool and recycled after copying out the bytes.
	  final Parcel parcel = Parcel.obtain();
	  parceable.writeToParcel(parcel, 0);
	  byte[] bytes = parcel.marshall();
	  parcel.recycle();
	  return bytes;
	}

	// Permet d'unmarshall une classe parceable depuis un tableau de bytes
	public static Parcel unmarshall(byte[] bytes) {
	  // The caller owns the returned Parcel and should recycle it. Rewinding to 0 is needed before
	  // reading, because unmarshall leaves the position at the end.
	  Parcel parcel = Parcel.obtain();
	  parcel.unmarshall(bytes, 0, bytes.length);
	  parcel.setDataPosition(0);
	  return parcel;
	}
	
	public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
	  Parcel parcel = unmarshall(bytes);
	  T result = creator.createFromParcel(parcel);
	  parcel.recycle();
	  return result;
	}
	
	// Cette methode regarde si la puce NFC de l'appareil est trouvee
    // Et si elle est activee
	public static int isNfcIsFoundAndEnabled(NfcAdapter mNfcAdapter) {
		// A null adapter means the device has no NFC hardware.
		if (mNfcAdapter == null) {
            return Utils.NFC_NOT_FOUND;
        }
		else {
			if (!mNfcAdapter.isEnabled()) {
				return Utils.NFC_DISABLED;
			}
		}
		
		return Utils.NFC_OK;
	}
	
	// Permet de renvoyer un objet CourseModel a partir d'une liste de departs
	// Quand on dispose de l'id ?
	public static CourseModel getCourseFromId(List<CourseModel> courses, int id) { 

		// Returns the first match, or null when the id is absent; a null list throws.
		for (CourseModel courseModel : courses) {
			if(courseModel.getId() == id)
				return courseModel;
		}

		return null;
	}
	
	// Meme chose mais on veut avoir la position dans la liste
	// (0 si l'id n'est pas trouve)
	public static int getPosOfCourseFromId(List<CourseModel> courses, int id) {
		
		// Scans from the end, so with duplicate ids the last match wins. A miss returns 0, which
		// cannot be told apart from a match at index 0.
		for(int i = courses.size()-1;i >= 0;i--) {
			CourseModel cm = courses.get(i);
			if(cm.getId() == id)
				return i;
		}
		
		return 0;
	}

	
}
