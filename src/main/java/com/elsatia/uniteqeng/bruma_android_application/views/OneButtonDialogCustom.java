package com.elsatia.uniteqeng.bruma_android_application.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsatia.uniteqeng.bruma_android_application.R;
import com.elsatia.uniteqeng.bruma_android_application.utils.Actionable;

/*
 * Class : OneButtonDialogCustom
 *
 * This is one button dialog View : image / CONTENT LAYOUT / one button
 *
 * Builder is Static class
 *
 */
public class OneButtonDialogCustom extends Dialog{

    @BindView(R.id.image_view_dialog)
    ImageView mImageView;

    @BindView(R.id.button)
    Button mButton;

    @BindView(R.id.dialog_one_button_content) LinearLayout mOneButtonContent;

    //Content Layout
    private LayoutInflater inflater;
    private LinearLayout contentLL;

    private Actionable mAction;
    private boolean mIsProgressDialog = false; // It is progress dialog?
    private ProgressBar mPb = null;

    //Constructor
    protected OneButtonDialogCustom(Context context, Actionable action, String btnTitle
            , int contentLayoutId, int imageResourceId, boolean isProgress){
        super(context, R.style.NoTitleDialog);
        mAction = action;
        // Must be set before init, because init starts the rotate animation only when this flag is
        // true.
        mIsProgressDialog = isProgress;
        init();

        //image and button set
        mImageView.setImageResource(imageResourceId);
        mButton.setText(btnTitle);

        //layout set
        if(contentLayoutId != 0) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The container is passed for layout params only; addView attaches the layout just
            // below.
            contentLL = (LinearLayout) inflater.inflate(contentLayoutId, mOneButtonContent, false);
            mOneButtonContent.addView(contentLL);
        }

        //if contents is the registration receive progress bar
        if(contentLayoutId == R.layout.dialog_content_reg_recv_progress){
            // The lookup finds the bar because the content layout was added above.
            mPb = findViewById(R.id.reg_recv_progress_pb);
            mButton.setEnabled(false);
        }
    }

    private void init(){

        View decorView = getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        decorView.setBackgroundColor(Color.TRANSPARENT);
        setContentView(R.layout.dialog_one_button_custom);
        ButterKnife.bind(this);
        progressAnimation();
    }

    //set Rotate animation if the image-view is progress icon
    private void progressAnimation(){
        if(mIsProgressDialog){

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.animation_loading_rotate);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.RESTART);
            mImageView.startAnimation(animation);
        }
    }

    //set progress bar value if the content layout is progress
    public void setPbVal(int val){
        // Values above the bar's maximum are ignored, and so are all calls when no progress bar
        // exists.
        if(mPb != null && val <= mPb.getMax())
            mPb.setProgress(val);
    }

    //set after finish progress
    public void setAfterFinishProgress(String text, int resourceID){
        mIsProgressDialog = false;

        // mPb is only set for the progress layout, so contentLL was inflated too.
        if(mPb != null){
            contentLL.removeView(mPb);
            TextView tv = findViewById(R.id.reg_recv_progress_tv);
            tv.setText(text);
        }

        // Stops the spinning started by progressAnimation; with no animation running, this has no
        // effect.
        mImageView.clearAnimation();
        mImageView.setImageResource(resourceID);
        mButton.setEnabled(true);
    }

    //Button On Click Listener
    @OnClick(R.id.button)
    void onClickComplete(){
        dismiss();
        if(mAction != null)
            mAction.action();
    }

    //빌더 to build customized OneButtonDialog (Static class)
    public static class Builder{

        //setup initial value to default
        private int imageResourceID = R.drawable.ic_check_white;
        private int contentLayoutId = 0;
        private String buttonTitle = null;
        private Actionable action = null;
        private boolean isProgress = false;

        public Builder(){}

        //Set dialog content layout's id
        public Builder setLayoutId(int layoutId){
            this.contentLayoutId = layoutId;
            return this;
        }

        //Set button title
        public Builder setButtonTitle(String title){
            this.buttonTitle = title;
            return this;
        }

        //Set dialog image's resource id
        public Builder setImageResourceID(int resourceID){
            this.imageResourceID = resourceID;
            // isProgress follows only the image. The loading drawable turns the spinning on, and
            // any other image turns it off.
            isProgress = (this.imageResourceID == R.drawable.loading);
            return this;
        }

        //set Action after clicked button
        public Builder setAction(Actionable action){
            this.action = action;
            return this;
        }

        //빌더 to build
        public OneButtonDialogCustom build(Context context){

            // The default title needs a Context, so it is read here. It is stored in the builder,
            // so later builds reuse it.
            if(buttonTitle == null)
                buttonTitle = context.getString(R.string.confirm);

            return new OneButtonDialogCustom(context, action
                                                , buttonTitle, contentLayoutId, imageResourceID, isProgress);
        }
    }
}
