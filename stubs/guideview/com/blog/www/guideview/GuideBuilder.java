// Stand-in for GuideView's GuideBuilder (com.blog.www.guideview), which is not served. It collects
// the target, the look of the dimmed overlay and the components, and builds the Guide. Written
// from the app's callers.
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    /** Told when the guide is shown and when it is dismissed. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View target;
    int fillViewId = View.NO_ID;
    int alpha = 150;
    int cornerDp;
    int graphStyle = 1;
    int paddingDp;
    boolean overlayTarget;
    boolean dismissOnOutsideTouch;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    /** The view left clear in the dimmed layer. */
    public GuideBuilder setTargetView(View target) {
        this.target = target;
        return this;
    }

    /** Dims only the area of the activity's view with this id (the whole window when unset). */
    public GuideBuilder setFullingViewId(int viewId) {
        fillViewId = viewId;
        return this;
    }

    /** Opacity of the dimmed layer, 0 (none) to 255 (black). */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Corner radius in dp of the clear rectangle. */
    public GuideBuilder setHighTargetCorner(int cornerDp) {
        this.cornerDp = cornerDp;
        return this;
    }

    /** Shape left clear: 0 a circle around the target, 1 a rectangle (rounded by setHighTargetCorner). */
    public GuideBuilder setHighTargetGraphStyle(int graphStyle) {
        this.graphStyle = graphStyle;
        return this;
    }

    /** Space in dp added around the target on every side of the clear shape (negative shrinks it). */
    public GuideBuilder setHighTargetPadding(int paddingDp) {
        this.paddingDp = paddingDp;
        return this;
    }

    /** With true the target is dimmed too, with false it is left clear. */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /** With true a tap on the overlay outside the components dismisses the guide. */
    public GuideBuilder setOutsideTouchable(boolean dismissOnOutsideTouch) {
        this.dismissOnOutsideTouch = dismissOnOutsideTouch;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /** Builds the guide; Guide.show(Activity) shows it. */
    public Guide createGuide() {
        return new Guide(this);
    }
}
