package be.ac.teltetia.lfsab1509.drivingcoach.utility;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.tyczj.mapnavigator.Directions;
import com.tyczj.mapnavigator.Legs;
import com.tyczj.mapnavigator.Route;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class GPSCartoDBLocationUtility extends GPSLocationUtility {

	// La trace de la course que la voiture a fait
	ArrayList<LatLng> path = new ArrayList<LatLng>();
	
	// Une requete du genre 'MULTILINESTRING ((4.418 32.3234, 2.4344 3.23111))
	// Utilisee pour CartoDB
	private String queryPath;
	
	private Location lastLocation = null;
	float[] bearing = new float[16];
	
	/**
	 * Copies the points, then builds the query at once; an empty list throws in buildQueryPath.
	 */
	public GPSCartoDBLocationUtility(Context cxt, List<LatLng> path) {
		super(cxt);
		// La liste de LatLng sera transformee en requete
		this.path.addAll(path);
		buildQueryPath();
	}
	
	/**
	 * Builds one segment per point joining it to the previous one, so the first segment repeats
	 * point 0. Example: points A,B give "MULTILINESTRING ((A A), (A B))". Longitude is written
	 * before latitude in each pair, as the geometry text expects.
	 */
	private void buildQueryPath() {
		StringBuilder query = new StringBuilder();
		query.append("MULTILINESTRING (");
		
		// Requires at least one point; an empty path throws IndexOutOfBoundsException here.
		LatLng previous = path.get(0);
		
		for(int i=0;i<path.size();i++) {
			LatLng current = path.get(i);
			query.append("(");
			query.append(previous.longitude);
			query.append(" ");
			query.append(previous.latitude);
			query.append(", ");
			query.append(current.longitude);
			query.append(" ");
			query.append(current.latitude);
			query.append(")");
			// Separator only between segments, so the last one is followed directly by the closing
			// parenthesis.
			if(i < path.size()-1)
				query.append(", ");
			
			previous = current;
		}
		
		query.append(")");
		queryPath = query.toString();
		Log.i("DEBUG", queryPath);
	}

	// Quand les services google retournent la position de la voiture
	@Override
	public void onLocationChanged(final Location location) {
		/**
		 * Asynchronously retreive the true position (on road) with Google Services
		 *
		 */
		class RetreiveTrueSignal extends AsyncTask<Location, Void, Location> {

		    @Override
		    protected Location doInBackground(Location... gpsSignals) {
		    	// Origin and destination below are the same raw fix, so the end of the first step
		    	// is the point snapped onto a road.
		    	Location gpsSignal = gpsSignals[0];
		    	Log.i("DEBUG", "GOT "+gpsSignal.getLatitude()+" , " + gpsSignal.getLongitude());
		    	
		    	// On bootstap la requete pour recuperer la position sur la route
		    	StringBuilder url = new StringBuilder();
		        url.append(Utils.getDirectionsUrl() + "?origin=");
		        url.append(gpsSignal.getLatitude());
		        url.append(",");
		        url.append(gpsSignal.getLongitude());
		        
		        url.append("&destination=");
		        url.append(gpsSignal.getLatitude());
		        url.append(",");
		        url.append(gpsSignal.getLongitude());
		        url.append("&sensor=false&units=metric&mode=driving");
		        
		        try{  
		            HttpClient httpClient = new DefaultHttpClient();  
		            HttpContext localContext = new BasicHttpContext();  
		            HttpPost httpPost = new HttpPost(url.toString());  
		            HttpResponse response = httpClient.execute(httpPost, localContext);  
		            
		            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
		                // Traitons la reponse
		                Directions directions = new Directions(EntityUtils.toString(response.getEntity()));  
		                
		                // An empty routes, legs or steps list throws here and is swallowed by the
		                // catch, leaving the raw fix unchanged.
		                Route route = directions.getRoutes().get(0);
		                Legs leg = route.getLegs().get(0);
		                
		                LatLng current = leg.getSteps().get(0).getEndStepPosition();
		                
		                // On setup la nouvelle position
		            	gpsSignal.setLatitude(current.latitude);
		            	gpsSignal.setLongitude(current.longitude);
		            	
		            	// Puis on calcule le cap depuis la derniere position
		            	if(lastLocation != null) {
		            		// distanceBetween writes the initial bearing into index 1; the array
		            		// only needs two slots.
		            		Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), gpsSignal.getLatitude(), gpsSignal.getLongitude(), bearing);
		            		gpsSignal.setBearing(bearing[1]);
		            	}
		            	// Only road-snapped fixes become the reference for the next bearing;
		            	// failed requests keep the previous one.
		            	lastLocation = gpsSignal;
		            }
		        }catch(Exception e){  
		            e.printStackTrace();  
		        }  
		        
		        // Always returns the fix, snapped or raw, so listeners are notified even when the
		        // request fails.
		        return gpsSignal;
		    }

		    @Override
		    protected void onPostExecute(Location trueSignal) {
		        // Runs on the main thread, so listeners may touch the UI.
		        if(trueSignal != null) {
		        	// On appelle nos CALLBACKS POUR SIGNALER QUE LA POSITION A CHANGEE
		        	for(LocationListener listener : listeners) {
		        		listener.onLocationChanged(trueSignal);
		        	}
		        	
		        }
		        	
		    }

		}
		
		// Startons la tache, on ne veut pas crasher le thread principal !
		new RetreiveTrueSignal().execute(location);
	}
}
