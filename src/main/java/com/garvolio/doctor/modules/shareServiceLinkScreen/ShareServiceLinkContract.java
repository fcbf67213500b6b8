package com.garvolio.doctor.modules.shareServiceLinkScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

/**
 * The screen hosts and connects the social fragment; a shared link leads back to the main screen.
 */
public interface ShareServiceLinkContract {

  interface View extends BaseView<Presenter> {

    void openScreenMain();
  }

  interface Presenter extends BasePresenter {

  }

}
