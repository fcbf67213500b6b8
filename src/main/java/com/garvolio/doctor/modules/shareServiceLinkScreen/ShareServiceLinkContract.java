package com.garvolio.doctor.modules.shareServiceLinkScreen;

import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

/**
 * Empty contract: the screen only hosts and connects the social fragment.
 */
public interface ShareServiceLinkContract {

  interface View extends BaseView<Presenter> {

  }

  interface Presenter extends BasePresenter {

  }

}
