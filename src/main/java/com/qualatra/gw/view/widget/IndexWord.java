/*
 * Vertical index bar that draws '#' and A to Z in equal-height rows and reports the letter under
 * the finger. onDraw recomputes the row height from the current height on each pass. onTouchEvent
 * maps the touch y to a row using that same height, highlights the row in red and passes its
 * letter to the registered listener. Lifting the finger clears the highlight.
 */
package com.qualatra.gw.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class IndexWord extends View {

	private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	private TextPaint textPaint;

	private Rect textBounds;

	private int pressedIndex = -1;

	private int viewWidth;

	private int letterCount;

	/**
	 * 显示高度
	 */
	private int itemHeight;
	private IndexPressWord pressListener;

	public IndexWord(Context context) {
		this(context, null);
	}

	public IndexWord(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndexWord(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(30);
		textBounds = new Rect();
	}

	/**
	 * 计算各字母的显示尺寸
	 */
	private void updateLayout() {
		this.viewWidth = getWidth();
		this.letterCount = letters.length;
		// Integer division: a height of 810 gives 30 px rows for the 27 entries, and any leftover
		// pixels stay blank at the bottom.
		this.itemHeight = getHeight() / letterCount;
	
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		updateLayout();
		for (int i = 0; i < letterCount; i++) {
			String letter = letters[i];
			textPaint.getTextBounds(letter, 0, 1, textBounds);
			int textWidth = textBounds.width();
			int textHeight = textBounds.height();
			if (pressedIndex == i) {
				textPaint.setColor(Color.RED);
			} else {
				textPaint.setColor(Color.BLACK);
			}
			// Centers the glyph horizontally. The baseline sits half the text height below the
			// row's middle, which roughly centers capitals vertically.
			float startW = viewWidth / 2 - textWidth / 2;
			float startH = itemHeight * i + itemHeight / 2 + textHeight / 2;
			canvas.drawText(letter, startW, startH, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Uses itemHeight from the last draw: with 30 px rows, a touch at y 95 gives row 3,
			// "C". Touches outside the rows give indexes that the range check below drops.
			pressedIndex = (int) (event.getY() / itemHeight);
		
			if (null != pressListener) {
				if (pressedIndex >= 0 && pressedIndex < letters.length) {
					// Fires on every down and move event, so one drag can report the same letter
					// many times.
					pressListener.setIndexPressWord(letters[pressedIndex]);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			pressedIndex = -1;
			invalidate();
			break;
		}
		// Always consumes the event so that move and up events keep arriving.
		return true;
	}

	public void setIndexPressWord(IndexPressWord pressListener) {
		this.pressListener = pressListener;
	}

	public interface IndexPressWord {
		public void setIndexPressWord(String word);
	}

}
