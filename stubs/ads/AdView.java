package ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for the ad service's banner view, which is not rebuilt here: a plain view that shows
 * where the banner would be.
 */
public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setText("AD");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.LTGRAY);
	}
}
