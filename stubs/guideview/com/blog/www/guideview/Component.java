// Stand-in for GuideView's Component (com.blog.www.guideview), which is not served. A component
// gives the view shown beside the highlighted target and says where it goes. Written from the
// app's callers.
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    /** Sides of the target for getAnchor(). */
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    /** Alignments along that side for getFitPosition(). */
    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    /** The view to show; called once when the guide is shown. */
    View getView(LayoutInflater inflater);

    /** ANCHOR_LEFT, ANCHOR_TOP, ANCHOR_RIGHT, ANCHOR_BOTTOM or ANCHOR_OVER (centred on the target). */
    int getAnchor();

    /** FIT_START, FIT_END or FIT_CENTER: how the view lines up with the target along that side. */
    int getFitPosition();

    /** Shift of the view in dp, added after placing it. */
    int getXOffset();

    int getYOffset();
}
