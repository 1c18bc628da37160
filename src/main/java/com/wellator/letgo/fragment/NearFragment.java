/*
 * Inflates fragment_near through data binding and puts a new AMapFragment into its container view
 * as a child fragment.
 */
package com.wellator.letgo.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellator.letgo.R;
import com.wellator.letgo.base.BaseFragment;
import com.wellator.letgo.databinding.FragmentNearBinding;

public class NearFragment extends BaseFragment {
    private static final String TAG = "NearFragment";
    private FragmentNearBinding mBinding;


    public static NearFragment newInstance() {
        NearFragment fragment = new NearFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_near, container, false);
        AMapFragment mapLocationFragment = AMapFragment.newInstance();
        // A child fragment manager ties the map fragment's lifecycle to this one, and replace
        // swaps out any map fragment already in the container instead of stacking a second one.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, mapLocationFragment)
                .commit();
        return mBinding.getRoot();
    }
}
