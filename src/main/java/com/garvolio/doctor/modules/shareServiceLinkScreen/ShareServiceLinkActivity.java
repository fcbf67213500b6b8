/*
 * Hosts the link-sharing screen: it sets the toolbar title, creates its own presenter, and
 * connects the social fragment to a ShareSocialPresenter that is given that presenter. When asked
 * to open the main screen, it goes back to MainActivity and closes itself.
 */
package com.garvolio.doctor.modules.shareServiceLinkScreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.shareServiceLinkScreen.social.ShareSocialFragment;
import com.garvolio.doctor.modules.shareServiceLinkScreen.social.ShareSocialPresenter;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class ShareServiceLinkActivity extends ToolbarActivity implements ShareServiceLinkContract.View {

  private ShareServiceLinkContract.Presenter presenter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share_service_link);

    new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_review);

    ShareServiceLinkPresenter shareServiceLinkPresenter = new ShareServiceLinkPresenter(this);

    // The lookup comes after setContentView, so a fragment that the layout adds under this tag can
    // be found.
    ShareSocialFragment shareSocialFragment = (ShareSocialFragment) getSupportFragmentManager()
        .findFragmentByTag("social_fragment");

    new ShareSocialPresenter(shareSocialFragment,
        shareServiceLinkPresenter, Injection.provideAnalyticsRepository());

    presenter.subscribe();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Activity results are passed on to the fragment registered under this tag, when one exists,
    // so that fragment can handle them.
    Fragment fragment = getSupportFragmentManager()
        .findFragmentByTag("SocialIntegrationMain.SOCIAL_NETWORK_TAG");
    if (fragment != null) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void setPresenter(ShareServiceLinkContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void openScreenMain() {
    Intent intent = new Intent(this, MainActivity.class);
    // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on the back stack and removes the
    // screens above it; finish also closes this screen.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
    finish();
  }

}
