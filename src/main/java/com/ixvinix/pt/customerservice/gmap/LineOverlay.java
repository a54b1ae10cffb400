/*
 * Draws a marker bitmap at each GeoPoint and, on a tap near a marker, shows popView at that point
 * with text from the matching locationdata row. Drawing and hit testing match LineItemizedOverlay:
 * draw refreshes vidiconList with screen positions, and onTap compares the tap against a ±50 px
 * square around each. Views are looked up inside popView rather than through an Activity. The map
 * bar gets a tag built from columns 5 and 4 instead of a click listener.
 */
package com.ixvinix.pt.customerservice.gmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.ixvinix.pt.customerservice.R;

import java.util.ArrayList;
import java.util.List;

public class LineOverlay extends Overlay {
    private Bitmap drawable = null;
    private List<GeoPoint> geoPoint = null;

	private Vidicon vidiconOne;
	private List<Vidicon> vidiconList = new ArrayList<Vidicon>();
	/**
	 * One OverlayItem per point in geoPoint order; index i here, in vidiconList and in
	 * locationdata must refer to the same place.
	 */
	private List<OverlayItem> GeoList = new ArrayList<OverlayItem>();
    private View popView;

    private String[][] locationdata = null;
    private final Point p;
    
    /**
     * Every row of locationdata must have at least eight columns, since onTap reads columns 1, 2
     * and 4 to 7 for the hit row.
     */
    public LineOverlay(Bitmap bitmap, List<GeoPoint> points, View popView, String[][] locationdata) {
     
	    this.drawable = bitmap;
	    this.geoPoint = points;
	    this.popView = popView;
	    this.locationdata = locationdata;
	    this.p = new Point();
	    GeoList.clear();
	    for (int i=0; i<points.size(); i++)
	    	GeoList.add(new OverlayItem(points.get(i),"",""));
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    	super.draw(canvas, mapView, shadow);
    	// Cleared each frame so only the current projection's positions are kept and indices stay
    	// aligned with GeoList.
    	vidiconList.clear();
    	for (int i=0; i<geoPoint.size(); i++) {
	        mapView.getProjection().toPixels(geoPoint.get(i), p);
	        canvas.drawBitmap(drawable, p.x - drawable.getWidth() / 5, p.y - drawable.getHeight(), null);
	        // Hit centre for a 40x40 bitmap at (100,200) is (112,155), checked in a ±50 px square
	        // in onTap.
	        vidiconOne = new Vidicon(geoPoint.get(i), p.x - drawable.getWidth() / 5 + drawable.getWidth() / 2 , p.y - drawable.getHeight() / 2 - 25, "", "");  
	        vidiconList.add(vidiconOne);	
    	}    	
    }
 
    @Override
    public boolean onTap(GeoPoint p, MapView mapView) {
    	super.onTap(p, mapView);
		Point _screenPts = new Point();
		mapView.getProjection().toPixels(p, _screenPts);
		
		int lenght = 50;
		
		if(!vidiconList.isEmpty()){
			
			for(int i=0 ; i<vidiconList.size(); i++){
				Vidicon vd = vidiconList.get(i);

				if( (vd.getX() - _screenPts.x)<=lenght && (vd.getX() - _screenPts.x)>=-lenght && (vd.getY() - _screenPts.y) <=lenght && (vd.getY() - _screenPts.y)>=-lenght ){
				    // Found inside popView itself, so this overlay needs no Activity reference.
				    LinearLayout mapbar = (LinearLayout)popView.findViewById(R.id.mapbar);
				    MapView.LayoutParams geoLP = (MapView.LayoutParams) popView.getLayoutParams();
				    
				    geoLP.point = GeoList.get(i).getPoint();				       
				    // Moves popView to the hit marker's GeoPoint; its layout params must already
				    // be MapView.LayoutParams.
				    mapView.updateViewLayout(popView, geoLP);
				    
				    popView.setVisibility(View.VISIBLE);
				    TextView tv = (TextView) popView.findViewById(R.id.maptext);
				    
	                // Four text variants: a column 6 of "no" keeps it off the first line, and a
	                // column 7 of "no" drops the third line. For example, name "N", address "A",
	                // column 6 "x" and column 7 "y" give "N x\nA\ny".
	                if (locationdata[i][6].equals("no")) {
	                	if (locationdata[i][7].equals("no")){
		                    tv.setText(
		                    		new StringBuilder()
		                              .append(locationdata[i][1]).append("\n")
		                              .append(locationdata[i][2]).toString());
	                	} 
	                	else {
		                    tv.setText(
		                    		new StringBuilder()
		                              .append(locationdata[i][1]).append("\n")
		                              .append(locationdata[i][2]).append("\n")
		                              .append(locationdata[i][7]).toString());
	                	}
	                }
	                else{
	                	if (locationdata[i][7].equals("no")) {
		                    tv.setText(
		                    		new StringBuilder()
		                              .append(locationdata[i][1]).append(" ")
		                              .append(locationdata[i][6]).append("\n")
		                              .append(locationdata[i][2]).toString());
	                	} 
	                	else {
		                    tv.setText(
		                    		new StringBuilder()
		                              .append(locationdata[i][1]).append(" ")
		                              .append(locationdata[i][6]).append("\n")
		                              .append(locationdata[i][2]).append("\n")
		                              .append(locationdata[i][7]).toString());
	                	}
	                }
	              // The tag joins column 5, a comma, then column 4: values "A" in column 5 and "B"
	              // in column 4 give "A,B".
	              mapbar.setTag(new StringBuilder().append(locationdata[i][5]).append(",").append(locationdata[i][4]).toString());
	              
				}
			}
			// The tap is reported as handled whether or not any marker was hit.
			return true;
		}else{
			return true;
		}
    }
}
