/*
 * Component for the guide library that places a button above its target, centered horizontally
 * with a y offset of -10; the button text comes from step and its tap goes to the callback.
 */
package com.brideren.view.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;

/**
 * 底部标签的新手引导提示：标签上方一个按钮，点击后交给 GuideCallback.onNext。
 * step 1 goes with the 借款 tab and leads on ("下一步"); step 2 goes with the 甩单 tab and is the
 * last guide ("知道了").
 */
public class GuideMainTwo implements Component {

    private final int step;
    private final GuideCallback callback;

    public GuideMainTwo(int step, GuideCallback callback) {
        this.step = step;
        this.callback = callback;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Only step 2 gets "知道了"; any other value, including 1, shows "下一步".
        View view = GuideViews.createNextButton(inflater.getContext(), step == 2 ? "知道了" : "下一步");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback the tap has no effect.
                if (callback != null) {
                    callback.onNext();
                }
            }
        });
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // This is negative, the opposite sign of GuideMainOne's 10, which goes with the opposite
        // anchor.
        return -10;
    }

    public interface GuideCallback {
        void onNext();
    }
}
