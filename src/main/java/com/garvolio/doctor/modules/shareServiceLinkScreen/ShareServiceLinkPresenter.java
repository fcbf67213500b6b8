package com.garvolio.doctor.modules.shareServiceLinkScreen;

import com.garvolio.doctor.modules.shareServiceLinkScreen.social.ShareSocialContract;

/**
 * Output of the social fragment's presenter: a shared link takes the user back to the main screen.
 */
public class ShareServiceLinkPresenter implements ShareServiceLinkContract.Presenter, ShareSocialContract.Presenter.Output {

    private ShareServiceLinkContract.View view;

    /**
     * Registers itself with the view, so constructing it wires both sides.
     */
    public ShareServiceLinkPresenter(ShareServiceLinkContract.View view) {
        this.view = view;

        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    /**
     * Called back by the social fragment's presenter after a share; there is no failure path here.
     */
    @Override
    public void onLinkShared() {
        view.openScreenMain();
    }
}
