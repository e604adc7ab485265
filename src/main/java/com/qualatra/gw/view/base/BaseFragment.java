/*
 * Base Fragment that holds a ButterKnife Unbinder field for subclasses to set.
 */
package com.qualatra.gw.view.base;

import android.support.v4.app.Fragment;

import butterknife.Unbinder;

/**
 * @Title BaseFragment
 */
public class BaseFragment extends Fragment {
    protected Unbinder unbinder;
}
