package com.zalsaro.air.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog whose view is the layout getViewID() names; initViews() binds it, and the views given
 * to setOnClickListener report to onClick.
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    private View rootView;

    protected abstract int getViewID();

    protected abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getViewID(), container, false);
        initViews();
        return rootView;
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public void setOnClickListener(int viewId) {
        findView(viewId).setOnClickListener(this);
    }
}
