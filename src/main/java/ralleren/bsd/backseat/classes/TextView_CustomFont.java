/*
 * A text view that reads a font name and a style code from its XML attributes, loads the typeface
 * through Backseat.getFont, and applies it as bold, italic or plain. All three constructors pass
 * their attributes to init. init reads both values, recycles the TypedArray and then sets a font
 * only when a name was given.
 */
package ralleren.bsd.backseat.classes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ralleren.bsd.backseat.Backseat;
import ralleren.bsd.backseat.R;

public class TextView_CustomFont extends androidx.appcompat.widget.AppCompatTextView {
	
	private int fontName;
	private int fontType;
	/**
	 * Default style code 0 when the attribute is absent; it matches neither bold nor italic, so
	 * the plain typeface is used.
	 */
	private int defaultDimension = 0;
	private int TYPE_BOLD = 1;
	private int TYPE_ITALIC = 2;
	
	public TextView_CustomFont(Context context) {
		super(context);
		init(null, 0);
	}
	
	public TextView_CustomFont(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}
	
	public TextView_CustomFont(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}
	
	private void init(AttributeSet attrs, int defStyle) {

		// Load attributes: index 0 is the font name, index 1 the font type
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TextView_CustomFont, defStyle, 0);
		String fontName = a.getString(0);
		fontType = a.getInt(1, defaultDimension);
		a.recycle();
		// Without a font name the view keeps the inherited typeface, and the style code goes
		// unused.
		if (fontName != null) {
			this.setFontType(Backseat.getFont(getContext(), fontName));
		}
	}
	
	/**
	 * Maps the style code onto the typeface: 1 gives bold, 2 gives italic, and any other value,
	 * such as 0, applies the typeface with no style.
	 */
	private void setFontType(Typeface tf) {
		if (fontType == TYPE_BOLD) {
			this.setTypeface(tf, Typeface.BOLD);
		} else if (fontType == TYPE_ITALIC) {
			this.setTypeface(tf, Typeface.ITALIC);
		} else
			this.setTypeface(tf);
	}
	
}
