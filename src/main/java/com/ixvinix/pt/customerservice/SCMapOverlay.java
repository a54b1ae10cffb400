/*
 * Map overlay that draws one marker bitmap at a fixed geographic point, converting the point to
 * screen pixels on every draw.
 */
package com.ixvinix.pt.customerservice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

public class SCMapOverlay extends Overlay {
	// 標記圖片
	private Bitmap drawable = null;
	// 定位點
	private GeoPoint geoPoint = null;
	// 氣球中間定位點
	private final Point p;

	public SCMapOverlay(final Bitmap drawable, final GeoPoint geoPoint,
			final SaleCenterMap context, final View popView) {
		this.drawable = drawable;
		this.geoPoint = geoPoint;
		this.p = new Point();
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
		mapView.getProjection().toPixels(geoPoint, this.p);
		// The bottom edge sits on the point, shifted left by a fifth of the width, so a 50×40
		// bitmap at pixel (100,200) is drawn from (90,160).
		canvas.drawBitmap(drawable, p.x - (drawable.getWidth() / 5), p.y
				- drawable.getHeight(), null);
	}
}
