// Stand-in for GuideView's builder (com.blog.www.guideview), which is not served; the app's code
// calls it `e`. It collects the target, the look of the dimmed overlay and the components, and
// builds the guide (`d`). Written from the app's callers.
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class e {

    /** Told when the guide is shown (a) and when it is dismissed (b). */
    public interface a {
        void a();

        void b();
    }

    View target;
    int fillViewId = View.NO_ID;
    int alpha = 150;
    int cornerDp;
    int graphStyle = 1;
    int paddingDp;
    boolean overlayTarget;
    boolean dismissOnOutsideTouch;
    a listener;
    final List<c> components = new ArrayList<>();

    /** The view left clear in the dimmed layer. */
    public e a(View target) {
        this.target = target;
        return this;
    }

    /** Dims only the area of the activity's view with this id (the whole window when unset). */
    public e b(int viewId) {
        fillViewId = viewId;
        return this;
    }

    /** Opacity of the dimmed layer, 0 (none) to 255 (black). */
    public e a(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Corner radius in dp of the clear rectangle. */
    public e c(int cornerDp) {
        this.cornerDp = cornerDp;
        return this;
    }

    /** Shape left clear: 0 a circle around the target, 1 a rectangle (rounded by c(int)). */
    public e d(int graphStyle) {
        this.graphStyle = graphStyle;
        return this;
    }

    /** Space in dp added around the target on every side of the clear shape (negative shrinks it). */
    public e e(int paddingDp) {
        this.paddingDp = paddingDp;
        return this;
    }

    /** With true the target is dimmed too, with false it is left clear. */
    public e a(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /** With true a tap on the overlay outside the components dismisses the guide. */
    public e b(boolean dismissOnOutsideTouch) {
        this.dismissOnOutsideTouch = dismissOnOutsideTouch;
        return this;
    }

    public e a(a listener) {
        this.listener = listener;
        return this;
    }

    public e a(c component) {
        components.add(component);
        return this;
    }

    /** Builds the guide; d.a(Activity) shows it. */
    public d a() {
        return new d(this);
    }
}
