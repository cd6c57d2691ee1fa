/*
 * Binds the feedback activity's views for ButterKnife. The constructor looks up each annotated
 * view and assigns it to the activity's package-visible field, then wires the commit button to
 * commit() through a debouncing listener. unbind clears those fields and the listener, and throws
 * when called a second time.
 */
package com.brideren.account.opinion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;

public class OpinionFeedbackActivity_ViewBinding implements Unbinder {
    private OpinionFeedbackActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View commitView;

    @UiThread
    public OpinionFeedbackActivity_ViewBinding(final OpinionFeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.mTv = Utils.findRequiredViewAsType(source, R.id.opinion_feedback_tv, "field 'mTv'", TextView.class);
        target.mEt = Utils.findRequiredViewAsType(source, R.id.opinion_feedback_et, "field 'mEt'", EditText.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.opinion_feedback_tv2, "field 'tv2'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.opinionfeedback_commit, "method 'commit'");
        commitView = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled, so commit is not fired twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpinionFeedbackActivity target = this.target;
        // target is cleared on the first unbind, so a repeat call ends here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTv = null;
        target.mEt = null;
        target.tv2 = null;
        target.recyclerView = null;
        target.mCheckBox = null;

        commitView.setOnClickListener(null);
        commitView = null;
    }
}
