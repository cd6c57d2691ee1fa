/*
 * Connects the activity's views and click handlers. The constructor finds each view by id in
 * source, stores it in the activity's fields, and attaches debounced listeners that call
 * showSelectPicture, updateTo, toUpdateActivity and exit. The clickable views are kept so unbind
 * can detach their listeners and clear every field; calling unbind a second time throws.
 */
package com.brideren.account.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;

public class PersonalInformationActivity_ViewBinding implements Unbinder {
    private PersonalInformationActivity target;
    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View headerView;
    private View updateToView;
    private View exitView;
    private View phoneView;
    @UiThread
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target, View source) {
        this.target = target;
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.information_name,
                "field 'mTxtName'", TextView.class);
        target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.information_phone1,
                "field 'mTxtPhone'", TextView.class);
        target.mTxtName2 = Utils.findRequiredViewAsType(source, R.id.information_name_input,
                "field 'mTxtName2'", TextView.class);
        target.mTxtPhone2 = Utils.findRequiredViewAsType(source, R.id.information_phone,
                "field 'mTxtPhone2'", TextView.class);
        target.mTxtCity = Utils.findRequiredViewAsType(source, R.id.information_city,
                "field 'mTxtCity'", TextView.class);
        target.mTxtComName = Utils.findRequiredViewAsType(source, R.id.information_comname,
                "field 'mTxtComName'", TextView.class);
        target.mTxtJgdm = Utils.findRequiredViewAsType(source, R.id.information_jgdm,
                "field 'mTxtJgdm'", TextView.class);
        // The header is both a field and a click target, so it is found once as a plain View, then
        // cast for the field and given the listener.
        View view = Utils.findRequiredView(source, R.id.information_header,
                "field 'mImgHeader' and method 'showSelectPicture'");
        target.mImgHeader = Utils.castView(view, R.id.information_header, "field 'mImgHeader'",
                ImageView.class);
        headerView = view;
        // DebouncingOnClickListener filters repeated clicks, so a quick double tap calls
        // showSelectPicture once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSelectPicture();
            }
        });
        // The other three views have only click methods and no fields.
        view = Utils.findRequiredView(source, R.id.personal_algin22, "method 'updateTo'");
        updateToView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateTo();
            }
        });
        view = Utils.findRequiredView(source, R.id.clickupdate_phone, "method 'toUpdateActivity'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toUpdateActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.information_btn, "method 'exit'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInformationActivity target = this.target;
        // target serves as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTxtName = null;
        target.mTxtPhone = null;
        target.mTxtName2 = null;
        target.mTxtPhone2 = null;
        target.mTxtCity = null;
        target.mTxtComName = null;
        target.mTxtJgdm = null;
        target.mImgHeader = null;
        // Listeners are removed before the references are dropped, so the views stop calling into
        // the activity.
        headerView.setOnClickListener(null);
        headerView = null;
        updateToView.setOnClickListener(null);
        updateToView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        exitView.setOnClickListener(null);
        exitView = null;
    }
}
