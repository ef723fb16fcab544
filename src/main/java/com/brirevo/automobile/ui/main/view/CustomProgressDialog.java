/*
 * Centered loading dialog with an optional text label that a touch outside cannot cancel.
 * show(String) sets the label's text and visibility before displaying, while the plain show()
 * keeps whatever label state was set last.
 */
package com.brirevo.automobile.ui.main.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevo.automobile.R;

public class CustomProgressDialog extends Dialog {
    ImageView loadingImg;
    TextView loadingText;
    Animation animation;

    public CustomProgressDialog(Context context) {
        super(context, R.style.loading_dialog);
        // loadingText is looked up in the inflated layout first; then the ll_progressbar view, not
        // the inflated root, is set as the content view.
        View view=LayoutInflater.from(context).inflate(R.layout.progressbar_layout,null);
        View loadingLayout= view.findViewById(R.id.ll_progressbar);
        loadingText=view.findViewById(R.id.tv_loading) ;
        animation=AnimationUtils.loadAnimation(context,R.anim.rotate);
        setContentView(loadingLayout);
        getWindow().getAttributes().gravity= Gravity.CENTER;
        setCanceledOnTouchOutside(false);
    }

    public void show(String str){
        // Null or empty text hides the label with GONE, so it takes no space instead of leaving a
        // blank line.
        if(!TextUtils.isEmpty(str)){
            loadingText.setText(str);
            loadingText.setVisibility(View.VISIBLE);
        }else {
            loadingText.setVisibility(View.GONE);
        }
        super.show();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
