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

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class GPSGoogleLocationUtility extends GPSLocationUtility {

	private Location lastLocation = null;
	float[] bearing = new float[16];
	
	public GPSGoogleLocationUtility(Context cxt) {
		super(cxt);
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
		    	// Origin equals destination, so the first step's end is the road-snapped position
		    	// of this fix.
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
		                
		                // Empty routes, legs or steps throw here; the catch leaves the raw
		                // coordinates in place.
		                Route route = directions.getRoutes().get(0);
		                Legs leg = route.getLegs().get(0);
		                
		                LatLng current = leg.getSteps().get(0).getEndStepPosition();
		                
		                // On setup la nouvelle position
		            	gpsSignal.setLatitude(current.latitude);
		            	gpsSignal.setLongitude(current.longitude);
		            	
		            	// Puis on calcule le cap depuis la derniere position
		            	if(lastLocation != null) {
		            		// Index 1 of the result array holds the initial bearing from the
		            		// previous snapped fix to this one.
		            		Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), gpsSignal.getLatitude(), gpsSignal.getLongitude(), bearing);
		            		gpsSignal.setBearing(bearing[1]);
		            	}
		            	// Updated only after a successful response, so bearings always span
		            	// two snapped fixes.
		            	lastLocation = gpsSignal;
		            }
		        }catch(Exception e){  
		            e.printStackTrace();  
		        }  
		        
		        // Returned whether or not snapping succeeded.
		        return gpsSignal;
		    }

		    @Override
		    protected void onPostExecute(Location trueSignal) {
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
