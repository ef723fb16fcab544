/*
 * Attaches PasswordManagerActivity's eight view fields to views found by id under a root view. It
 * routes clicks on the get-code text and the submit text to target.onClick, which dispatches on
 * the view id. The two clickable views are also kept in fields, so unbind can detach their
 * listeners after setting the activity's fields to null. The one-argument constructor uses the
 * window's decor view as the root.
 */
package com.brirevo.automobile.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.view.TitleWidget;

public class PasswordManagerActivity_ViewBinding implements Unbinder {
  private PasswordManagerActivity target;

  /**
   * Held only so unbind can remove the get-code listener.
   */
  private View view2131689743;

  /**
   * Held only so unbind can remove the submit listener.
   */
  private View view2131689698;

  @UiThread
  public PasswordManagerActivity_ViewBinding(PasswordManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordManagerActivity_ViewBinding(final PasswordManagerActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    target.edtInputPhone = Utils.findRequiredViewAsType(source, R.id.edt_input_phone, "field 'edtInputPhone'", EditText.class);
    target.edtInputYanzhengma = Utils.findRequiredViewAsType(source, R.id.edt_input_yanzhengma, "field 'edtInputYanzhengma'", EditText.class);
    // The view is looked up untyped first because the same view is both cast into the typed field
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_get_yanzhengma, "field 'tvGetYanzhengma' and method 'onClick'");
    target.tvGetYanzhengma = Utils.castView(view, R.id.tv_get_yanzhengma, "field 'tvGetYanzhengma'", TextView.class);
    view2131689743 = view;
    // Clicks pass through DebouncingOnClickListener here and then through onClick's own
    // isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlytGetYanzhengma = Utils.findRequiredViewAsType(source, R.id.rlyt_get_yanzhengma, "field 'rlytGetYanzhengma'", RelativeLayout.class);
    target.edtInputPwd = Utils.findRequiredViewAsType(source, R.id.edt_input_pwd, "field 'edtInputPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_submit, "field 'tv_confirm_submit' and method 'onClick'");
    target.tv_confirm_submit = Utils.castView(view, R.id.tv_confirm_submit, "field 'tv_confirm_submit'", TextView.class);
    view2131689698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtInputConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edt_input_confirm_pwd, "field 'edtInputConfirmPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordManagerActivity target = this.target;
    // Unbinding works only once: a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.edtInputPhone = null;
    target.edtInputYanzhengma = null;
    target.tvGetYanzhengma = null;
    target.rlytGetYanzhengma = null;
    target.edtInputPwd = null;
    target.tv_confirm_submit = null;
    target.edtInputConfirmPwd = null;

    // Dropping the listeners releases the anonymous objects that capture target, so these views
    // stop referring to the activity.
    view2131689743.setOnClickListener(null);
    view2131689743 = null;
    view2131689698.setOnClickListener(null);
    view2131689698 = null;
  }
}
