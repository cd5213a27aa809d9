package com.seldarel.commonlib.base.viewModel;

import androidx.fragment.app.Fragment;

/**
 * Root of the app's fragments, hosted by a BaseActivity.
 */
public class BaseFragment extends Fragment {
}
