/*
 * Builds the shared guide button in code, with sizes in dp scaled by the screen density.
 */
package com.brideren.view.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The button the guide components show: white text in a white rounded outline.
 */
class GuideViews {

    static TextView createNextButton(Context context, String text) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable outline = new GradientDrawable();
        // Sizes are multiplied by density: at 3.0 the radius is 54px, the stroke 3px, and the
        // padding 60px across and 18px down.
        outline.setCornerRadius(18 * density);
        outline.setStroke((int) density, Color.WHITE);
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        // setBackgroundDrawable is the older name of setBackground and exists at every API level.
        button.setBackgroundDrawable(outline);
        button.setPadding((int) (20 * density), (int) (6 * density), (int) (20 * density), (int) (6 * density));
        return button;
    }
}
