/*
 * Gives fragments one view-creation path: the subclass supplies a layout resource id, and
 * onCreateView inflates that layout and binds the fragment's annotated view fields with
 * ButterKnife.
 */
package net.evrolix.musicplayer.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates the layout a fragment names and binds its views.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding must come after inflation so the bound fields point at views of this layout.
        ButterKnife.bind(this, view);
        return view;
    }
}
