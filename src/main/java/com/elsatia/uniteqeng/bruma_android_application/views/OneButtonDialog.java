/*
 * Shows a dialog with a transparent frame, an image, a text and one button, and runs an optional
 * action when the button is pressed. Callers go through the nested Builder, whose defaults (check
 * icon, empty text, a fixed button title, no action) fill in any value left unset; build hands
 * them to the protected constructor. The constructor has to run init before using the views,
 * because the annotated fields are filled only when ButterKnife.bind runs after setContentView.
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

/*
 * Class : OneButtonDialog
 *
 * This is one button dialog View : image / contents / one button(confirm)
 *
 */
public class OneButtonDialog extends Dialog {

    @BindView(R.id.text_view_dialog)
    TextView mTextView;

    @BindView(R.id.image_view_dialog)
    ImageView mImageView;

    @BindView(R.id.button)
    Button mButton;

    private Actionable mAction;

    protected OneButtonDialog(Context context, Actionable action
            , String contentText, String buttonTitle, int imageResourceID){
        super(context, R.style.NoTitleDialog);
        // This must come before the three setters below, because mImageView, mTextView and mButton
        // stay null until init binds them.
        init();
        mAction = action;
        mImageView.setImageResource(imageResourceID);
        mTextView.setText(contentText);
        mButton.setText(buttonTitle);
    }

    private void init(){

        View decorView = getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        decorView.setBackgroundColor(Color.TRANSPARENT);
        // The content has to be set before binding, because binding looks the views up in the
        // dialog's window.
        setContentView(R.layout.dialog_one_button);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button)
    void onClickComplete(){
        // The dialog is dismissed before the action runs; with no action set, pressing the button
        // only closes it.
        dismiss();
        if(mAction != null)
            mAction.action();
    }

    //빌더 to build customized OneButtonDialog
    public static class Builder{

        /**
         * These are the values the dialog gets when the matching setter is never called.
         */
        private int imageResourceID = R.drawable.ic_check_white;
        private String contentText = "";
        private String buttonTitle = "확인";
        private Actionable action = null;

        public Builder(){}

        public Builder setText(String text){
            this.contentText = text;
            return this;
        }

        public Builder setButtonTitle(String title){
            this.buttonTitle = title;
            return this;
        }

        public Builder setImageResourceID(int resourceID){
            this.imageResourceID = resourceID;
            return this;
        }

        public Builder setAction(Actionable action){
            this.action = action;
            return this;
        }

        //빌더 to build
        public OneButtonDialog build(Context context){
            // Each call makes a new dialog from the builder's current values, so one builder can
            // produce several dialogs.
            return new OneButtonDialog(context, action,
                    contentText, buttonTitle, imageResourceID);
        }
    }
}
