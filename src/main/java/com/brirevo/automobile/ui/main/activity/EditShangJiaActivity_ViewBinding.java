/*
 * Copies each view bound in EditShangJiaActivity from the layout into its field, and clears the
 * fields again. The one-argument constructor searches the window's decor view; the two-argument
 * one searches any given view. findRequiredViewAsType fails on a missing or wrongly typed id.
 * unbind nulls the target first, so a second call throws instead of clearing twice.
 */
package com.brirevo.automobile.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirevo.automobile.R;
import com.brirevo.automobile.ui.main.view.TitleWidget;

import me.iwf.photopicker.widget.MultiPickResultView;

public class EditShangJiaActivity_ViewBinding implements Unbinder {
  private EditShangJiaActivity target;

  @UiThread
  public EditShangJiaActivity_ViewBinding(EditShangJiaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditShangJiaActivity_ViewBinding(EditShangJiaActivity target, View source) {
    this.target = target;

    // The description string names the field, so a failed lookup reports which binding was
    // missing.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleWidget.class);
    target.edtInputName = Utils.findRequiredViewAsType(source, R.id.edt_input_name, "field 'edtInputName'", EditText.class);
    target.edtInputPhone = Utils.findRequiredViewAsType(source, R.id.edt_input_phone, "field 'edtInputPhone'", EditText.class);
    target.edtInputAddress = Utils.findRequiredViewAsType(source, R.id.edt_input_address, "field 'edtInputAddress'", EditText.class);
    target.edtInputZhuyingyewu = Utils.findRequiredViewAsType(source, R.id.edt_input_zhuyingyewu, "field 'edtInputZhuyingyewu'", EditText.class);
    target.edtInputJianyingyewu = Utils.findRequiredViewAsType(source, R.id.edt_input_jianyingyewu, "field 'edtInputJianyingyewu'", EditText.class);
    target.edtInputQiyexiangqing = Utils.findRequiredViewAsType(source, R.id.edt_input_qiyexiangqing, "field 'edtInputQiyexiangqing'", EditText.class);
    target.rlvBannerList = Utils.findRequiredViewAsType(source, R.id.rlv_banner_list, "field 'rlvBannerList'", MultiPickResultView.class);
    target.rlvChanpinList = Utils.findRequiredViewAsType(source, R.id.rlv_chanpin_list, "field 'rlvChanpinList'", MultiPickResultView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditShangJiaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeat call fail the check above.
    this.target = null;

    target.title = null;
    target.edtInputName = null;
    target.edtInputPhone = null;
    target.edtInputAddress = null;
    target.edtInputZhuyingyewu = null;
    target.edtInputJianyingyewu = null;
    target.edtInputQiyexiangqing = null;
    target.rlvBannerList = null;
    target.rlvChanpinList = null;
  }
}
