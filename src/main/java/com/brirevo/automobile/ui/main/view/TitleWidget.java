/*
 * A reusable title bar that inflates its own layout into itself and offers setters for the centre
 * title, the left and right text slots and the background. Clicks on the left area, the title text
 * and the right area are routed through onClick to three optional listener interfaces. The back
 * mode flag set by leftIsBack only affects later calls to setLeftResImg, so it must be set first.
 */
package com.brirevo.automobile.ui.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirevo.automobile.R;

import ry.com.hxf_core.commonUtils.utils.DensityUtil;

public class TitleWidget extends RelativeLayout implements View.OnClickListener {
	public static final String Tag = TitleWidget.class.getSimpleName();
	
	/**
	 * Kept from construction and used for drawable and density lookups. When no left listener is
	 * set, it is cast to Activity so the screen can be finished.
	 */
	private Context m_Context;
	private RelativeLayout rlyt_title;
	private TextView tv_right;
	private TextView tv_left;
	private RelativeLayout rlyt_right;
	private RelativeLayout rlyt_left;
	private ImageView iv_fanhui;
	private OnClickTitleRightListener mOnClickTitleRightListener;
	private OnClickTitleLeftListener mOnClickTitleLeftListener;
	private OnClickTitleMiddleListener mOnClickTitleMiddleListener;

	/**
	 * When true, setLeftResImg hides the left text and shows the back image view instead of
	 * putting a drawable on the text.
	 */
	private boolean mIsBack = false;
	
	public interface OnClickTitleMiddleListener{
		public abstract void onClickMiddle();
	}
	
	public void setOnClickTitleMiddleListener(OnClickTitleMiddleListener onClickTitleMiddleListener){
		this.mOnClickTitleMiddleListener = onClickTitleMiddleListener;
	}
	
	public interface OnClickTitleRightListener{
		public abstract void onClickRight();
	}
	
	public void setOnClickTitleRightListener(OnClickTitleRightListener listener){
		this.mOnClickTitleRightListener = listener;
	}
	
	public interface OnClickTitleLeftListener{
		public abstract void onClickLeft();
	}
	
	public void setOnClickTitleLeftListener(OnClickTitleLeftListener listener){
		this.mOnClickTitleLeftListener = listener;
	}
	
	/**
	 * All three constructors run initData, so the child views exist as soon as the widget is built
	 * from XML or from code.
	 */
	public TitleWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	public TitleWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	public TitleWidget(Context context) {
		super(context);
		initData(context);
	}
	
	
	private void initData(Context context){
		m_Context = context;
		// Attaching the layout to this widget lets the findViewById calls below find its children.
		// The view fields stay null until this runs.
		LayoutInflater.from(m_Context).inflate(R.layout.common_widget_title, this, true);

		tv_left = findViewById(R.id.tv_left);
		tv_right = findViewById(R.id.tv_right);
		tv_title = findViewById(R.id.tv_title);
		rlyt_title = findViewById(R.id.rl_title);
		rlyt_right = findViewById(R.id.rlyt_right);
		rlyt_left = findViewById(R.id.rlyt_left);
		iv_fanhui = findViewById(R.id.iv_fanhui);

		// The left and right containers receive the clicks, not their text views, so onClick
		// switches on the container ids.
		rlyt_right.setOnClickListener(this);
		rlyt_left.setOnClickListener(this);
		tv_title.setOnClickListener(this);
		
		setTitle("");
	}
	
	public void setTitle(String title){
		tv_title.setText(title);
	}

	public void setTitle(String title,int imgResource){
		tv_title.setText(title);
		// Places the image to the right of the title text. The 4 dp gap is converted to pixels for
		// the screen density, e.g. 8 px at density 2.
		tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, m_Context.getResources().getDrawable(imgResource), null);
		tv_title.setCompoundDrawablePadding(DensityUtil.dip2px(m_Context, 4));
	}
	
	/**
	 * Expects a color resource id, unlike setTitleBackground, which takes an already resolved
	 * color value.
	 */
	public void setTitleWidgetBackground(int colorRes){
		
		rlyt_title.setBackgroundColor(getResources().getColor(colorRes));
	}
	
	public void setTitleBackground(int color){
		rlyt_title.setBackgroundColor(color);
	}
	
	public void setRightResImg(int resImgId){
		Drawable drawableTop= getResources().getDrawable(resImgId); 
		tv_right.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null); //设置上图下文
		// The gap is 2 raw pixels, not dp, between the image and the text.
		tv_right.setCompoundDrawablePadding(2);
	}
	
	public TextView getRightTextView(){
		return tv_right;
	}
	
	
	public void setRightText(String strContent){
		tv_right.setText(strContent);
	}

	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public void setRightVisiable(int visiable){
		tv_right.setVisibility(visiable);
	}
	
	public void setLeftVisiable(int visiable){
		tv_left.setVisibility(visiable);
	}
	
	public void setLeftResImg(int resImgId){
		
		Drawable drawableTop= getResources().getDrawable(resImgId); 
		
		// In back mode the left text view is hidden and the back arrow image view is shown in its
		// place.
		if (!mIsBack) {
			
			tv_left.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null); //设置上图下文
			tv_left.setCompoundDrawablePadding(2);
			
		}else {
			
			tv_left.setVisibility(View.GONE);
			iv_fanhui.setVisibility(View.VISIBLE);
			
		}
	}
	
	public void setLeftEnable(boolean isEnable){
		tv_left.setEnabled(isEnable);
	}
	
	public void leftIsBack(boolean isBack){
		
		this.mIsBack = isBack;
	}
	
	public void setLeftText(String strContent){
		tv_left.setText(strContent);
	}

	public TextView tv_title;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlyt_left:

			// Without a left listener, the left area acts as a back button and finishes the
			// hosting Activity.
			if (mOnClickTitleLeftListener != null){
                mOnClickTitleLeftListener.onClickLeft();
			}else {
                ((Activity) m_Context).finish();
            }
			break;
		case R.id.tv_title:

			// Title clicks are ignored unless a middle listener is set.
			if (mOnClickTitleMiddleListener != null){
				mOnClickTitleMiddleListener.onClickMiddle();
			}
			break;
		case R.id.rlyt_right:
			if (mOnClickTitleRightListener != null){
				mOnClickTitleRightListener.onClickRight();
			}
			break;
		}
	}
	
}
