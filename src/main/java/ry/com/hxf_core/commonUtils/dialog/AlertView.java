/*
 * A prompt (Alert, centred) or a bottom menu (ActionSheet) shown in a dialog over the screen, its
 * views built in code. Button taps go to the OnItemClickListener: the cancel button gives -1, the
 * others 0, 1, ... across the destructive labels and then the other labels. The enter and exit
 * animations come from AlertAnimateUtil by gravity (-1: none).
 */
package ry.com.hxf_core.commonUtils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ry.com.hxf_core.commonUtils.utils.DensityUtil;

/**
 * Each instance builds its whole view tree and its Dialog once, in the constructor. show() and
 * dismiss() can then be called on it. The cancelable flag and the dismiss listener are read only
 * when a tap, a back press or a dismissal happens, so the chained setters can be called after
 * construction.
 */
public class AlertView {
    public enum Style {
        ActionSheet, Alert
    }

    /**
     * ARGB colours: blue for ordinary and cancel buttons, red for destructive ones, dark grey for
     * title and message, light grey for the 1px dividers.
     */
    private static final int COLOR_NORMAL = 0xFF007AFF;
    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_LINE = 0xFFDDDDDD;

    private Context context;
    private Style style;
    private OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;
    private int gravity;
    /**
     * Defaults to false, so taps on the dimmed backdrop and the back key do nothing until
     * setCancelable(true) is called.
     */
    private boolean cancelable;
    /**
     * Set by dismiss() and cleared by show(). It stops a second tap from restarting the exit
     * animation while one is already running.
     */
    private boolean dismissing;
    private Dialog dialog;
    /**
     * The card holding the body (and the sheet's separate cancel card). It is the view that the
     * enter and exit animations run on.
     */
    private LinearLayout contentContainer;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
                     Style style, OnItemClickListener onItemClickListener, boolean isList) {
        // The gravity follows the style: an ActionSheet sits at the bottom and an Alert is
        // centred. The same gravity also picks the animations in show() and dismiss().
        this(title, msg, cancel, destructive, others, context, style, onItemClickListener, isList,
                style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
    }

    /**
     * isList lays the Alert's buttons one under another even when there are only two.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
                     Style style, OnItemClickListener onItemClickListener, boolean isList, int gravity) {
        // These fields must be set before initViews, which reads context (for every view and
        // dp()), style and gravity.
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
        this.gravity = gravity;

        // Labels in position order; the cancel label is kept apart with -1.
        List<String> labels = new ArrayList<>();
        // A parallel list to labels, so index i holds both the colour and the position passed to
        // the listener. For example, destructive {"Delete"} and others {"Edit","Share"} give
        // Delete=0 in red, Edit=1 and Share=2 in blue, and cancel=-1.
        List<Integer> colors = new ArrayList<>();
        // A null array is skipped, so either kind of button can be left out.
        if (destructive != null) {
            for (String s : destructive) {
                labels.add(s);
                colors.add(COLOR_DESTRUCTIVE);
            }
        }
        if (others != null) {
            for (String s : others) {
                labels.add(s);
                colors.add(COLOR_NORMAL);
            }
        }
        initViews(title, msg, cancel, labels, colors, isList);
    }

    /**
     * Builds root backdrop → contentContainer → white body (header, then buttons), plus a second
     * card for the sheet's cancel button. It then wraps the result in the Dialog.
     */
    private void initViews(String title, String msg, String cancel, List<String> labels, List<Integer> colors, boolean isList) {
        FrameLayout root = new FrameLayout(context);
        // A translucent black backdrop filling the window behind the card.
        root.setBackgroundColor(0x60000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        // Being clickable makes the card consume taps. Without this, a tap on the card's blank
        // areas would reach root's listener and dismiss the dialog.
        contentContainer.setClickable(true);
        // The Alert gets a 40dp inset on every side and the sheet 10dp.
        int margin = dp(style == Style.Alert ? 40 : 10);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        lp.setMargins(margin, margin, margin, margin);
        root.addView(contentContainer, lp);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackground(roundBackground());
        contentContainer.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The header block is added only when there is a title or a message. Without either, the
        // buttons start at the top of the body.
        if (title != null || msg != null) {
            LinearLayout header = new LinearLayout(context);
            header.setOrientation(LinearLayout.VERTICAL);
            header.setPadding(dp(16), dp(16), dp(16), dp(16));
            if (title != null) {
                TextView tvTitle = textView(title, COLOR_TEXT, 17);
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                header.addView(tvTitle);
            }
            if (msg != null) {
                TextView tvMsg = textView(msg, COLOR_TEXT, 15);
                // The 8dp gap above the message is added only when a title sits over it.
                tvMsg.setPadding(0, title != null ? dp(8) : 0, 0, 0);
                header.addView(tvMsg);
            }
            body.addView(header);
        }

        // A single row is used only for an Alert that is not a list and has exactly two buttons in
        // total. For example, cancel plus one other label gives 1+1=2, so a row; cancel plus two
        // others gives 3, so the buttons are stacked.
        boolean horizontal = style == Style.Alert && !isList && labels.size() + (cancel != null ? 1 : 0) == 2;
        // When stacked, buttons go straight into body. addButton then puts a divider before each
        // one, including one under the header.
        LinearLayout buttons = body;
        if (horizontal) {
            // The row is a fresh container, so addButton's dividers only separate buttons inside
            // it. This line separates the row from the header above.
            if (body.getChildCount() > 0) {
                addLine(body, false);
            }
            buttons = new LinearLayout(context);
            body.addView(buttons);
            if (cancel != null) {
                // In the row, cancel is added first, so it sits on the left.
                addButton(buttons, cancel, COLOR_NORMAL, -1, true);
            }
        }
        for (int i = 0; i < labels.size(); i++) {
            // Passing horizontal makes each button share the row width equally, with vertical
            // dividers between them.
            addButton(buttons, labels.get(i), colors.get(i), i, horizontal);
        }
        // In a stacked Alert, cancel comes last under the other buttons, inside the same card.
        if (!horizontal && cancel != null) {
            if (style == Style.Alert) {
                addButton(body, cancel, COLOR_NORMAL, -1, false);
            } else {
                // The sheet's cancel button stands apart below the items.
                LinearLayout cancelBody = new LinearLayout(context);
                cancelBody.setBackground(roundBackground());
                LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 8dp gap sets the cancel card apart from the items card above.
                cancelLp.topMargin = dp(8);
                contentContainer.addView(cancelBody, cancelLp);
                addButton(cancelBody, cancel, COLOR_NORMAL, -1, false).setTypeface(Typeface.DEFAULT_BOLD);
            }
        }

        // The translucent, title-less theme lets the dimmed root cover the screen. Overriding
        // onBackPressed routes the back key through the animated dismiss(), and only when
        // cancelable is set.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (cancelable) {
                    AlertView.this.dismiss();
                }
            }
        };
        dialog.setContentView(root);
        // The Dialog does not cancel itself; closing is left to dismiss(), which runs the exit
        // animation first.
        dialog.setCancelable(false);
        // This fires when the Dialog is actually dismissed, which is after the exit animation when
        // there is one, not at the moment dismiss() is called.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
    }

    /**
     * A 1px divider: vertical=true gives a 1px-wide full-height line between row buttons; false
     * gives a full-width 1px-high line between stacked items.
     */
    private void addLine(LinearLayout parent, boolean vertical) {
        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        parent.addView(line, vertical ? new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /**
     * Adds the button, after a dividing line when something is above it (or left of it in a row).
     */
    private TextView addButton(LinearLayout parent, String label, int color, final int position, boolean horizontal) {
        if (parent.getChildCount() > 0) {
            addLine(parent, horizontal);
        }
        TextView button = textView(label, color, 17);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts closing before the listener runs, so the listener's work
                // overlaps the exit animation. The listener receives this AlertView and the
                // button's position.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
            }
        });
        // A row button gets zero width with weight 1, so two buttons split the row evenly. A
        // stacked button fills the width. Both kinds are 48dp tall.
        LinearLayout.LayoutParams lp = horizontal
                ? new LinearLayout.LayoutParams(0, dp(48), 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        parent.addView(button, lp);
        return button;
    }

    private TextView textView(String text, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Each call makes a new drawable, so the body and the cancel card do not share one background
     * object.
     */
    private GradientDrawable roundBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    private int dp(float value) {
        return DensityUtil.dip2px(context, value);
    }

    /**
     * Returns this so the setter can be chained onto the constructor.
     */
    public AlertView setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        // Clearing the flag lets an instance that was dismissed be shown again.
        dismissing = false;
        dialog.show();
        // The enter animation starts after dialog.show(), once the card is in a window. A result
        // of -1 means this gravity has no animation.
        int res = AlertAnimateUtil.getAnimationResource(gravity, true);
        if (res != -1) {
            contentContainer.startAnimation(AnimationUtils.loadAnimation(context, res));
        }
    }

    public void dismiss() {
        // A repeated call during the exit animation is ignored.
        if (dismissing) {
            return;
        }
        dismissing = true;
        int res = AlertAnimateUtil.getAnimationResource(gravity, false);
        // With no exit animation, the dialog closes at once.
        if (res == -1) {
            dialog.dismiss();
            return;
        }
        Animation out = AnimationUtils.loadAnimation(context, res);
        // fillAfter keeps the card at the animation's end state, so it does not jump back into
        // view before the dialog is gone.
        out.setFillAfter(true);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dismissal is posted to the card's message queue, so it runs after the
                // animation callback has returned rather than inside it.
                contentContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have gone with its window meanwhile.
                        if (dialog.getWindow().getDecorView().isAttachedToWindow()) {
                            dialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentContainer.startAnimation(out);
    }
}
