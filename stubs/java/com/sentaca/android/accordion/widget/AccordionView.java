// Stand-in for the accordion widget (not served): a vertical LinearLayout holding the sections.
package com.sentaca.android.accordion.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AccordionView extends LinearLayout {

	public AccordionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
