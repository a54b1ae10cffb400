/*
 * Draws one marker bitmap per supplied GeoPoint. When a tap lands near a marker, it moves a popup
 * view to that point and fills it from the matching row of locationdata. draw projects each point
 * to screen pixels, paints the bitmap and records a hit position in vidiconList. onTap reads those
 * positions, so it can only react after at least one draw. The map bar then gets a click listener
 * that opens a directions view from from_points to to_points.
 */
package com.ixvinix.pt.customerservice.gmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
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

public class LineItemizedOverlay extends Overlay {
    private Bitmap drawable = null;
    private List<GeoPoint> geoPoint = null;
    private Context context = null;
    
	private Vidicon vidiconOne;
	private List<Vidicon> vidiconList = new ArrayList<Vidicon>();
	/**
	 * Holds one OverlayItem per point, in the same order as geoPoint, so index i in vidiconList,
	 * GeoList and locationdata must all describe the same place.
	 */
	private List<OverlayItem> GeoList = new ArrayList<OverlayItem>();
    private View popView;

    private String[][] locationdata = null;
    private final Point p;
    private String from_points = "";
    private String to_points = "";
    
    /**
     * The context must be an Activity, because onTap casts it. popView must carry
     * MapView.LayoutParams, because onTap casts its layout params to that type.
     */
    public LineItemizedOverlay(Bitmap bitmap, List<GeoPoint> points, Context context, View popView, String[][] locationdata) {
     
	    this.drawable = bitmap;
	    this.geoPoint = points;
	    this.context = context;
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
    	// Rebuilt on every draw so positions follow the current projection; without the clear,
    	// entries would pile up and index i would no longer match GeoList or locationdata.
    	vidiconList.clear();
    	for (int i=0; i<geoPoint.size(); i++) {
	        mapView.getProjection().toPixels(geoPoint.get(i), p);
	        // The bitmap's bottom edge sits on the point, one fifth of its width in from the left:
	        // a 40x40 bitmap at (100,200) has its top-left at (92,180).
	        canvas.drawBitmap(drawable, p.x - drawable.getWidth() / 5, p.y - drawable.getHeight(), null);
	        // Hit centre for the same 40x40 bitmap at (100,200): (100-8+20, 200-20-25) = (112,155).
	        vidiconOne = new Vidicon(geoPoint.get(i), p.x - drawable.getWidth() / 5 + drawable.getWidth() / 2 , p.y - drawable.getHeight() / 2 - 25, "", "");  
	        vidiconList.add(vidiconOne);	
    	}    	
    }
 
    @Override
    public boolean onTap(GeoPoint p, MapView mapView) {

    	super.onTap(p, mapView);
		
		Point _screenPts = new Point();
		mapView.getProjection().toPixels(p, _screenPts);
		
		// A tap hits a marker when both offsets are within 50 px inclusive: with hit centre
		// (112,155), a tap at (160,110) gives offsets -48 and 45 and hits, while (170,155) gives
		// -58 and misses.
		int lenght = 50;
		
		if(!vidiconList.isEmpty()){
			
		    String tag = "wifi";
		    
		    // Row 0 alone decides the layout for all rows. A six-column row means "wifi"; any
		    // other width means "poi", which reads columns 6 and 7, so each row then needs at
		    // least eight.
		    if(locationdata[0].length != 6){
		    	tag = "poi";
		    	from_points = MeteorMap01.from_points;
		    }
		    else
		    	from_points = MeteorMap03.from_points;
		    
			
			for(int i=0 ; i<vidiconList.size(); i++){
				Vidicon vd = vidiconList.get(i);

				if( (vd.getX() - _screenPts.x)<=lenght && (vd.getX() - _screenPts.x)>=-lenght && (vd.getY() - _screenPts.y) <=lenght && (vd.getY() - _screenPts.y)>=-lenght ){
		
				    LinearLayout mapbar = (LinearLayout)((Activity)context).findViewById(R.id.mapbar);
				    MapView.LayoutParams geoLP = (MapView.LayoutParams) popView.getLayoutParams();
				    
				    // Anchors popView to the hit marker's GeoPoint; updateViewLayout is what
				    // actually moves it on the map.
				    geoLP.point = GeoList.get(i).getPoint();				       
				    mapView.updateViewLayout(popView, geoLP);
				    
				    popView.setVisibility(View.VISIBLE);

				    TextView tv;
				    
				    tv = (TextView)((Activity)context).findViewById(R.id.maptext);
				    TextView ottv = (TextView)((Activity)context).findViewById(R.id.opentimetext);
				    
				    if("poi".equals(tag)){				    
					    if(locationdata[i][6].equals("no")){
					    	tv.setText(
					    			new StringBuilder()
					                .append(locationdata[i][1]).append("\n")
					                .append(locationdata[i][2]).toString());
		                }
					    else{
					    	tv.setText(
		                		    		new StringBuilder()
		                		    		.append(locationdata[i][1]).append(" ")
		                		    		.append(locationdata[i][6]).append("\n")
		                		    		.append(locationdata[i][2]).toString());
		                }
					    
					    // Only a value other than "no" in column 7 shows the opening-time view.
					    ottv.setVisibility(View.GONE);
					    if(!locationdata[i][7].equals("no")){
					    	ottv.setVisibility(View.VISIBLE);
					    	ottv.setText(locationdata[i][7]);
		                } 
				    }
				    else {
					    ottv.setVisibility(View.GONE);
					    tv.setText(
				    		new StringBuilder()
				              .append(locationdata[i][1]).append("\n")
				              .append(locationdata[i][2]).toString());
				    }
				    
				    // Column 2 is both the second text line and the directions destination.
				    to_points = locationdata[i][2];
	         
	          // The listener reads the from_points and to_points fields at click time, so a click
	          // uses the values from the most recent hit. Each hit replaces the earlier listener.
	          mapbar.setOnClickListener(new View.OnClickListener() {
              public void onClick(View v) {
                       Intent intent = new Intent();
                       intent.setAction(Intent.ACTION_VIEW);
                       intent.setData(Uri.parse("http://maps.google.com/maps?f=d&saddr="+from_points+"&daddr="+to_points+"&hl=tw"));
                       context.startActivity(intent);
                   }
              });
				}
			}
			// The tap is reported as handled whether or not any marker was hit.
			return true;
		}else{
			return true;
		}
    }

}
