/*
 * Component for the guide library that places a "下一步" button below its target, centered
 * horizontally with a y offset of 10; getView builds the button and wires its tap to the listener.
 */
package com.brideren.view.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;

/**
 * 首页新手引导的提示：目标下方一个“下一步”按钮，点击后交给 GuideListener.onNext。
 * step is the home-page target it goes with (1 main_guide, 2 main_guide2); both lead on to a
 * further guide, so both look the same.
 */
public class GuideMainOne implements Component {

    /**
     * Null is allowed, and the tap then does nothing.
     */
    private final GuideListener listener;

    public GuideMainOne(int step, GuideListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Each call builds a new button, and every such button is wired to the same listener.
        View view = GuideViews.createNextButton(inflater.getContext(), "下一步");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNext();
                }
            }
        });
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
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
        return 10;
    }

    public interface GuideListener {
        void onNext();
    }
}
