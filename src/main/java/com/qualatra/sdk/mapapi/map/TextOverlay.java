/*
 * Shows text labels on the map. Each TextItem is drawn into a bitmap and added as an OverlayItem
 * marker, and the TextItem itself is kept in a parallel list. That list, not the overlay's items,
 * drives size, getText and getAllText.
 */
package com.qualatra.sdk.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.qualatra.sdk.common.Overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用TextOverlay可以在地图上显示文字，包括对齐方式、颜色、背景色等
 *
 */
public class TextOverlay extends Overlay{	
	private List<TextItem> allText = new ArrayList<TextItem>();
	private Paint          mPaint = new Paint();

	/**
	 * 构造函数
	 * @param mapView 承载Overlay的MapView
	 */
	public TextOverlay(MapView mapView) {
		super(mapView);
		 mPaint.setAntiAlias(true); 
	}
	/**
	 *  在地图上添加Text
	 * @param item Text数据结构的引用
	 */
	public void addText(TextItem item){
		if(item != null){
			this.setIconOwer(true);
			AddItem(textItemToOverlayItem(item));
			allText.add(item);
		}
	}

	@Override
	public int size() {
		return allText.size();
	}

	public List<TextItem> getAllText(){
		return allText;
	}

	public TextItem getText(int index){
		if(index < 0 || index >= allText.size()){
			return null;
		}
		return allText.get(index);
	}
	/**
	 * 删除一个Text数据
	 * @param item 要删除的Text数据
	 * @return 是否删除成功
	 */
	public boolean removeText(TextItem item){
		if(item != null){
			// A newly built OverlayItem is passed to RemoveItem; the text list changes only when
			// RemoveItem returns true.
			if(RemoveItem(textItemToOverlayItem(item))){
				allText.remove(item);
				return true;
			}
		}
		return false;
	}
	/**
	 * 删除所有Text数据
	 * @return 始终返回true
	 */
	public boolean removeAll(){
		RemoveAll();
		allText.clear();
		return true;
	}

	private OverlayItem textItemToOverlayItem(TextItem titem){
		OverlayItem item = new OverlayItem();
		item.setSnippet(titem.text);
		float anchorX = 0.5f,anchorY = 0.5f;
		// ALIGN_NONE uses the item's own anchors; any unknown align value is treated as centre.
		switch(titem.align){
			case TextItem.ALIGN_NONE:{
				anchorX = titem.mAnchorX;
				anchorY = titem.mAnchorY;	
			}
				break;
			case TextItem.ALIGN_CENTER:{
				anchorX = 0.5f;
				anchorY = 0.5f;		
			}
				break;
			case TextItem.ALIGN_TOP:{
				anchorX = 0.5f;
				anchorY = 0f;			
			}
				break;
			case TextItem.ALIGN_BOTTOM:{
				anchorX = 0.5f;
				anchorY = 1f;		
			}
				break;
			case TextItem.ALIGN_LEFT:{
				anchorX = 0f;
				anchorY = 0.5f;		
				}
				break;
			case TextItem.ALIGN_RIGHT:{
				anchorX = 1f;
				anchorY = 0.5f;		
			}
				break;
			default:{
				anchorX = 0.5f;
				anchorY = 0.5f;		
			}
				break;
		}
		
		item.setAnchor(anchorX, anchorY);
		item.setGeoPoint(titem.pt);
		// fontColor, bgColor and text must be non-null. The shared paint is reconfigured for every
		// item.
		mPaint.setColor(titem.fontColor.toInt());
		mPaint.setTextSize(titem.fontSize);
		mPaint.setTypeface(titem.typeface);
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics(); 
		float fontWidth = mPaint.measureText(titem.text);
		float fontHeight = fontMetrics.bottom - fontMetrics.top;
		// Width is the measured text width rounded up, and height spans the font's top to bottom.
		// Empty text gives a width of zero, for which createBitmap throws.
		Bitmap b = Bitmap.createBitmap(floatToInt(fontWidth), floatToInt(fontHeight), Bitmap.Config.ARGB_8888);  
		Canvas canvas = new Canvas(b);  
		canvas.drawColor(titem.bgColor.toInt());
		// Drawing at y = -top puts the top of the font's tallest glyph at the bitmap's top edge.
		canvas.drawText(titem.text, 0, -fontMetrics.top, mPaint);  
		item.setMarker(new BitmapDrawable(b));
		return item;
	}

	private int floatToInt(float input){
		int tempresult = 0;
		// Rounds a positive fraction up: 12.3 gives 13, while 12.0 stays 12.
		if(input > (int)input){
			tempresult = (int)input + 1;
		}else{
			tempresult = (int)input;
		}
		return tempresult;
	}
}
