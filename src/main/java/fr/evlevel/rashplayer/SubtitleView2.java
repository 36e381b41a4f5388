/*
 * Draws subtitle rows on a 40-column by 24-row grid centred in the view. The decoder thread fills
 * pendingLines, keyed by row number, and requests a redraw. onDraw walks the rows under the same
 * lock, and drawLine renders each character twice: first with a thick outline paint, then with the
 * fill paint. onSizeChanged derives the cell size and grid origin from the view size.
 */
package fr.evlevel.rashplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import java.io.UnsupportedEncodingException;

import androidx.core.content.res.ResourcesCompat;
import net.soldenia.androidtv.storf.R;

public class SubtitleView2 extends View {

    public Paint fgPaint;
    public Paint outlinePaint;
    public Paint borderPaint;
    public final SparseArray<TeletextDecoder.TeletextLine> pendingLines = new SparseArray<>();
    /**
     * Holds the byte shown in each cell, which caps a row at 40 columns.
     */
    public byte[] rowBuffer = new byte[40];
    public float originX;
    public float originY;
    public float textSize;
    public float charWidth;

    public SubtitleView2(Context context, AttributeSet attrs) {
        super(context, null);
        // init paint
        Typeface tf = ResourcesCompat.getFont(context, R.font.roboto_mono);
        Paint bgPaint = new Paint();
        this.fgPaint = bgPaint;
        bgPaint.setAntiAlias(true);
        this.fgPaint.setColor(-1);
        this.fgPaint.setTypeface(tf);
        this.fgPaint.setTextSize(40.0f);
        this.fgPaint.setStyle(Paint.Style.FILL);
        this.fgPaint.setStrokeWidth(1.0f);
        Paint outlinePaint = new Paint();
        this.outlinePaint = outlinePaint;
        outlinePaint.setAntiAlias(true);
        this.outlinePaint.setColor(-14540254);
        this.outlinePaint.setTypeface(tf);
        this.outlinePaint.setTextSize(40.0f);
        this.outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.outlinePaint.setStrokeWidth(4.0f);
        Paint borderPaint = new Paint();
        this.borderPaint = borderPaint;
        borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(1.0f);
        this.borderPaint.setColor(-1);
    }

    /**
     * Indexed by control bytes 1 to 7; drawLine never selects entry 0, since only values above 0
     * set a colour.
     */
    public static final int[] colorPalette = {
        Color.BLACK, // 0
        Color.RED, // 1
        Color.GREEN, // 2
        Color.YELLOW, // 3
        Color.BLUE, // 4
        Color.MAGENTA, // 5
        0xff00ffff, // 6 = cyan
        Color.WHITE, // 7
    };

    public final void drawLine(Canvas canvas, TeletextDecoder.TeletextLine line) {
    	float x = originX;
    	// The baseline is the bottom of the row: with originY 67.5 and textSize 39.375, row 22 is
    	// drawn at 67.5 + 23 × 39.375 = 973.125.
    	float y = originY + (line.lineNumber+1)*textSize;
    	boolean doubleSize = false;
    	boolean nextDoubleSize = false;
    	boolean boxed = false;
    	boolean nextBoxed = false;
    	// Each row starts in white; a colour byte changes the colour for the rest of the row.
    	this.fgPaint.setColor(colorPalette[7]);

    	final int count = Math.min(line.data.length, this.rowBuffer.length);
    	for (int i = 0; i < count; i++) {
    		int value = line.data[i] & 0xff;

    		// teletext control characters: colors, box start/end, normal/double size
    		if (value < 0x20) {
    			if (value > 0 && value < 0x08) {
    				// alpha color follows
    				this.fgPaint.setColor(colorPalette[value]);
    			}
    			else if (value == 0x0a) {
    				nextBoxed = false;
    			}
    			else if (value == 0x0b) {
    				nextBoxed = true;
    			}
    			else if (value == 0x0c) {
    				doubleSize = false;
    				nextDoubleSize = false;
    			}
    			else if (value == 0x0d) {
    				nextDoubleSize = true;
    			}

    			// ASCII control character displays as space
    			value = 0x20;
    		}

    		// characters outside a box display as space
    		this.rowBuffer[i] = (byte)(boxed ? value : 0x20);
    		String s;
    		try {
    			s = new String(this.rowBuffer, i, 1, "latin1");
    		} catch (UnsupportedEncodingException e) {
    			Log.w("SubtitleView", "unsupported encoding: " + e);
    			continue;
    		}

    		// double size is twice as high, at half the horizontal scale
    		if (doubleSize) {
    			// Doubling the size while halving the scale from 1.8 to 0.9 keeps each glyph about
    			// as wide as a normal one, so x still advances by one charWidth.
    			fgPaint.setTextSize(2*textSize);
    			fgPaint.setTextScaleX(0.9f);
    			outlinePaint.setTextSize(2*textSize);
    			outlinePaint.setTextScaleX(0.9f);
    		}
    		else {
    			fgPaint.setTextSize(textSize);
    			fgPaint.setTextScaleX(0.9f*2);
    			outlinePaint.setTextSize(textSize);
    			outlinePaint.setTextScaleX(0.9f*2);
    		}
    		// The outline is drawn first so the fill paints over the middle of the stroked glyph.
    		canvas.drawText(s, x, y, outlinePaint);
    		canvas.drawText(s, x, y, fgPaint);
    		x += charWidth;

    		// box and size changes take effect after the control character
    		boxed = nextBoxed;
    		doubleSize = nextDoubleSize;
    	}

    	try {
			String s = new String(this.rowBuffer, 0, this.rowBuffer.length, "latin1");
		} catch (UnsupportedEncodingException e) {
			return;
		}
    }

    @Override
    public void onDraw(Canvas canvas) {
    	// The decoder thread appends rows under this same lock.
    	synchronized (this.pendingLines) {
    		for (int i = 0; i < this.pendingLines.size(); i++) {
        		TeletextDecoder.TeletextLine line = this.pendingLines.valueAt(i);
        		drawLine(canvas, line);
        	}
    	}
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        final int nominalWidth = getWidth();
        final float nominalHeight = getHeight();

    	// Worked example for 1920 by 1080: textSize 1080/576 × 21 = 39.375, charWidth 1920/720 ×
    	// 16 ≈ 42.67, originX (1920 − 1706.67)/2 ≈ 106.67, originY (1080 − 945)/2 = 67.5, which
    	// centres the 40 by 24 grid.
    	this.textSize = nominalHeight/576.0f*21;
    	this.charWidth = nominalWidth/720.0f*16;
    	this.originX = (nominalWidth-40*charWidth)/2.0f;
    	this.originY = (nominalHeight-24*textSize)/2.0f;
    	fgPaint.setTextSize(this.textSize);
    	this.fgPaint.setTextScaleX(0.9f*2);

        super.onSizeChanged(w, h, oldw, oldh);
    }

}
