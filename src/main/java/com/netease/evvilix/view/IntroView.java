/*
 * Renders a list of LinkInfo segments as one flowing block of text, wrapping character by
 * character at a measured width, stopping with an ellipsis once a line cap is reached, and
 * reporting taps on non-plain segments to a listener. onMeasure runs measureWidth, which sets
 * lineWidth, and then measureHeight, which calls layoutLinks to rebuild each item's hit rectangles
 * and set totalHeight. onDraw then calls drawContent, which wraps with the same lineWidth and line
 * step so the highlight rectangles line up with the drawn text. Touch handling hit-tests those
 * rectangles and tracks the link pressed on ACTION_DOWN in pressedLink until UP, CANCEL or the
 * pointer leaving it. Each method that checks $ledeIncementalChange first hands the call to
 * accessDispatch when isNeedPatch returns true, and then skips its own body.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.Res.Styleable;
import com.netease.evvilix.model.LinkInfo;
import com.ylzt.app.R;

import java.util.ArrayList;

public class IntroView extends TextView {
	/**
	 * Static hook shared by every instance; while it is null, every method runs its own body.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Segments in display order; each one supplies its content, type flags, selected state and the
	 * rectangle list that layoutLinks fills.
	 */
	private ArrayList<LinkInfo> titleList;
	/**
	 * Link that took the last ACTION_DOWN; it stays selected until ACTION_UP, ACTION_CANCEL, or a
	 * move outside its rectangles clears it.
	 */
	private LinkInfo pressedLink;
	private OnClickLinkListener clickListener;
	/**
	 * Wrap width in pixels, written only by measureWidth; while it is still 0, any character with
	 * positive width starts a new line.
	 */
	private int lineWidth = 0;
	private float totalHeight = 0;
	/**
	 * Pen x position for drawContent, kept in a field and reset by onDraw on each pass.
	 */
	private float currentX = 0;
	/**
	 * Integer.MAX_VALUE leaves the line count effectively uncapped.
	 */
	private int maxLineCount = Integer.MAX_VALUE;
	private String ellipsis = "...";
	private Paint paint = new Paint();

	public IntroView(Context context) {
		super(context);
	}

	public IntroView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs,
				Styleable.IntroView);
		// Index 0 of Styleable.IntroView; a value of 0, which is also the default when the
		// attribute is absent, keeps the uncapped default.
		int maxLine = array.getInteger(0, 0);
		if (maxLine != 0) {
			setMaxLineCount(maxLine);
		}
		array.recycle();
	}

	public void setOnClickLinkListener(OnClickLinkListener listener) {
		if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1717050655, new Object[]{listener})) {
			$ledeIncementalChange.accessDispatch(this,1717050655, new Object[]{listener});
			return;
		}

		this.clickListener = listener;

		return;


	}

	/**
	 * requestLayout makes the next measure pass recompute lineWidth, the link rectangles and
	 * totalHeight before anything is drawn.
	 */
	public void setTitleList(ArrayList<LinkInfo> titleList) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1890268881, new Object[]{titleList})) {
		    $ledeIncementalChange.accessDispatch(this, -1890268881, new Object[]{titleList});
		    return ;
		}

		this.titleList = titleList;
		totalHeight = 0;
		requestLayout();

		return ;
	}

	public int getMaxLineCount() {
		if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1191138073, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(this,-1191138073, new Object[0])).intValue();
		}

		return maxLineCount;
	}

	/**
	 * Requests neither layout nor redraw, so a new cap only shows after the next measure and draw.
	 */
	public void setMaxLineCount(int maxLineCount) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1118531843, new Object[]{new Integer(maxLineCount)})) {
		    $ledeIncementalChange.accessDispatch(this, 1118531843, new Object[]{new Integer(maxLineCount)});
		    return ;
		}

		this.maxLineCount = maxLineCount;

		return ;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1117127205, new Object[]{canvas})) {
		    $ledeIncementalChange.accessDispatch(this, -1117127205, new Object[]{canvas});
		    return ;
		}

		// TextView draws its own text first, and the segments are painted over it.
		super.onDraw(canvas);

		try {
			if (titleList == null || titleList.size() == 0) {
				return;
			}
			currentX = 0;
			paint.setTextSize(this.getTextSize());
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			// The first baseline sits one ascent below the top, because ascent is negative; for
			// example, an ascent of -30 gives a y of 30.
			float yPos = -paint.ascent();
			yPos = drawContent(canvas, paint, titleList, yPos);

		} catch (Exception e) {
		}

		return ;
	}

	private float drawContent(Canvas canvas, Paint paint,
			ArrayList<LinkInfo> infoList, float y) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2043139735, new Object[]{canvas, paint, infoList, new Float(y)})) {
		    return ((Number) $ledeIncementalChange.accessDispatch(this, 2043139735, new Object[]{canvas, paint, infoList, new Float(y)})).floatValue();
		}

		if (infoList == null || infoList.size() == 0) {
			return y;
		}
		// Line step is the font height plus 10 px, the same formula layoutLinks uses; for example,
		// ascent -30 and descent 8 give 48.
		float fontHeight = -paint.ascent() + paint.descent() + 10;
		int contentLen = 0;
		int contentIndex = 0;
		int lineCount = 1;
		int infoCount = infoList.size();
		int textColor = getCurrentTextColor();
		float ellipsisWidth = paint.measureText(ellipsis);
		boolean enough = false;
		for (int i = 0; i < infoCount; i++) {
			LinkInfo item = infoList.get(i);
			String content = item.getContent();
			// Only a selected email, phone or web link gets a background, and it is drawn before
			// the text so the glyphs stay on top.
			if (item.isEmail() || item.isPhoneNumber() || item.isWebUrl()) {
				if(item.isSelected()) { // 点击
					drawLinkRects(canvas, paint, item);
				}
			}
			if (item.isCommonString()) {
				paint.setColor(textColor);
			} else {
				paint.setColor(getResources().getColor(R.color.blue1));
			}
			contentLen = content.length();
			contentIndex = 0;
			// Steps by code point so that a surrogate pair is measured and drawn as one unit, with
			// charLen 2.
			while (contentIndex < contentLen) {
				int codePoint = Character.codePointAt(content, contentIndex);
				int charLen = Character.charCount(codePoint);
				float charWidth = paint.measureText(content, contentIndex,
						contentIndex + charLen);
				// Below the cap, a newline moves to the next line without drawing anything, and
				// any other character that would pass lineWidth wraps before it is drawn.
				if (lineCount < maxLineCount) {
					if (content.charAt(contentIndex) == '\n') {
						lineCount++;
						y += fontHeight;
						currentX = 0;
					} else {
						if (currentX + charWidth > lineWidth) {
							y += fontHeight;
							lineCount++;
							currentX = 0;
						}
						canvas.drawText(content, contentIndex, contentIndex
								+ charLen, currentX, y, paint);
						currentX += charWidth;
					}
					contentIndex += Character.charCount(codePoint);
				} else {
					
					if (currentX + charWidth + ellipsisWidth < lineWidth) {
						if (content.charAt(contentIndex) == '\n') {
							canvas.drawText(ellipsis, currentX, y, paint);
							enough = true;
							break;
						} else {
							canvas.drawText(content, contentIndex, contentIndex
									+ charLen, currentX, y, paint);
							currentX += charWidth;
							contentIndex += Character.charCount(codePoint);
							continue;
						}
					} else {
						canvas.drawText(ellipsis, currentX, y, paint);
						enough = true;
					}
					break;
				}
			}
			// Set whenever the ellipsis was drawn, so no later segment is drawn.
			if (enough) {
				break;
			}
		}

		return y;
	}

	/**
	 * Uses its own Paint and seeds totalHeight with ascent plus descent plus 2, which layoutLinks
	 * reads as the bottom of the first line before replacing totalHeight. EXACTLY returns
	 * specSize, AT_MOST returns the laid-out height clamped to specSize, and any other mode
	 * returns the laid-out height truncated to int. An empty or null list makes layoutLinks set
	 * totalHeight to 0.
	 */
	private int measureHeight(int measureSpec) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -137352630, new Object[]{new Integer(measureSpec)})) {
		    return ((Number) $ledeIncementalChange.accessDispatch(this, -137352630, new Object[]{new Integer(measureSpec)})).intValue();
		}

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 0;
		Paint paint = new Paint();
		paint.setTextSize(this.getTextSize());
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		totalHeight = -paint.ascent() + paint.descent() + 2;
		layoutLinks(paint, titleList, 0);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			if (specMode == MeasureSpec.AT_MOST) {
				result = (int) totalHeight;
				result = Math.min(result, specSize);
			} else {
				result = (int) totalHeight;
			}
		}

		return result;
	}

	/**
	 * Mirrors the wrapping in drawContent but records, for each item, one RectF per line it
	 * covers, spanning startX to endX and the band from currentY minus fontHeight down to
	 * currentY. With the seed of 40 and fontHeight 48, the first line's band runs from -8 to 40.
	 * It returns the x where the last run ended and sets totalHeight.
	 */
	private float layoutLinks(Paint paint, ArrayList<LinkInfo> infoList, float x) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1792263682, new Object[]{paint, infoList, new Float(x)})) {
		    return ((Number) $ledeIncementalChange.accessDispatch(this, -1792263682, new Object[]{paint, infoList, new Float(x)})).floatValue();
		}

		if (infoList == null || infoList.size() == 0) {
			totalHeight = x;
			return x;
		}
		float startX = x;
		float endX = x;
		int contentIndex = 0;
		int contentLen = 0;
		int lineCount = 1;
		float currentY = totalHeight;
		float fontHeight = -paint.ascent() + paint.descent() + 10;
		int infoCount = infoList.size();
		for (int i = 0; i < infoCount; i++) {
			LinkInfo item = infoList.get(i);
			// Cleared first so that repeated measure passes do not pile up rectangles.
			item.getRectFList().clear();
			String content = item.getContent();
			contentLen = content.length();
			contentIndex = 0;
			// each link starts where the previous one ended
			startX = endX;
			while (contentIndex < contentLen) {
				int codePoint = Character.codePointAt(content, contentIndex);
				int charLen = Character.charCount(codePoint);
				float charWidth = paint.measureText(content, contentIndex,
						contentIndex + charLen);
				// A newline closes the current run's rectangle at endX and starts the next line at
				// x 0, adding no width.
				if (content.charAt(contentIndex) == '\n') {
					lineCount++;
					RectF rect = new RectF();
					rect.set(startX, currentY - fontHeight, endX, currentY);
					item.addRectF(rect);
					currentY += fontHeight;
					startX = 0;
					endX = 0;
				} else {
					// On a wrap, the wrapped character begins the new line, so endX becomes its
					// width rather than 0.
					if (endX + charWidth > lineWidth) {
						lineCount++;
						RectF rect = new RectF();
						rect.set(startX, currentY - fontHeight, endX, currentY);
						item.addRectF(rect);
						currentY += fontHeight;
						startX = 0;
						endX = charWidth;
					} else {
						endX += charWidth;
					}
				}
				// Once the lines exceed the cap, the height is clamped to the cap and the method
				// returns at once; the current run gets no closing rectangle, and items after this
				// one are not visited.
				if (lineCount > maxLineCount) {
					totalHeight = fontHeight * maxLineCount;
					return endX;
				}
				contentIndex += Character.charCount(codePoint);
			}
			// Closes the item's last run, which can be zero-width for an empty item.
			RectF rect = new RectF();
			rect.set(startX, currentY - fontHeight, endX, currentY);
			item.addRectF(rect);
		}
		// Height is the line count times the line step; for example, 3 lines at 48 give 144, and
		// the seed value does not enter this total.
		totalHeight = fontHeight * lineCount;

		return endX;
	}

	@Override
	@TransformedDCSDK
	public boolean onTouchEvent(MotionEvent event) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1447998406, new Object[]{event})) {
		    return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1447998406, new Object[]{event})).booleanValue();
		}
		// When Monitor.onTouchEvent returns true, the event is reported as unhandled and nothing
		// below runs.
		if (Monitor.onTouchEvent(this, event)) {
			return false;
		}

		super.onTouchEvent(event);
		// Returning false here also refuses ACTION_DOWN, so a disabled view or one with no
		// listener gets no further events in the gesture.
		if (!isEnabled() || clickListener == null) {
			return false;
		}
		float x = 0;
		float y = 0;
		boolean result = false;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			x = event.getX();
			y = event.getY();
			// dismissSelection returns false only when a pressed link still contains the pointer,
			// so a click fires only if UP lands inside the link pressed on DOWN.
			if (!dismissSelection(x, y)) {
				result = dispatchTouch(titleList, x, y, MotionEvent.ACTION_UP);
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x = event.getX();
			y = event.getY();
			result = dispatchTouch(titleList, x, y, MotionEvent.ACTION_DOWN);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Cancel always drops the pressed link and its highlight.
			if (pressedLink != null) {
				pressedLink.setSelected(false);
				invalidate();
				pressedLink = null;
			}
		} else {
			// Move and other actions drop the highlight once the pointer leaves the
			// pressed link.
			dismissSelection(event.getX(), event.getY());
		}

		return result;
	}

	

	/**
	 * Fills each of the link's rectangles in R.color.gray3, shifted up 2 px; the paint color it
	 * leaves is replaced by drawContent right after.
	 */
	private void drawLinkRects(Canvas canvas, Paint paint, LinkInfo linkInfo) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -261291588, new Object[]{canvas, paint, linkInfo})) {
		    $ledeIncementalChange.accessDispatch(this, -261291588, new Object[]{canvas, paint, linkInfo});
		    return ;
		}

		ArrayList<RectF> rectList = linkInfo.getRectFList();
		int rectSize = rectList.size();
		RectF rect = null;
		for (int i = 0; i < rectSize; i++) {
			rect = rectList.get(i);
			paint.setColor(getContext().getResources().getColor(R.color.gray3));
			canvas.drawRect(rect.left, rect.top - 2, rect.right - 0,
					rect.bottom - 2, paint);
		}
	}

	/**
	 * Returns false only while the pressed link still contains (x, y). Otherwise it returns true,
	 * after deselecting, redrawing and forgetting a pressed link that the pointer has left.
	 */
	private boolean dismissSelection(float x, float y) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -423786753, new Object[]{new Float(x), new Float(y)})) {
		    return ((Boolean) $ledeIncementalChange.accessDispatch(this, -423786753, new Object[]{new Float(x), new Float(y)})).booleanValue();
		}


		if (pressedLink != null) {
			if (!pressedLink.contains(x, y)) {
				pressedLink.setSelected(false);
				invalidate();
				pressedLink = null;
			} else {
				return false;
			}
		}

		return true;
	}

	/**
	 * Skips plain segments, and the first link whose rectangles contain the point wins. DOWN
	 * selects that link and remembers it, UP deselects it and calls the listener, and any other
	 * action only returns true.
	 */
	private boolean dispatchTouch(ArrayList<LinkInfo> infoList, float x,
			float y, int action) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2114738362, new Object[]{infoList, new Float(x), new Float(y), new Integer(action)})) {
		    return ((Boolean) $ledeIncementalChange.accessDispatch(this, -2114738362, new Object[]{infoList, new Float(x), new Float(y), new Integer(action)})).booleanValue();
		}

		if (infoList == null) {
			return false;
		}
		boolean result = false;
		LinkInfo target = null;
		int infoIndex = 0;
		for (infoIndex = 0, result = false, target = null;infoIndex < infoList.size(); infoIndex++) {
			target = infoList.get(infoIndex);
			if (target.isCommonString()) {
				continue;
			}
			if (target.contains(x, y)) {
				if (action == MotionEvent.ACTION_DOWN) {
					target.setSelected(true);
					invalidate();
					LinkInfo activedInfo = target;
					pressedLink = activedInfo;
				} else if (action == MotionEvent.ACTION_UP) {
					pressedLink = null;
					target.setSelected(false);
					invalidate();
					clickListener.onClick(target);
				}
				result = true;
				break;
			}
		}

		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 650865254, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)})) {
		    $ledeIncementalChange.accessDispatch(this, 650865254, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
		    return ;
		}

		// The argument order calls measureWidth before measureHeight, so layoutLinks wraps at the
		// freshly computed lineWidth. If either throws, the stack trace is printed and the
		// dimensions from super.onMeasure stand.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		try {
			setMeasuredDimension(measureWidth(widthMeasureSpec),
					measureHeight(heightMeasureSpec));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ;
	}

	/**
	 * EXACTLY takes specSize. Other modes add each non-empty content's single-line width to the
	 * padding, stopping at specSize: for example, padding 20, widths 100 and 150 and specSize 240
	 * give 120 and then 240. The result also becomes lineWidth.
	 */
	private int measureWidth(int measureSpec) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 473948487, new Object[]{new Integer(measureSpec)})) {
		    return ((Number) $ledeIncementalChange.accessDispatch(this, 473948487, new Object[]{new Integer(measureSpec)})).intValue();
		}

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 0;
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int padding = paddingLeft + paddingRight;
		TextPaint paint = null;

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			if (paint == null) {
				{
					paint = new TextPaint();
					paint.setStyle(Paint.Style.FILL);
					paint.setAntiAlias(true);
					paint.setTextSize(getTextSize());
				}
			}
			result = padding;
			String content = null;
			if (titleList != null && titleList.size() > 0) {
				int infoCount = titleList.size();
				for (int i = 0; i < infoCount; i++) {
					content = titleList.get(i).getContent();
					if (!TextUtils.isEmpty(content)) {
						float contentWidth = paint.measureText(content);
						if (result + contentWidth >= specSize) {
							result = specSize; // 长度已满，返回
							break;
						} else {
							result += contentWidth;
						}
					}
				}
			}
		}

		lineWidth = result;

		return result;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1389530587, new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)})) {
		    $ledeIncementalChange.accessDispatch(this, 1389530587, new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)});
		    return ;
		}

		super.onSizeChanged(w, h, oldw, oldh);

		return ;
	}

	// lets a patch call the overridden super implementations by method id
	public Object _access$super(Object target, int methodId, Object[] args) {
		// The ids match those checked in onDraw, onTouchEvent, onMeasure and onSizeChanged; any
		// other id does nothing and returns null.
		if (methodId == -1117127205) {
			super.onDraw((Canvas) args[0]);
			return null;
		} else if (methodId == -1447998406) {
			return new Boolean(super.onTouchEvent((MotionEvent) args[0]));
		} else if (methodId == 650865254) {
			super.onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
			return null;
		} else if (methodId == 1389530587) {
			super.onSizeChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
					((Number) args[2]).intValue(), ((Number) args[3]).intValue());
			return null;
		}
		return null;
	}

	/**
	 * Called on ACTION_UP with the non-plain segment under the pointer.
	 */
	public interface OnClickLinkListener {
		void onClick(LinkInfo info);
	}

}
