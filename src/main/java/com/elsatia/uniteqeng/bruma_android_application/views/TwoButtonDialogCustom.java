/*
 * Shows a two-button dialog whose body is a layout chosen by resource id and inflated into a
 * content container. Builder collects the labels, icon, body layout, a DialogListener for the
 * buttons and a DialogInitActionable, and build() fills in default labels. The constructor sets up
 * the window and bindings, then inflates the body and prepares it according to its layout id. The
 * moving-distance body has its seek bar preset from saved app info, and two other bodies are
 * passed to the init callback. Clicks reach onClick because this dialog itself is set as the
 * buttons' listener.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elsatia.uniteqeng.bruma_android_application.R;
import com.elsatia.uniteqeng.bruma_android_application.data.repo.AppInfoRepo;
import com.elsatia.uniteqeng.bruma_android_application.utils.DialogInitActionable;
import com.elsatia.uniteqeng.bruma_android_application.utils.DialogListener;
import com.xw.repo.BubbleSeekBar;

public class TwoButtonDialogCustom extends Dialog implements View.OnClickListener {

    @BindView(R.id.button_left)                             Button mLeftButton;
    @BindView(R.id.button_right)                            Button mRightButton;
    @BindView(R.id.dialog_two_button_content_layout)        LinearLayout mContentLayout;
    @BindView(R.id.dialog_two_button_img)                   ImageView mNotifyImg;

    /**
     * This stays null when no listener is given, and each use checks for null.
     */
    private DialogListener mDialogListener;
    /**
     * This is null when the layout id is 0; otherwise it holds the inflated body, whose root must
     * be a LinearLayout or the cast in the constructor fails.
     */
    private LinearLayout mCustomViewLayout;

    protected TwoButtonDialogCustom(Context context, String leftBtnText, String rightBtnText, DialogListener dialogListener, int layoutId, int resId, DialogInitActionable dialogInitActionable) {
        super(context, R.style.NoTitleDialog);
        // init() must run first, since it sets the content view and binds the button, container
        // and image fields used below.
        init();
        mLeftButton.setText(leftBtnText);
        mRightButton.setText(rightBtnText);
        mNotifyImg.setImageResource(resId);
        if (layoutId != 0) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The body is inflated against mContentLayout so it takes that container's layout
            // params, then added once by addView.
            mCustomViewLayout = (LinearLayout) inflater.inflate(layoutId, mContentLayout, false);
            mContentLayout.addView(mCustomViewLayout);
        }
        // Resource ids are nonzero, so this branch only runs after the body was inflated above and
        // mCustomViewLayout is set.
        if (layoutId == R.layout.dialog_content_moving_distance) {
            BubbleSeekBar seekBar = mCustomViewLayout.findViewById(R.id.dialog_two_button_content_seek_bar);

            // The seek bar starts at the stored short-moving level from the "smlevel" record.
            int savedValue = new AppInfoRepo().searchAppInfo("smlevel").getAppShortMovingLevel();
            seekBar.setProgress(savedValue);
        }
        if (layoutId == R.layout.dialog_content_reg_recv) {
            // The callback receives both the dialog and the inflated body so it can fill or wire
            // the body's views; other layouts get no init call.
            if (dialogInitActionable != null) dialogInitActionable.onInitDialog(this, mCustomViewLayout);
        }
        if (layoutId == R.layout.dialog_content_move_device) {
            if (dialogInitActionable != null) dialogInitActionable.onInitDialog(this, mCustomViewLayout);
        }
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        if (dialogListener != null) this.mDialogListener = dialogListener;
    }

    private void init() {
        // The content view is set before the decor view is changed and before binding, so the
        // bound ids exist.
        setContentView(R.layout.dialog_two_button_custom);
        View view = getWindow().getDecorView();
        view.setBackground(new ColorDrawable(Color.TRANSPARENT));
        view.setBackgroundColor(Color.TRANSPARENT);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        // Left notifies the listener, if one is set, and then dismisses. Right hands the dialog and
        // body to the listener without dismissing, and only when a body and a listener exist.
        switch (view.getId()) {
            case R.id.button_left:
                if (mDialogListener != null) mDialogListener.onLeftBtnClicked();
                dismiss();
                break;

            case R.id.button_right:
                if (mCustomViewLayout != null && mDialogListener != null) mDialogListener.onRightBtnClicked(this, mCustomViewLayout);
                break;
        }
    }

    public static class Builder {
        private int imageResourceID = R.drawable.ic_check_white;
        /**
         * A value of 0 means no body is inflated.
         */
        private int contentLayoutId = 0;
        private String leftBtnText = null;
        private String rightBtnText = null;
        private DialogListener dialogListener = null;
        private DialogInitActionable dialogInitActionable = null;

        public Builder setLeftBtnText(String leftBtnText) {
            this.leftBtnText = leftBtnText;
            return this;
        }

        public Builder setRightBtnText(String rightBtnText) {
            this.rightBtnText = rightBtnText;
            return this;
        }


        public Builder setDialogListener(DialogListener _dialogListener) {
            this.dialogListener = _dialogListener;
            return this;
        }

        public Builder setLayoutId(int _layoutId) {
            this.contentLayoutId = _layoutId;
            return this;
        }

        public Builder setDialogInitActionable(DialogInitActionable _dialogInitActionable) {
            this.dialogInitActionable = _dialogInitActionable;
            return this;
        }

        public Builder setNotifyImg(int _resId) {
            this.imageResourceID = _resId;
            return this;
        }

        /**
         * For example, new Builder().setLayoutId(R.layout.dialog_content_moving_distance).build(c)
         * gives the cancel and confirm labels, the check icon and a seek bar preset from saved
         * info. The resolved labels are stored back in the builder.
         */
        public TwoButtonDialogCustom build(Context _c) {
            if (leftBtnText == null) {
                leftBtnText = _c.getString(R.string.cancel);
            }

            if (rightBtnText == null) {
                rightBtnText = _c.getString(R.string.confirm);
            }
            return new TwoButtonDialogCustom(_c, leftBtnText, rightBtnText, dialogListener, contentLayoutId, imageResourceID, dialogInitActionable);
        }
    }
}
