/*
 * Draws a gray line image and, once progress moves, overlays a copy of a mask image clipped to a
 * region that depends on playback time. The constructor scales both bitmaps to the view's declared
 * size. setProgress turns milliseconds into a start angle and asks for a redraw. onDraw builds the
 * masked image offscreen through the line's alpha and then draws it over the line.
 */
package com.obtevex.component.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obtevex.R;

public class QuickPlayerLPView extends ImageView{
	
	Context con;
	int drawTime;
	int drawAngle=270;
	int _dur;
	int _dpWidth;
	int _dpheight;
	Bitmap mask;
	Bitmap line;
	Paint paint;
	
	public QuickPlayerLPView(Context context, AttributeSet attrs) {
		super(context, attrs);
		con=context;
		_dur=0;
		drawTime=0;
		// Expects layout_width and layout_height as a number followed by a unit starting with "d",
		// such as "120dp". That parses to 120, and multiplying by the screen density gives the
		// bitmap size in pixels.
		String temp = attrs.getAttributeValue("http://schemas.android.com/apk/res/android","layout_width");
		
		float width = Float.parseFloat(temp.substring(0, temp.indexOf("d")));
		temp = attrs.getAttributeValue("http://schemas.android.com/apk/res/android","layout_height");
		float height = Float.parseFloat(temp.substring(0, temp.indexOf("d")));
		
		_dpWidth=(int)(width*getResources().getDisplayMetrics().density);
		_dpheight=(int)(height*getResources().getDisplayMetrics().density);
		mask = BitmapFactory.decodeResource(getResources(), R.drawable.quickpopup_mask);
		mask = Bitmap.createScaledBitmap(mask, _dpWidth, _dpheight, true);
		line = BitmapFactory.decodeResource(getResources(), R.drawable.quickpopup_gray_line);
		line = Bitmap.createScaledBitmap(line, _dpWidth, _dpheight, true);
		paint = new Paint();
		paint.setFilterBitmap(false);
		// DST_IN keeps the already drawn mask pixels only where the line bitmap drawn on top is
		// opaque.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

	}
	
	
	public void setProgress(int time){
		drawTime = time;
		// Integer division drops partial seconds, so each whole second lowers the angle by 3
		// degrees: 5000 ms gives 270 - 15 = 255, and 30000 ms gives 180.
		drawAngle= 270 - (drawTime/1000 *3);
		invalidate();
	}
	public void setMaxDur(int dur){
		_dur = dur;
	}
	public int getMaxDur(){
		return _dur;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// At 270, meaning no progress yet, only the plain line is drawn.
		if(drawAngle != 270){
			Canvas c = new Canvas();
			Bitmap result = Bitmap.createBitmap(_dpWidth, getHeight(), Bitmap.Config.ARGB_8888);
			c.setBitmap(result);
			
			// The oval's vertical center is the view's top edge, so the arcs sweep around the top
			// middle of the view.
			RectF ref = new RectF(0, -getHeight(), _dpWidth, getHeight());
			
			// Below 90 degrees no clip is set, and the whole masked image shows.
			if(drawAngle >=90){
				Path path = new Path();
				if(drawAngle <=180){
					path.addArc(ref,drawAngle-90,180);
					path.addArc(ref,90,180);
					c.clipPath(path);
				}else{
					path.addArc(ref,drawAngle-270,180);
					path.addArc(ref,-90,180);

					// Clipping with XOR of the two half ovals leaves only the area where they
					// differ.
					c.clipPath(path, Region.Op.XOR);
				}
			}
			c.drawBitmap(mask, 0, 0,null);
			c.drawBitmap(line, 0, 0,paint);
			canvas.drawBitmap(line, 0, 0,null);
			canvas.drawBitmap(result, 0, 0,null);
			
		}else{
			canvas.drawBitmap(line, 0, 0,null);
		}
	}
}
