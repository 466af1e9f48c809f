/*
 * Fetches TaopaiParams through ObjectLocator, from either the fragment's activity or the fragment
 * itself.
 */
package com.taobao.taopai.inject;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.common.ObjectLocator;
import com.taobao.taopai.business.common.model.TaopaiParams;

@dagger.Module
public class FragmentModule {

    public static TaopaiParams getParamsFromActivity(Fragment fragment) {
        // The fragment must be attached to an activity that implements ObjectLocator, or the cast
        // or the call throws.
        return (TaopaiParams) ((ObjectLocator) fragment.getActivity()).locate(null, TaopaiParams.class);
    }

    public static TaopaiParams getParams(Fragment fragment) {
        return (TaopaiParams) ((ObjectLocator) fragment).locate(null, TaopaiParams.class);
    }
}
