/*
 * Runs the shared creation sequence for fragments: onCreateView records the hosting activity as
 * ctx, fetches the input method manager, inflates the subclass layout, binds its views, then hands
 * over to init.
 */
package com.dortebex.mall.fragment.superFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the fragments: inflates getLayoutId(), binds the views, then calls init.
 */
public abstract class BaseFragment extends Fragment {

    protected Context ctx;
    protected InputMethodManager inputMethodManager;

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    protected abstract void doRequest(int requestCode);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ctx = getActivity();
        inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before init so init can use the bound fields; the unbinder this returns is
        // not kept.
        ButterKnife.bind(this, view);
        init(savedInstanceState);
        return view;
    }
}
