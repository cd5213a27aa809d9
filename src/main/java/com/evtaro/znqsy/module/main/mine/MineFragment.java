/*
 * Mine tab. setLoginInfo draws the saved user from UserRepository on first build and again in
 * every onResume, because the login and member pages this tab opens change that user. Refresh and
 * log out are left to MinePresenter.
 */
package com.evtaro.znqsy.module.main.mine;

import android.view.View;
import android.widget.TextView;

import com.evtaro.googleplay.module.main.login.facebook.FacebookLoginActivity;
import com.evtaro.googleplay.module.main.member.GooglePlayMemberActivity;
import com.evtaro.znqsy.R;
import com.brirator.common.LifecycleHost;
import com.brirator.common.UserRepository;
import com.syvovan.commonmodel.model.User;
import com.syvovan.commonmodel.mvpImp.BaseFragmentTemp;

import java.text.DateFormat;
import java.util.Date;

/**
 * Mine tab of the tools screen: the saved user, log in, refresh, membership and log out.
 */
public class MineFragment extends BaseFragmentTemp implements MineView, View.OnClickListener {

  private MinePresenter presenter;
  private TextView userInfo;
  private View loginButton;
  private View logoutButton;

  @Override
  protected LifecycleHost createPresenter() {
    presenter = new MinePresenter(this);
    return presenter;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_tools_mine;
  }

  @Override
  protected void findViews() {
    userInfo = view.findViewById(R.id.text_user_info);
    loginButton = view.findViewById(R.id.btn_login);
    logoutButton = view.findViewById(R.id.btn_logout);
  }

  @Override
  protected void setupViews() {
    setLoginInfo();
  }

  @Override
  protected void setListeners() {
    loginButton.setOnClickListener(this);
    logoutButton.setOnClickListener(this);
    // Refresh and member are looked up here, not in findViews, because only a click listener is
    // needed for them.
    view.findViewById(R.id.btn_refresh).setOnClickListener(this);
    view.findViewById(R.id.btn_member).setOnClickListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // back from the login or member page
    setLoginInfo();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_login:
        FacebookLoginActivity.start(getActivity(), false);
        break;
      case R.id.btn_refresh:
        presenter.refreshUserInfo();
        break;
      case R.id.btn_member:
        GooglePlayMemberActivity.start(getActivity());
        break;
      case R.id.btn_logout:
        presenter.logout();
        break;
    }
  }

  /**
   * Shows the saved user: none, signed in, or a member until the expiry time.
   */
  @Override
  public void setLoginInfo() {
    UserRepository repository = UserRepository.Companion.getInstance(getCurrentActivity());
    User user = repository.getUser();
    if (user == null) {
      userInfo.setText(R.string.mine_not_logged_in);
    } else if (user.getVipLevel() > 0 && repository.isMemberValid()) {
      // The expiry time goes to new Date, so it is read as milliseconds since the epoch and
      // printed in the locale's default date format.
      userInfo.setText(getString(R.string.mine_member_until, user.getVipLevel(),
          DateFormat.getDateInstance().format(new Date(user.getVipExpireTime()))));
    } else {
      userInfo.setText(R.string.mine_logged_in);
    }
    // Exactly one of the two buttons is visible: log in when there is no saved user, log out
    // otherwise.
    loginButton.setVisibility(user == null ? View.VISIBLE : View.GONE);
    logoutButton.setVisibility(user == null ? View.GONE : View.VISIBLE);
  }
}
