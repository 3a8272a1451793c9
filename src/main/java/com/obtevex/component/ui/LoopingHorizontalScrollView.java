/*
 * Endless, auto-advancing banner carousel one screen wide per banner. initEventList fills
 * banner_img_lay from Util's event list and uses cached images where Util has them; otherwise
 * ThreadTask threads download them one after another and post each bitmap to the UI thread through
 * imgUpdateHandler. scrHandler periodically starts a Scroller animation, onDraw feeds each frame
 * into onScroll, and reaching one banner width rotates the first child to the end and resets to 0,
 * which produces the loop. Touches bypass HorizontalScrollView's own scrolling: dispatchTouchEvent
 * pauses auto-scroll, routes events to the GestureDetector, and on release either fires eventClick
 * or restarts the timer.
 */
package com.obtevex.component.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.obtevex.R;
import com.obtevex.common.info.EventListInfo;
import com.obtevex.config.Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class LoopingHorizontalScrollView extends HorizontalScrollView implements GestureDetector.OnGestureListener {	
	
	/**
	 * Milliseconds between automatic advances; BANNER_MOVING_TIME is the animation length for a
	 * full banner width.
	 */
	static final int DELAY_TIME = 10000;
	static final int BANNER_MOVING_TIME = 1500;
	
	Context _con;
	Scroller _scroller;
	
	Handler imgUpdateHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what is the banner index from ThreadTask; this handler runs on the thread that
			// built the view, so the ImageView is touched there.
			if(msg.what > -1)
				bannerImg[msg.what].setBackgroundDrawable(new BitmapDrawable((Bitmap)msg.obj));
		}
	};
	
	/**
	 * 이벤트 배너 리스트 Handler
	 * 자동스크롤 기능. 
	 */
	public Handler scrHandler;
	
	/**
	 * width is one banner (the display width); scrWidth is the largest scroll offset, for example
	 * 3 banners at 720 px give 1440, and 0 means auto-scroll stays off.
	 */
	int width, scrWidth;

	public boolean autoStop;
	
	private GestureDetector mGestureDetector;

	ImageView[] bannerImg; 
	
	/**
	 * 배너 클릭 이벤트
	 */
	View.OnClickListener eventClick;
	/**
	 * 배너 이미지 레이아웃 (각 배너 뷰의 태그는 이벤트 코드)
	 */
	LinearLayout banner_img_lay;
	/**
	 * 총 배너 카운트
	 */
	int totalCount = 0;
	/**
	 * 이미지 배너를 백그라운드에서 불러옴
	 */
	ThreadTask[] imgTask;
	
	/**
	 * 이벤트에 스크롤 시작
	 */
	public void startEventScr(){
		// Only the overload taking a delay is private.
		if (Util.bannerView)
			startEventScr(DELAY_TIME);
	}
	
	
	/**
	 * 이벤트 스크롤 시작
	 * @param delay : 스크롤 지연시간
	 */
	private void startEventScr(int delay){
		if (scrHandler != null){
			if (scrWidth != 0 && Util.bannerView){
				// Clearing pending messages first keeps at most one advance scheduled, however
				// often this is called.
				scrHandler.removeMessages(0);
				scrHandler.sendEmptyMessageDelayed(0, delay);
			}
			else
				scrHandler.removeMessages(0);
		}
	}

	/**
	 * 이벤트 스크롤 멈춤
	 */
	public void stopEventScr(){
		if (scrHandler != null)
			scrHandler.removeMessages(0);
	}

	/**
	 * 이벤트 모드 종료
	 */
	public void closeEvent(){
		if (scrHandler != null){
			scrHandler.removeMessages(0);
			// With the handler nulled, later startEventScr and stopEventScr calls do nothing, and
			// the downloads below are interrupted only on this first close.
			scrHandler = null;

			for (int i=0; i < totalCount; i++){
				if (imgTask[i] != null){
					imgTask[i].interrupt();
					imgTask[i] = null;
				}
			}
		}
	}
	
	public void initEventScr(){
		this.stopEventScr();
		
		if (Util.bannerView){
			// Snaps to the nearest banner edge: with width 720, scrollX 1000 gives remainder 280
			// and snaps back to 720, while scrollX 1200 gives 480 and snaps forward to 1440.
			int temp = getScrollX()%width;
			if (temp != 0)
				if (temp < width/2)
					super.scrollTo(getScrollX()-temp, 0);
				else
					super.scrollTo(getScrollX()+(width-temp), 0);
		}
	}
	
	/**
	 * 이벤트 배너 리스트 초기화
	 */
	public void initEventList(){
		if (Util.bannerView){
			ArrayList<EventListInfo> list = Util.getEventBanner();
			/**배너 이미지 레이아웃 (target layout)*/
			banner_img_lay = (LinearLayout) findViewById(R.id.banner_img_lay);
			/**배너 이미지 초기화*/
			banner_img_lay.removeAllViews();

			if (list != null){
				totalCount = list.size();
				int index = 0;
				bannerImg = new ImageView[totalCount];
				imgTask = new ThreadTask[totalCount];

				for(EventListInfo temp : list){
					// Each row is sized to one banner width and tagged with its event code, which
					// is what the click listener receives.
					View view = ((LayoutInflater)_con.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_banner_row, null);
					bannerImg[index] =  (ImageView) view.findViewById(R.id.banner_view_row);
					bannerImg[index].setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT));
					view.setTag(temp.getEventCode());
					banner_img_lay.addView(view);

					if (Util.getEventBannerImg(index) != null){
						bannerImg[index].setBackgroundDrawable(new BitmapDrawable(Util.getEventBannerImg(index)));
						imgTask[index] = null;
					}else{
						// The ThreadTask constructor clears this index's cached image until the
						// download succeeds.
						imgTask[index] = new ThreadTask(index, temp.getBannerUrl());
					}

					index++;
				}
				// Downloads run one after another: only the first non-null one starts here, and
				// each finished thread starts the next non-null one.
				for (int i=0; i < imgTask.length; i++){
					if (imgTask[i] != null){
						imgTask[i].start();
						break;
					}
				}
				scrWidth = width * (totalCount-1);
			}else{
				// Without a list, one empty placeholder row is shown and scrWidth 0 keeps
				// auto-scroll disabled.
				View view = ((LayoutInflater)_con.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_banner_row, null);
				view.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT));
				banner_img_lay.addView(view);
				
				scrWidth = 0;
			}
		}
	}
	
	public void resizingEventBanner(int orientation){
		if (totalCount > 0 && Util.bannerView){
			// Recomputes widths from the current display so the layout and every banner match the
			// new screen width.
			width = ((Activity)_con).getWindowManager().getDefaultDisplay().getWidth();
			scrWidth = width * (totalCount-1);
			FrameLayout.LayoutParams rel = (FrameLayout.LayoutParams) banner_img_lay.getLayoutParams();
			rel.width = width;
			banner_img_lay.setLayoutParams(rel);
			for (int i=0; i < totalCount; i++){
				RelativeLayout.LayoutParams banner = (RelativeLayout.LayoutParams) bannerImg[i].getLayoutParams();
				banner.width = width;
				bannerImg[i].setLayoutParams(banner);
			}
			
			int temp = getScrollX()%width;
			if (temp != 0){
				int curX = getScrollX();
				// The duration scales with the distance left; for example width 720 and curX 360
				// give 1500 × 360/720 = 750 ms, and a non-positive result falls back to the full
				// 1500.
				int drawTime = (int) (BANNER_MOVING_TIME * ((double)(width-curX)/width));
				if (drawTime <= 0)
					drawTime = BANNER_MOVING_TIME;
				_scroller.startScroll(curX, 0, width-curX, 0, drawTime);
				invalidate();
				this.startEventScr(drawTime+DELAY_TIME);
			}
		}
	}

	public LoopingHorizontalScrollView(Context con, AttributeSet att) {
		super(con, att);

		_con = con;

		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(false);

		scrWidth = 0;

		// The context must be an Activity, both for this cast and for the one in
		// resizingEventBanner.
		width = ((Activity)con).getWindowManager().getDefaultDisplay().getWidth();

		Interpolator anim = AnimationUtils.loadInterpolator(_con, android.R.anim.accelerate_decelerate_interpolator);
		_scroller = new Scroller(_con, anim);
		
		if (Util.bannerView){
			//자동스크롤 관련 핸들러 실행한다.
			scrHandler = new Handler(new Handler.Callback() {
				
				@Override
				public boolean handleMessage(Message msg) {
					if (!Util.bannerView){
						stopEventScr();
						return false;
					}
					// Each step animates from the current offset to exactly one width, where
					// onScroll rotates the banners and returns to 0, so the next banner comes into
					// view.
					int curX = getScrollX();

					// 남은 거리에 비례해 이동 시간을 정함
					int drawTime = (int) (BANNER_MOVING_TIME * ((double)(width-curX)/width));
					if (drawTime <= 0)
						drawTime = BANNER_MOVING_TIME; 

					_scroller.startScroll(curX, 0, width-curX, 0, drawTime);
					invalidate();

					// Reschedules itself, so advances repeat until stopped, closed, or
					// Util.bannerView turns false.
					startEventScr(drawTime+DELAY_TIME);
					
					return true;
				}
			});
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		int scrX = getScrollX();

		// Null events come from onDraw, and here distanceX is the Scroller's absolute x rather
		// than a delta.
		if(e1 == null && e2 == null){
			if(scrX == width){
				_scroller.abortAnimation();
				changeOrder(false);
				super.scrollTo(0, 0);
			}
			else {
				super.scrollTo((int)distanceX, 0);
			}
		}
		else {
			// Positive distance drags forward: the edges rotate the first banner to the end and
			// shift back one width so the visible content stays put, and other moves are clamped
			// at one width.
			if(distanceX > 0){
				if(scrX == scrWidth){
					changeOrder(false);
					super.scrollTo(scrX - width, 0);
				}
				else if(scrX == width){
					changeOrder(false);
					super.scrollTo(0, 0);
				}
				else if(scrX + distanceX > width) {
					super.scrollTo(width, 0);
				}
				else{
					super.scrollTo((int)(scrX + distanceX), 0);
				}
			}
			else {
				// At the left edge the last banner moves to the front; jumping to width keeps the
				// same banner on screen.
				if(scrX == 0){
					changeOrder(true);
					super.scrollTo(width + scrX, 0);
				}
				else{
					super.scrollTo((int)(scrX + distanceX), 0);
				}
			}
		}
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean ret = true;

		// Next needs a leftward swipe of more than 100 px and a velocity below −1000 px/s; the
		// view then jumps to the next banner edge without animating.
		if(e1.getX() - e2.getX() > 100 && velocityX < -1000){	//Next
			int temp = getScrollX()%width;
			if (getScrollX() == scrWidth)
				changeOrder(false);

			if(getScrollX() == scrWidth)
				super.scrollTo(getScrollX(), 0);
			else if(temp != 0)
					super.scrollTo(getScrollX() + (width - temp), 0);
				else
					super.scrollTo(getScrollX() + width, 0);

		}
		else if(e2.getX() - e1.getX() > 100 && velocityX > 1000){		//Prev
			int temp = getScrollX()%width;
			
			if (getScrollX() == 0)
				changeOrder(true);
			
			if(getScrollX() == 0)
				super.scrollTo(0, 0);
			else if(temp != 0)
					super.scrollTo(getScrollX() - temp, 0);
				else
					super.scrollTo(getScrollX() - width, 0);

		} else if (Math.abs(e1.getRawX() - e2.getRawX()) < 20 && Math.abs(e1.getRawY() - e2.getRawY()) < 20){
			ret = false;
			this.stopEventScr();
			clickAction = true;
			return ret;
		}

		this.stopEventScr();
		clickAction = false;
		return ret;
	}

	/**
	 * Set by onFling and consumed and cleared in dispatchTouchEvent during the same ACTION_UP.
	 */
	boolean clickAction = false;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action=ev.getAction();

		boolean ret = true;

		if (action == MotionEvent.ACTION_DOWN){
			autoStop = true;
			this.stopEventScr();
			if(!_scroller.isFinished())
				_scroller.forceFinished(true);
		}else if (action == MotionEvent.ACTION_UP){
			// The up event goes to the detector first because onFling, which may set clickAction,
			// runs inside this call.
			mGestureDetector.onTouchEvent(ev);
			autoStop = false;

			if(clickAction){
				// Maps the touch to a child index: scrollX 720, x 100 and width 720 give child 1,
				// the banner under the finger after rotations.
				int temp = (int) ((this.getScrollX()+ev.getX())/width);
				if (temp < totalCount && eventClick != null)
					eventClick.onClick(banner_img_lay.getChildAt(temp));
				clickAction = false;
			}else{
				// Part-way between banners the advance starts at once, and the timer then finishes
				// the move to the edge; otherwise the usual delay applies.
				if (this.getScrollX()%width != 0)
					this.startEventScr(0);
				else
					this.startEventScr();
			}

			return ret;
		}
			

		// ACTION_DOWN also reaches this point, so the detector sees the whole gesture;
		// super.dispatchTouchEvent is never called.
		ret = mGestureDetector.onTouchEvent(ev);

		return ret;
	}

	public void setClickEvent(View.OnClickListener eventClickLis){
		this.eventClick = eventClickLis;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		int temp = (int) ((this.getScrollX()+e.getX())/width);
		if (temp < totalCount && eventClick != null)
			eventClick.onClick(banner_img_lay.getChildAt(temp));

		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// computeScrollOffset advances the animation, and invalidate requests the next frame, so
		// this loop runs until the Scroller finishes.
		if (_scroller != null && _scroller.computeScrollOffset()){
			int x = _scroller.getCurrX();

			this.onScroll(null, null, x, 0);
			invalidate();
		}
	}

	/**
	 * true moves the last child to the front and false moves the first child to the end; nothing
	 * happens before initEventList sets banner_img_lay.
	 */
	public void changeOrder(boolean bFirst) {
		if(banner_img_lay != null){
			if(bFirst) {
				View temp = banner_img_lay.getChildAt(banner_img_lay.getChildCount()-1);
				banner_img_lay.removeViewAt(banner_img_lay.getChildCount()-1);
				banner_img_lay.addView(temp, 0);
			}
			else {
				View temp = banner_img_lay.getChildAt(0);
				banner_img_lay.removeViewAt(0);
				banner_img_lay.addView(temp);
			}
		}
	}

	/**
	 * Downloads one banner with up to three attempts, then starts the next non-null task, which
	 * chains the downloads in index order.
	 */
	class ThreadTask extends Thread
	{
		private int _index = -1;
		public int _requestCount;
		String _url = "";
		boolean cancel = false;

		public ThreadTask(int index, String url){
			_index = index;
			_url = url;
			_requestCount = 0;
			Util.setEventBannerImg(_index, null);
		}

		public void cancel(){close();}
		
		@Override
		public void run() {
			while(true)
			{
				// Success and interruption both set the count to 3 to end the loop; the next task
				// is started only when this thread was not interrupted.
				if(_requestCount >= 3){
					if(!this.isInterrupted()){
						for (int i=_index+1; i < imgTask.length; i++){
							if (imgTask[i] != null){
								imgTask[i].start();
								break;
							}
						}
					}
					
					break;
				}
				
				try{
					if( !this.isInterrupted() ){
						Bitmap Result = null;

						byte[] imsibuffer;

						try {
							connection = (HttpURLConnection)new URL(_url).openConnection();
							connection.setConnectTimeout(10000);
							connection.setReadTimeout(10000);
							connection.connect();

							int length = connection.getContentLength();

							// Only responses with a positive Content-Length are read, and reading
							// stops at that length; otherwise Result stays null and the attempt
							// counts as a failure.
							if(length > 0){
								int startLen = 0;
								int readLen = 0;
								byte[] readBuffer = new byte[8192];
								ByteArrayOutputStream bos = new ByteArrayOutputStream();
								is = connection.getInputStream();				
								

								while(startLen < length
										&& (readLen = is.read(readBuffer, 0, Math.min(readBuffer.length, length-startLen))) != -1){
									bos.write(readBuffer, 0, readLen);
									startLen += readLen;
								}
								imsibuffer = bos.toByteArray();
								
								Result = BitmapFactory.decodeByteArray(imsibuffer, 0, imsibuffer.length);
							}
							
						}catch(Exception e){
							close();
						}finally{
							close();
						}
						
						if(!this.isInterrupted()){
							if(Result != null){
								if( (this != null) ){
									Util.setEventBannerImg(_index, Result);
									Message ms = new Message();
									ms.obj = Result;
									ms.what = _index;
									imgUpdateHandler.sendMessage(ms);
									_requestCount = 3;
								}
							}else if(Result == null)
								_requestCount++;
						}
					}
					else{
						_requestCount = 3;
					}
				}catch(Exception e){
					if( !this.isInterrupted() )
					{
						_requestCount++;
					}
				}
			}
		}
		
		/**
		 * Kept as fields so close() can release the connection and stream from the finally block
		 * or from cancel().
		 */
		HttpURLConnection connection = null;
		InputStream is = null;

		public void close(){
			if(connection != null){
				try{
					connection.disconnect();
				}catch(Exception e){
					
				}finally{
					connection = null;
				}
				
			}

			if(is != null){
				try{
					is.close();
				}catch(Exception e){
					
				}finally{
					is = null;
				}
			}
		}
	}
}
