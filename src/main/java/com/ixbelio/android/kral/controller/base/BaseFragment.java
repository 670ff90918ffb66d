package com.ixbelio.android.kral.controller.base;

/**
 * Base class for fragments, extends {@link BaseApiFragment} for API connections
 */
public abstract class BaseFragment extends BaseApiFragment {

}
