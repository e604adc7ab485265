/*
 * Tab strip with five tappable items whose positions are reported as indexes 0 to 4 to an
 * OnFloatClickListener. setSelectedIndex highlights one icon, but it is not called on click, so
 * the owner must call it to move the highlight. toggleExpand reads the expanded flag from the
 * AppCache singleton and applies expand or collapse to the bar. It then posts a
 * HavalExpandTabEvent on the default EventBus so other components can react.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualatra.gw.R;
import com.qualatra.gw.base.app.AppCache;
import com.qualatra.gw.base.tools.DisplayUtil;
import com.qualatra.gw.event.haval.HavalExpandTabEvent;

import org.greenrobot.eventbus.EventBus;

public class CustomHavalTabView extends RelativeLayout implements View.OnClickListener{

	private Context context;
	private View rootView;
	
	private LinearLayout controlLayout;
	private LinearLayout keyLayout;
	private LinearLayout airLayout;
	private LinearLayout engineLayout;
	private LinearLayout statusLayout;
	private LinearLayout diagnoseLayout;
	
	private RelativeLayout barLayout;
	
	
	private ImageView keyIcon;
	private ImageView airIcon;
	private ImageView engineIcon;
	private ImageView statusIcon;
	private ImageView diagnoseIcon;
	
	private OnFloatClickListener floatClickListener;
	
	/**
	 * Created lazily on the first toggleExpand and reused for every later post, so subscribers
	 * receive the same instance each time.
	 */
	private HavalExpandTabEvent expandEvent;

	
	public interface OnFloatClickListener{
		
		/**
		 * index follows the order key 0, air 1, engine 2, status 3, diagnose 4, as mapped in
		 * onClick.
		 */
		void onFloatClick(int index);
		
	}
	
	public CustomHavalTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.custom_haval_tab_vlayout, this, true);
		
		// initViews highlights index 0 before wiring the listeners, so the key tab starts
		// selected.
		initViews();
	}
	
	private void initViews(){
		barLayout = (RelativeLayout) rootView.findViewById(R.id.lnl_bar);
		controlLayout = (LinearLayout) rootView.findViewById(R.id.control_lnl);
		keyLayout = (LinearLayout) rootView.findViewById(R.id.lnl_key);
		airLayout = (LinearLayout) rootView.findViewById(R.id.lnl_air);
		engineLayout = (LinearLayout) rootView.findViewById(R.id.lnl_engine);
		statusLayout = (LinearLayout) rootView.findViewById(R.id.lnl_status);
		diagnoseLayout = (LinearLayout) rootView.findViewById(R.id.lnl_diagnose);
		
		keyIcon = (ImageView) rootView.findViewById(R.id.iv_key);
		airIcon = (ImageView) rootView.findViewById(R.id.iv_air);
		engineIcon = (ImageView) rootView.findViewById(R.id.iv_engine);
		statusIcon = (ImageView) rootView.findViewById(R.id.iv_status);
		diagnoseIcon = (ImageView) rootView.findViewById(R.id.iv_diagnose);
		
		setSelectedIndex(0);

		keyLayout.setOnClickListener(this);
		airLayout.setOnClickListener(this);
		engineLayout.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		diagnoseLayout.setOnClickListener(this);
		
	}
	
	/**
	 * Does not flip the flag itself, so the cached value must already hold the wanted state. true
	 * expands and false collapses. In both cases the event is posted after the layout change.
	 */
	public void toggleExpand(){
		boolean isExpand = AppCache.getInstance().isHavalTabViewExpand();
		if(isExpand){
			expand();
		}else{
			collapse();
		}
		if(expandEvent == null){
			expandEvent = new HavalExpandTabEvent();
		}
		EventBus.getDefault().post(expandEvent);
	}
	
	/**
	 * Shrinks the bar to 21 dp with the down background and hides the control row. The height is
	 * written into the bar's existing layout params object.
	 */
	public void collapse(){
		
		barLayout.setBackgroundResource(R.drawable.key_1_secondary_down);
		ViewGroup.LayoutParams lp = barLayout.getLayoutParams();
		lp.height = DisplayUtil.dp2px(context, 21);
		
		controlLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Mirror of collapse: a 95 dp height, the up background and the control row shown.
	 */
	public void expand(){
		barLayout.setBackgroundResource(R.drawable.key_1_secondary_up);
		
		ViewGroup.LayoutParams lp = barLayout.getLayoutParams();
		lp.height = DisplayUtil.dp2px(context, 95);
		
		controlLayout.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void onClick(View v) {
		// The switch maps each item's view id to its index. Every case checks the listener for
		// null, so clicks before setOnFloatClickListener are ignored.
		if(v!=null){
			switch (v.getId()) {
			case R.id.lnl_key:
				if(floatClickListener!=null){
					floatClickListener.onFloatClick(0);
				}
				break;
			case R.id.lnl_air:
				if(floatClickListener!=null){
					floatClickListener.onFloatClick(1);
				}
				break;
			case R.id.lnl_engine:
				if(floatClickListener!=null){
					floatClickListener.onFloatClick(2);
				}
				break;
			case R.id.lnl_status:
				if(floatClickListener!=null){
					floatClickListener.onFloatClick(3);
				}
				break;
			case R.id.lnl_diagnose:
				if(floatClickListener!=null){
					floatClickListener.onFloatClick(4);
				}
				break;
			default:
				break;
			}
		}


	}
	
	public void setOnFloatClickListener(OnFloatClickListener listener){
		this.floatClickListener = listener;
	}
	
	/**
	 * Resets all five icons to their normal images, then sets the selected one. Exactly one icon
	 * is highlighted for 0 to 4, and none for any other value.
	 */
	public void setSelectedIndex(int selectedIndex){

		keyIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_2_btn_key_nor));
		airIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_2_btn_air_nor));
		engineIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_2_btn_engine_nor));
		statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_2_btn_car_nor));
		diagnoseIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_2_btn_diagose_nor));
		
		switch (selectedIndex) {
		case 0:
			keyIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_2_btn_key_sel));
			break;
		case 1:
			airIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_2_btn_air_sel));
			break;
		case 2:
			engineIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_2_btn_engine_sel));
			break;
		case 3:
			statusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_2_btn_car_sel));
			break;
		case 4:
			diagnoseIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.key_2_btn_diagose_sel));
			break;
		default:
			break;
		}
		
		
	}
	
}
