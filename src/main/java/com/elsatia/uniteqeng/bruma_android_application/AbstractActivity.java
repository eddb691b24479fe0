/*
 * Sets a subclass's layout and title when the screen is created, and wires an optional back
 * control to an overridable action.
 */
package com.elsatia.uniteqeng.bruma_android_application;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the screens that give their layout and title. The content is set in onCreate, so a
 * subclass can bind its views right after super.onCreate.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById below, which searches this layout.
        setContentView(getLayoutResId());
        setTitle(getTitleResId());

        // Only some layouts have the back control. Its click runs backBtnAction.
        View backView = findViewById(R.id.image_view_back_ll);
        if(backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backBtnAction();
                }
            });
        }
    }

    /**
     * Resource ids: a layout for setContentView and a string for setTitle.
     */
    public abstract int getLayoutResId();

    public abstract int getTitleResId();

    //closes the screen unless a subclass does more
    public void backBtnAction() {
        // Ends this activity.
        finish();
    }
}
