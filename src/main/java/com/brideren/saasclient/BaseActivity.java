/*
 * Gives each subclass screen one setup sequence: injection, the subclass layout, ButterKnife
 * binding and then initViews. After that the activity is registered with ActivityStack, and a
 * title view, if the layout has one, shows getTitleText. onDestroy unregisters the activity.
 */
package com.brideren.saasclient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import com.brideren.utils.ActivityStack;
import dagger.android.AndroidInjection;
import dagger.android.support.DaggerAppCompatActivity;

public abstract class BaseActivity extends DaggerAppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // A layout with a returnmain view gets a back action that only finishes this activity.
        if (findViewById(R.id.returnmain)!=null)
        findViewById(R.id.returnmain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initViews();
        ActivityStack.getInstance(BaseApplication.getInstance()).register(this);
        showTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance(BaseApplication.getInstance()).unregister(this);
    }

    public abstract int getLayoutId();

    public abstract void initViews();
    public abstract String getTitleText();
    private void showTitle() {
        if (findViewById(R.id.title)!=null)
        ((TextView)findViewById(R.id.title)).setText(getTitleText());
    }
}
