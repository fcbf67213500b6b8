/*
 * Hosts the link-sharing screen. It inflates the layout, sends close taps to the presenter, posts
 * a titled link through the social network manager it inherits, and reports the posting result
 * back to the presenter. The click and posting callbacks read the presenter field that
 * setPresenter fills, so setPresenter must run before any of them fire.
 */
package com.garvolio.doctor.modules.shareServiceLinkScreen.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.gorbin.asne.core.SocialNetwork;
import com.github.gorbin.asne.core.listener.OnPostingCompleteListener;
import com.garvolio.doctor.R;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.socialNetworksFragments.base.BaseSocialAuthFragment;

public class ShareSocialFragment extends BaseSocialAuthFragment<ShareSocialContract.Presenter> implements ShareSocialContract.View {

    /**
     * Registering a no-op listener makes the background clickable, so taps on it are consumed
     * rather than passing through to views beneath.
     */
    private View.OnClickListener fragmentBackgroundClickListener = view -> {};
    private View.OnClickListener btnCloseClickListener = view -> this.presenter.onBtnCloseClicked();

    private View btnClose;

    private ShareSocialContract.Presenter presenter;

    /**
     * Both outcomes go to the presenter: success counts as a shared link, and any error counts as
     * a cancellation, which the presenter shows as an error message.
     */
    private OnPostingCompleteListener postingComplete = new OnPostingCompleteListener() {

        @Override
        public void onPostSuccessfully(int socialNetworkID) {
            presenter.onLinkShared();
        }

        @Override
        public void onError(int socialNetworkID, String requestID, String errorMessage, Object data) {
            presenter.onLinkSharingCancelled();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_share, parent, false);
        btnClose = view.findViewById(R.id.iv_close);
        btnClose.setOnClickListener(btnCloseClickListener);
        view.findViewById(R.id.ll_background).setOnClickListener(fragmentBackgroundClickListener);
        return view;
    }

    @Override
    public void setPresenter(ShareSocialContract.Presenter presenter) {
        // The base class gets the presenter as before, and a typed copy is kept here for the close
        // and posting callbacks above.
        super.setPresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void openShareDialog(int socialNetworkId, String title, String link) {
        SocialNetwork socialNetwork = mSocialNetworkManager.getSocialNetwork(socialNetworkId);
        // The "name" and "link" bundle keys carry the title and URL into the network's link post;
        // the outcome arrives later in postingComplete.
        Bundle postParams = new Bundle();
        postParams.putString("name", title);
        postParams.putString("link", link);
        socialNetwork.requestPostLink(postParams, "", postingComplete);
    }

    @Override
    public void openScreenMain() {
        Intent mainIntent = new Intent(getActivity(), MainActivity.class);
        // NEW_TASK together with CLEAR_TASK discards the current task's back stack, so the main
        // screen becomes the only activity and back does not return here.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);
    }
}
