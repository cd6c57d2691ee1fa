/*
 * Base fragment that keeps its host activity as T on attach and builds its view through
 * createView. It then binds ButterKnife views to that view and calls initData, and it unbinds them
 * when the view is destroyed.
 */
package com.brideren.saasclient;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment<T extends Activity> extends Fragment {

    private Unbinder unbinder;
    public View rootView;
    public T hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast to T is unchecked, so a host of the wrong Activity subclass fails only where
        // hostActivity is used as a T.
        hostActivity = (T) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(inflater, container, savedInstanceState);
        // Binding happens before initData, so bound fields are ready inside it.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void initData();
}
