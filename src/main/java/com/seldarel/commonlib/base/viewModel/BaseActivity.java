package com.seldarel.commonlib.base.viewModel;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's screens: an AppCompatActivity, so screens have the support fragment manager and
 * the AppCompat themes. onCreate and onActivityResult stay overridable.
 */
public class BaseActivity extends AppCompatActivity {
}
