// Stand-in for GuideView's Guide (com.blog.www.guideview), which is not served. It is an overlay
// added over the activity's decor view that dims everything but the target and shows each
// component's view beside the target. Written from the app's callers.
package com.blog.www.guideview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Guide {

    private final GuideBuilder config;
    private Overlay overlay;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /**
     * The library checks the content view's window offset with this; this stand-in places the
     * overlay from window positions, so there is nothing to check.
     */
    public void setShouldCheckLocInWindow(boolean check) {
    }

    /** Shows the guide over the activity's window and tells the listener. */
    public void show(Activity activity) {
        if (overlay != null) {
            return;
        }
        overlay = new Overlay(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            overlay.componentViews.add(view);
            // Without layout params of its own the view takes its natural size.
            overlay.addView(view, view.getLayoutParams() != null ? view.getLayoutParams()
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.requestFocus();
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    /** Removes the overlay and tells the listener; does nothing when the guide is not showing. */
    public void dismiss() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private class Overlay extends FrameLayout {
        final List<View> componentViews = new ArrayList<>();
        private final Activity activity;
        private final float density;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final Rect fillRect = new Rect();
        private final RectF clearRect = new RectF();

        Overlay(Activity activity) {
            super(activity);
            this.activity = activity;
            density = activity.getResources().getDisplayMetrics().density;
            paint.setColor(Math.max(0, Math.min(255, config.alpha)) << 24);
            setWillNotDraw(false);
            setClickable(true);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        /** Rect of a view relative to this overlay, from their window positions. */
        private void rectOf(View view, Rect out) {
            int[] mine = new int[2];
            int[] its = new int[2];
            getLocationInWindow(mine);
            view.getLocationInWindow(its);
            int left = its[0] - mine[0];
            int top = its[1] - mine[1];
            out.set(left, top, left + view.getWidth(), top + view.getHeight());
        }

        /** Works out the dimmed area and the clear shape around the target. */
        private void computeRects() {
            View fill = config.fillViewId == View.NO_ID ? null : activity.findViewById(config.fillViewId);
            if (fill != null) {
                rectOf(fill, fillRect);
            } else {
                fillRect.set(0, 0, getWidth(), getHeight());
            }
            if (config.target != null) {
                Rect r = new Rect();
                rectOf(config.target, r);
                float pad = config.paddingDp * density;
                clearRect.set(r.left - pad, r.top - pad, r.right + pad, r.bottom + pad);
            } else {
                clearRect.setEmpty();
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            computeRects();
            for (int i = 0; i < componentViews.size(); i++) {
                View view = componentViews.get(i);
                Component component = config.components.get(i);
                int w = view.getMeasuredWidth();
                int h = view.getMeasuredHeight();
                int left;
                int top;
                int anchor = component.getAnchor();
                int fit = component.getFitPosition();
                if (anchor == Component.ANCHOR_LEFT || anchor == Component.ANCHOR_RIGHT) {
                    left = (int) (anchor == Component.ANCHOR_LEFT ? clearRect.left - w : clearRect.right);
                    top = (int) (fit == Component.FIT_START ? clearRect.top
                            : fit == Component.FIT_END ? clearRect.bottom - h : clearRect.centerY() - h / 2f);
                } else if (anchor == Component.ANCHOR_OVER) {
                    left = (int) (clearRect.centerX() - w / 2f);
                    top = (int) (clearRect.centerY() - h / 2f);
                } else {
                    top = (int) (anchor == Component.ANCHOR_TOP ? clearRect.top - h : clearRect.bottom);
                    left = (int) (fit == Component.FIT_START ? clearRect.left
                            : fit == Component.FIT_END ? clearRect.right - w : clearRect.centerX() - w / 2f);
                }
                left += (int) (component.getXOffset() * density);
                top += (int) (component.getYOffset() * density);
                view.layout(left, top, left + w, top + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            computeRects();
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(fillRect.left, fillRect.top, fillRect.right, fillRect.bottom, Path.Direction.CW);
            if (!config.overlayTarget && !clearRect.isEmpty()) {
                if (config.graphStyle == 0) {
                    float radius = Math.max(clearRect.width(), clearRect.height()) / 2f;
                    path.addCircle(clearRect.centerX(), clearRect.centerY(), radius, Path.Direction.CW);
                } else {
                    float corner = config.cornerDp * density;
                    path.addRoundRect(clearRect, corner, corner, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }

        /** Touches not taken by a component stay here, so the page below does not react. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && config.dismissOnOutsideTouch) {
                Guide.this.dismiss();
            }
            return true;
        }

        /** Back dismisses the guide, as the library's guides do by default. */
        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    Guide.this.dismiss();
                }
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
