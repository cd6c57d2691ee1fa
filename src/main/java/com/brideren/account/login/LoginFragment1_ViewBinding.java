/*
 * Connects LoginFragment1 to its layout: looks up both input fields by id and sets click listeners
 * that call the fragment's handlers. unbind undoes each of these steps.
 */
package com.brideren.account.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brideren.saasclient.R;

/**
 * Binds both inputs and wires the forget-password link to forgetTo and the main button to login.
 */
public class LoginFragment1_ViewBinding implements Unbinder {
  private LoginFragment1 target;

  /**
   * Kept so that unbind can remove the listener set on the forget-password view.
   */
  private View view2131230970;

  /**
   * Kept so that unbind can remove the listener set on the main button.
   */
  private View view2131230981;

  @UiThread
  public LoginFragment1_ViewBinding(final LoginFragment1 target, View source) {
    this.target = target;

    View view;
    target.mEitName = Utils.findRequiredViewAsType(source, R.id.eit_login_phone, "field 'mEitName'", EditText.class);
    target.mEitPass = Utils.findRequiredViewAsType(source, R.id.password_login, "field 'mEitPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_forget, "method 'forgetTo'");
    view2131230970 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one is handled,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetTo();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn, "method 'login'");
    view2131230981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment1 target = this.target;
    // Throws on a second call, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEitName = null;
    target.mEitPass = null;

    // Listeners are removed before the views are released, so the views no longer reference the
    // fragment.
    view2131230970.setOnClickListener(null);
    view2131230970 = null;
    view2131230981.setOnClickListener(null);
    view2131230981 = null;
  }
}
