/*
 * Extends ListView with a vertical offset, single-row refresh and background thumbnail downloads.
 * listPlayerTrans sets _top, which draw subtracts from the canvas and dispatchTouchEvent adds to
 * touch y, so drawing and hit-testing shift together. The update methods rebind one visible row in
 * place, and _position records which row shows the secondary (getView2) display. createimg and
 * startCreatImg fill _task with ThreadTask threads that fetch each item's image, scale it, store
 * it on the MusicListInfo and post the row index to handler, which calls updateList on the list's
 * thread. cancelBitmapDown stops them all and discards the task list.
 */
package com.obtevex.component.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obtevex.common.info.MusicListInfo;
import com.obtevex.component.list.adapter.IListAdapter;
import com.obtevex.component.list.adapter.MusicListAdapter;
import com.obtevex.component.list.adapter.SetManagerListAdapter;
import com.obtevex.config.BRLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 
 * 
 * ListView를 상속받아 Overriding한다.
 * ListView에 요구되는 기능 (onDraw시 translate 지원)이
 * 적용된 형태
 * 
 */
public class SimpleList extends ListView {

    protected String TAG="SimpleList";
    /**
     * 생성자.
     * @param context
     */
    public SimpleList(Context context) {
        super(context);
    }

    /**
     * 생성자.
     * @param context
     * @param attrs
     */
    public SimpleList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * 생성자.
     * @param context
     * @param attrs
     * @param defStyle
     */
    public SimpleList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 리스트 아답터 선언*/
    private IListAdapter _adapter;
    
    /**
     * 이미지를 다운로드 하기위한 쓰레드 작업 리스트.
     */
    ArrayList<ThreadTask> _task;
    
    /**
     * list.Adapter를 설정한다.
     * @param adapter
     */
    public void setListAdapter(IListAdapter adapter) {
        // Throws ClassCastException unless the adapter is also a ListAdapter; the item methods
        // below use _adapter without a null check, so this must be called before them.
        super.setAdapter((ListAdapter)adapter);
        _adapter = adapter;
    }
    
    /** draw시 뷰의 transY값을 적용한다. */
    @Override
    public void draw(Canvas canvas) {
        // Shifting the canvas up by _top draws the list content _top pixels higher;
        // dispatchTouchEvent applies the matching shift to input.
        canvas.translate(0, -_top);
        super.draw(canvas);
    }

    /** 리스트가 갖는 transY값 */
    int _top = 0;
    
    /**
     * 리스트의 transY값을 넘겨받는다.
     * @param top
     */
    public void listPlayerTrans(int top) {
        // Takes effect on the next draw and the next touch event; nothing here invalidates the
        // view.
        _top = top;
    }
    
    /** 2차 재생 표시중인 리스트 위치 (-1이면 없음) */
    int _position = -1;

    /**
     * transY값에 맞게 터치 좌표를 보정시켜준다.
     * <body>dispatchTouchEvent</body>
     * <ul>
     * <li>motionEvent 의 y좌표에 transY값을 더해 setLocation한다.</li>
     * </ul>
     * @param ev : 인자
     * @return <code>boolean</code> 값.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Converts screen y into the shifted content's y: with _top 30, a touch at y 100 is
        // dispatched as y 130, the content point drawn there.
        final int y = (int)ev.getY() + _top;
        ev.setLocation(ev.getX(),y);
        return super.dispatchTouchEvent(ev);
    }

    /** 리스트 아답터에 아이템을 추가부분*/
    public void addItem(Object item) {
        _adapter.addItem(item);
    }
    
    /** 리스트 아답터에 아이템을 삭제부분*/
    public void removeItem(int index){
        _adapter.removeItem(index);
    }
    
    /** 리스트 아답터에 아이템을 전체삭제부분*/
    public void removeAllItem(){
        // Running downloads are told to stop before the items are removed.
        cancelBitmapDown();
        _adapter.clear();
    }
    
    /** 리스트 아답터 전체 리프레쉬 */
    public void notifyDataSetChanged(){
        _adapter.notifyDataSetChanged();
    }
    
    /** 리스트 아답터에 아이템을 가져오는 부분*/
    public Object getAllItems(){
        return _adapter.getAllItems();
    }
    
    /** 리스트 아답터 1개 뷰 리프레쉬 2차 재생 표시부분*/
    public void updateList (int position){
        // Converts the adapter position into a child index among the rows on screen: position 12
        // with first visible position 10 gives child 2.
        final int v = position - getFirstVisiblePosition();
        View childView = getViewOnSafeException(v);
        // The row marked by updateSelectList2 is redrawn with getView2; when the list has header
        // or footer views its adapter is a HeaderViewListAdapter, so it is unwrapped before the
        // cast to MusicListAdapter.
        if(_position==position){
            if(childView!=null){
                if(this.getAdapter() instanceof HeaderViewListAdapter){
                    ((MusicListAdapter)((HeaderViewListAdapter)getAdapter()).getWrappedAdapter()).getView2(position,childView,this);
                }else{
                    ((MusicListAdapter)getAdapter()).getView2(position,childView,this);
                }
            }
        }else if(v < getCount() && this.getAllItems()!=null && childView!=null){
            if(this.getAdapter() instanceof HeaderViewListAdapter){
                ((HeaderViewListAdapter)getAdapter()).getWrappedAdapter().getView(position,childView,this);
            }else{
                this.getAdapter().getView(position,childView,this);
            }
        }
    }
    /** 리스트 아답터 1개 뷰 리프레쉬 취소표시 */
    public void updateSelectList (int position){
        // Clears the secondary display: the row is rebound with plain getView called on
        // getAdapter() as is, and _position is reset to -1 whether or not the row is on screen.
        final int v = position - getFirstVisiblePosition();
        View childView = getViewOnSafeException(v);
        if(v < getCount() && this.getAllItems()!=null && childView!=null){
            this.getAdapter().getView(position,childView,this);
        }
        _position = -1;
    }
    /** 리스트 아답터 1개 뷰 리프레쉬 2차 재생 표시부분*/
    public void updateSelectList2 (int position){
        final int v = position - getFirstVisiblePosition();
        View childView = getViewOnSafeException(v);
        // The row is marked even when it is off screen, so later updateList calls for that
        // position draw it with getView2.
        if(v < getCount() && this.getAllItems()!=null){
            _position = position;
            if(childView!=null){
            if(this.getAdapter() instanceof HeaderViewListAdapter){
                ((MusicListAdapter)((HeaderViewListAdapter)getAdapter()).getWrappedAdapter()).getView2(position,childView,this);
            }else{
                ((MusicListAdapter)getAdapter()).getView2(position,childView,this);
            }}
        }
    }
    
    /** 리스트 아답터 1개 뷰 리프레쉬 취소표시 */
    public void updateSelectListBell (int position){
        // Same as updateSelectList but through a SetManagerListAdapter; the cast fails if the
        // list's adapter is wrapped or of another type.
        final int v = position - getFirstVisiblePosition();
        View childView = getViewOnSafeException(v);
        if(v < getCount() && this.getAllItems()!=null && childView!=null){
            ((SetManagerListAdapter)this.getAdapter()).getView(position,childView,this);
        }
        _position = -1;
    }
    /** 리스트 아답터 1개 뷰 리프레쉬 2차 재생 표시부분*/
    public void updateSelectListBell2 (int position){
        final int v = position - getFirstVisiblePosition();
        View childView = getViewOnSafeException(v);
        // Bell variant of updateSelectList2: records _position and draws the visible row with
        // SetManagerListAdapter.getView2.
        if(v < getCount() && this.getAllItems()!=null){
            _position = position;
            if(childView!=null){
            ((SetManagerListAdapter)getAdapter()).getView2(position,childView,this);
            }
        }
    }
    
    /** 리스트 아답터 1개 뷰를 가져오는 부분 exception */
    private View getViewOnSafeException(int v){
        View view = null;
        
        // Any exception from getChildAt is printed and turned into null, which every caller treats
        // as the row not being on screen.
        try{
            view = getChildAt(v);
        }catch(Exception e){
            e.printStackTrace();
        }
        return view;
    }
    
    /** 리스트에 이미지를 생성하는 부분 (isPlay에 따라 순차 다운로드 여부를 정한다)*/
    
    public void createimg(MusicListInfo item, int position,boolean isPlay){
        // True takes the queued path, which starts tasks in 20 chains once the last row is queued;
        // false starts a download for this row at once.
        if(isPlay){
            createimg(item,position);
        }else{
            createimg(item,position,0);
        }
    }
    
    /** 리스트에 이미지를 생성하는 부분. 쓰레드를 바로 start한다. count는 재시도 카운트*/
    public synchronized void createimg(MusicListInfo item,int position,int count) {
    	
    		// The task list is only created by a first attempt (count 0); retries arriving after
    		// cancelBitmapDown has set _task to null are dropped.
    		if(_task==null && count == 0) _task = new ArrayList<ThreadTask>();
    		
		if(_task!=null){
			// A retry replaces the finished thread at this index with a new one, because a Thread
			// object cannot be started twice.
			if(count > 0){									
				_task.set(position, new ThreadTask(item,position,this.getTag(),count,false));			
			}else{
				// Appending puts the task at index position only when calls arrive for positions
				// 0, 1, 2 and so on in order, which get(position) below relies on.
				_task.add(new ThreadTask(item,position,this.getTag(),count,false));
			}
			try{
				// Errors such as an index past the end of the list or starting an already started
				// thread are logged, not thrown.
				_task.get(position).start();
			}catch(Exception e){
				BRLog.error(1, TAG, position+" :: "+e.toString());					
			}
		}
    }

	/** 리스트에 이미지를 생성하는 부분*/
	
	public synchronized void createimg(MusicListInfo item,int position) {
		
		if(_task==null) _task = new ArrayList<ThreadTask>();	
			
		if(_task!=null){		
			// Queued tasks carry the sequential flag and are not started here.
			_task.add(new ThreadTask(item,position,this.getTag(),0,true));
			
			// Once the last item's task is queued, the first 20 tasks start; each finished task
			// starts the one 20 places later. With 45 items, task 5 is followed by 25, and its
			// next step to 45 is ignored as past the end.
			if((ArrayList<MusicListInfo>)this.getAllItems()!=null && position == ((ArrayList<MusicListInfo>)this.getAllItems()).size() -1){				
				for(int i=0; i < 20;i++){
					// The item argument is unused when count is 0, since the queued task is
					// started as is.
					startCreatImg(item,i,0);
				}
			}
		}
    }
	
	/** 리스트에 이미지를 생성하는 스레드 스타트..*/
	public synchronized void startCreatImg(MusicListInfo item,int position,int count){		
		// Indices at or past the task count are ignored, which ends a chain at the end of the
		// list.
		if(_task != null && position < _task.size()){
			try{
				// A retry replaces the used thread; a first start runs the task queued by
				// createimg.
				if(count>0) _task.set(position, new ThreadTask(item,position,this.getTag(),count,true));
				_task.get(position).start();								
			}catch(Exception e){
				BRLog.error(1, TAG, position+" :: "+e.toString());										
			}
		}
	}

	/**핸들러로 이미지 다운을 실행하는 쓰레드 부분.._requestcount는 재시도 카운트..*/
	class ThreadTask extends Thread{
		private MusicListInfo _info;
		private int _index = -1;
		/**
		 * Holds the list's tag as it was when the task was made; getTag() inside run resolves to
		 * the enclosing list, and a mismatch there discards the result. The constructor's cast
		 * fails if the tag is not a String.
		 */
		private String _listType = "";
		/**
		 * Number of failed attempts so far; each retry task is created with the count reached, and
		 * retrying stops at 3.
		 */
		public int _requestCount = 0;
		/**
		 * True for queued tasks, whose retries and follow-ups go through startCreatImg; false
		 * sends retries back to the immediate createimg.
		 */
		private boolean _state = false;
		boolean cancel = false;
		
		public ThreadTask(MusicListInfo info, int index , Object listType , int count,boolean state){
			_info = info;
			_index = index;
			_listType = (String)listType;
			_requestCount = count;
			_state = state;
		}
		/**쓰레드에서 캔셀 해줌*/	
		public void cancel(){	
			// Thread.interrupt does not end a blocking stream read, so cancelling also closes the
			// connection and stream the read is using.
			close();
        }
		
		HttpURLConnection connection =null;
		InputStream stream = null;
		public void close(){
			// Each resource is nulled even when closing it throws, so a later close call, from
			// cancel or from run, skips it.
			if(connection != null){
				try{
					connection.disconnect();
					connection = null;
				}catch(Exception e){
					connection = null;
				}
			}
			if(stream != null){
				try{
					stream.close();
					stream = null;
				}catch(Exception e){
					stream = null;
				}
			}
		}
		/**실제 쓰레드 동작 부분*/			
		@Override public void run() {
    		
			int httpTimeout = 10000;// 10초
        	try {
    			if(!isInterrupted()){
	    			Bitmap Result = null;

	    			try {
	    				
	    				connection = (HttpURLConnection)new URL(_info.getUrl()).openConnection();
	    				connection.setConnectTimeout(httpTimeout);
						connection.setReadTimeout(httpTimeout);	
						connection.connect();
						byte[] imsibuffer;
						int startLen = 0;
						int readByte = 0;
						// Only a positive Content-Length is read; an unknown length of -1 leaves
						// Result null, which counts as a failed attempt below.
						int length = connection.getContentLength();
						if(length > 0){
							stream = connection.getInputStream();
							ByteArrayOutputStream received = new ByteArrayOutputStream();
							byte[] chunk = new byte[8192];
							while(startLen < length)
							{
								// Never asks for more than remains: with a length of 20000 the
								// reads request 8192, 8192, then 3616 bytes.
								readByte = stream.read(chunk, 0, Math.min(chunk.length, length - startLen));
								// A stream that ends early stops the loop, and decoding the
								// partial bytes may yield null.
								if(readByte < 0) break;
								received.write(chunk, 0, readByte);
				            	startLen += readByte;	      	    				
							}  
							imsibuffer = received.toByteArray();
							Result = BitmapFactory.decodeByteArray(imsibuffer, 0, imsibuffer.length);
						}
						close();
	    			} catch (Exception e) {	
	    				// Any connect, read or decode error just leaves Result null for the retry
	    				// logic below.
	    				close();
	    			}
	    			// An interrupted task applies nothing and starts nothing further.
	    			if(!isInterrupted()){
		    			// Only fills an item that has no image yet, and only while the list's tag
		    			// still matches the one captured at creation.
		    			if(_info.getBitmap() == null && Result != null){
		    				if(this != null && _listType.equals(getTag())){
		    					// Thumbnails are stored at a fixed 72 by 72 pixels.
		    					Result = Bitmap.createScaledBitmap(Result,72,72, false);
		    					_info.setBitmap(new BitmapDrawable(Result));
		    					
			    				// The row index goes to handler so updateList runs on the thread
			    				// that created the list instead of this worker thread.
			    				handler.sendEmptyMessage(_index);
			    				
			    				if(_state) startCreatImg(null, _index + 20,0);
		    				}
		    			}
		    			else if(Result != null){
		    				// The image is already present, so nothing is stored, but the chain
		    				// still moves on.
		    				if(_state) startCreatImg(null, _index + 20,0);
		    			}
		    			else if(Result == null && _info.getUrl() != null){
		    				// Counts this failure: a task first run with 0 is retried at 1 and 2,
		    				// and the third failure reaches 3 and gives up.
		    				_requestCount++;
		    				if(_listType.equals(getTag()) && _requestCount < 3){
		    					if(_state) startCreatImg(_info, _index , _requestCount);
		    					else createimg(_info, _index , _requestCount);
		    				}else if(_requestCount >= 3 && _state == true ){
		    					startCreatImg(null, _index + 20,0);
		    				}
		    			}
	    			}
    			}
			} catch (Exception e) {
				// Errors outside the inner try, such as in scaling or the tag comparison, follow
				// the same three-attempt rule without the tag check.
				if(!isInterrupted()){
					_requestCount++;
					 if(_requestCount < 3){
						  
						  if(_state)startCreatImg(_info, _index , _requestCount);
						  else createimg(_info, _index , _requestCount);
					}else if(_requestCount >= 3){
						if(_state) startCreatImg(null, _index + 20,0);
					}
				}
				
			}
		}
	}

	/** 리스트에 이미지를 생성하는 부분 핸들러*/
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {		
			// Runs on the thread whose looper the handler was created with, the thread that
			// constructed this list; msg.what carries the row index.
			updateList(msg.what);			    	
		}
	};
		
	/** 이미지 다운로드 스레드를 모두 캔슬 한다.*/
	public synchronized void cancelBitmapDown(){
   	 // Only live threads are interrupted and closed; the list is then cleared and set to null, so
   	 // the next first-attempt createimg starts a fresh list and late retry calls find no list.
   	 if(_task != null){
	    	int count = _task.size();
	    	for(int i = 0; i < count; i++){

	    		if(_task.get(i).isAlive()){
	    			_task.get(i).interrupt();
	    			_task.get(i).cancel();
	    		}
	    	}
	    	_task.clear();
	    	_task = null;
    	}
    }
	

}
