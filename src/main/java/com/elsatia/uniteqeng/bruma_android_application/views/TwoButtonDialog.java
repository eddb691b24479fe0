/*
 * Shows a dialog with a message, an icon and two buttons, and each button dismisses the dialog and
 * then runs an optional Actionable. Builder gathers the texts, icon and actions. build() fills any
 * missing button labels from string resources and calls the constructor. The constructor sets the
 * content view, binds the views, and then applies the values.
 */
package com.elsatia.uniteqeng.bruma_android_application.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsatia.uniteqeng.bruma_android_application.R;
import com.elsatia.uniteqeng.bruma_android_application.utils.Actionable;

public class TwoButtonDialog extends Dialog {

    @BindView(R.id.button_left)                         Button mLeftButton;
    @BindView(R.id.button_right)                        Button mRightButton;
    @BindView(R.id.dialog_two_button_content_text_view) TextView mContentText;
    @BindView(R.id.dialog_two_button_img)               ImageView mNotifyImg;

    /**
     * A null action means the button only dismisses the dialog.
     */
    private Actionable mLeftBtnAction = null;
    private Actionable mRightBtnAction = null;

    /**
     * init() has to run before the setters below, because the bound fields stay null until
     * ButterKnife.bind is called there.
     */
    protected TwoButtonDialog(Context context, String leftBtnText, String rightBtnText, Actionable leftBtnAction, Actionable rightBtnAction, String contentsText, int resId) {
        super(context, R.style.NoTitleDialog);
        init();
        mLeftButton.setText(leftBtnText);
        mRightButton.setText(rightBtnText);
        mContentText.setText(contentsText);
        mNotifyImg.setImageResource(resId);

        if (leftBtnAction != null)  this.mLeftBtnAction = leftBtnAction;
        if (rightBtnAction != null)  this.mRightBtnAction = rightBtnAction;
    }

    private void init() {
        View view = getWindow().getDecorView();
        // The window's decor background is made transparent, so only the layout's own drawing
        // shows around the content.
        view.setBackground(new ColorDrawable(Color.TRANSPARENT));
        view.setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.dialog_two_button);
        ButterKnife.bind(this);


    }

    @OnClick(R.id.button_right)
    public void onClickRight() {
        dismiss();
        // Dismiss is requested before the action runs, so the action starts with the dialog
        // already closing.
        if(mRightBtnAction!=null) mRightBtnAction.action();
    }

    @OnClick(R.id.button_left)
    void onClickLeft() {
        dismiss();
        if(mLeftBtnAction !=null) mLeftBtnAction.action();
    }

    public static class Builder {
        /**
         * By default the dialog has a check icon, an empty message, and null labels that build()
         * replaces.
         */
        private int imageResourceID = R.drawable.ic_check_white;
        private String contentText = "";
        private String leftBtnText = null;
        private String rightBtnText = null;
        private Actionable leftBtnAction = null;
        private Actionable rightBtnAction = null;

        public Builder setLeftBtnText(String _leftBtnText){
            this.leftBtnText = _leftBtnText;
            return this;
        }

        public Builder setRightBtnText(String _rightBtnText){
            this.rightBtnText = _rightBtnText;
            return this;
        }


        public Builder setLeftBtnAction(Actionable _leftBtnAction) {
            this.leftBtnAction = _leftBtnAction;
            return this;
        }


        public Builder setRightBtnAction(Actionable _rightBtnAction) {
            this.rightBtnAction = _rightBtnAction;
            return this;
        }

        public Builder setText(String _text){
            this.contentText = _text;
            return this;
        }

        public Builder setNotifyImg(int _resId){
            this.imageResourceID = _resId;
            return this;
        }

        /**
         * The resolved labels are written back into the builder, so a later build() with another
         * context keeps the first strings. For example, with no setters called, the dialog shows
         * the cancel and confirm strings, an empty message and the check icon.
         */
        public TwoButtonDialog build(Context _c){
            if (leftBtnText == null) {
                leftBtnText = _c.getString(R.string.cancel);
            }

            if (rightBtnText == null) {
                rightBtnText = _c.getString(R.string.confirm);
            }
            return new TwoButtonDialog(_c, leftBtnText, rightBtnText, leftBtnAction, rightBtnAction, contentText, imageResourceID);
        }

    }

}
