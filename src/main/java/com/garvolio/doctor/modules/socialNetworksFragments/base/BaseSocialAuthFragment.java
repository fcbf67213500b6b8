/*
 * Hosts the Facebook and VK sign-in buttons and links them to the presenter through the social
 * network library. The buttons are found in onViewCreated and wired in onActivityCreated, which
 * then calls presenter.subscribe. That call comes back as initializeSocialNetworks, which creates
 * or reuses a headless SocialNetworkManager fragment stored under SOCIAL_NETWORK_TAG. The
 * library's login and profile callbacks arrive here and are passed to the presenter with the
 * network's current access token. Every handler reads mSocialNetworkManager, so they rely on
 * initializeSocialNetworks having run first.
 */
package com.garvolio.doctor.modules.socialNetworksFragments.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.github.gorbin.asne.core.SocialNetwork;
import com.github.gorbin.asne.core.SocialNetworkManager;
import com.github.gorbin.asne.core.listener.OnLoginCompleteListener;
import com.github.gorbin.asne.core.listener.OnRequestDetailedSocialPersonCompleteListener;
import com.github.gorbin.asne.core.listener.OnRequestSocialPersonCompleteListener;
import com.github.gorbin.asne.core.persons.SocialPerson;
import com.github.gorbin.asne.facebook.FacebookSocialNetwork;
import com.github.gorbin.asne.vk.VkSocialNetwork;
import com.garvolio.doctor.R;
import com.garvolio.doctor.fragments.BaseFragment;
import com.garvolio.doctor.other.CustomVkSocialNetwork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The type parameter only narrows the View contract; the stored presenter keeps the base Presenter
 * type.
 */
public class BaseSocialAuthFragment<T extends BaseSocialContract.Presenter> extends BaseFragment
        implements BaseSocialContract.View<T>, SocialNetworkManager.OnInitializationCompleteListener, OnLoginCompleteListener, OnRequestSocialPersonCompleteListener, OnRequestDetailedSocialPersonCompleteListener {

    public static final String FRAGMENT_TAG = "social_fragment";
    /**
     * The manager fragment is added under this tag and looked up by it again, both in setup and
     * when activity results are routed.
     */
    public static final String SOCIAL_NETWORK_TAG = "SocialIntegrationMain.SOCIAL_NETWORK_TAG";
    protected SocialNetworkManager mSocialNetworkManager;

    protected View btnFb;
    protected View btnVk;

    /**
     * The presenter's constructor sets this through setPresenter; subscribe and unsubscribe are
     * skipped while it is still null.
     */
    private BaseSocialContract.Presenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views are fetched here, but their listeners are attached in onActivityCreated, so
        // both ids must exist in the layout.
        btnFb = view.findViewById(R.id.btn_via_fb);
        btnVk = view.findViewById(R.id.btn_via_vk);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // tags hold the social network ids: 4 - Facebook, 5 - VK
        btnFb.setTag(FacebookSocialNetwork.ID);
        btnFb.setOnClickListener(btnSocialNetworkClickListener);
        btnVk.setTag(VkSocialNetwork.ID);
        btnVk.setOnClickListener(btnSocialNetworkClickListener);

        // Subscribing makes the presenter call initializeSocialNetworks, so the manager exists
        // only after this point.
        if(presenter!=null)
        presenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter!=null)
        presenter.unsubscribe();
    }

    /**
     * The click handler reads the network id from the button's tag and looks the network up. It
     * passes the connection state and the token to the presenter; the token is null when the
     * network is not connected. Ids the manager doesn't know are ignored.
     */
    private View.OnClickListener btnSocialNetworkClickListener = (View view) -> {
        // The tag was stored as an Integer in onActivityCreated, and this cast unboxes it.
        int networkId = (int) view.getTag();
        SocialNetwork socialNetwork = mSocialNetworkManager.getSocialNetwork(networkId);

        if(socialNetwork!=null) {
            socialNetwork.logout();

            String accessToken = null;

            if (socialNetwork.isConnected()) accessToken = getToken(socialNetwork);

            presenter.onSocialButtonClicked(networkId, socialNetwork.isConnected(), accessToken);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        // Results go on to the manager fragment, so the networks registered with it get the
        // results of screens they started.
        Fragment fragment = getFragmentManager().findFragmentByTag(SOCIAL_NETWORK_TAG);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, responseCode, intent);
        }
    }

    // region ============== BaseSocialContract.View ===============
    @Override
    public void setPresenter(BaseSocialContract.Presenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void initializeSocialNetworks() {
        setupSocialNetworksManager();
    }

    @Override
    public void requestSocialPersonInfo(int socialNetworkId) {
        // This does nothing for an unknown id; the answer arrives later in
        // onRequestDetailedSocialPersonSuccess or onError.
        SocialNetwork socialNetwork = mSocialNetworkManager.getSocialNetwork(socialNetworkId);
        if (socialNetwork != null) {
            socialNetwork.requestDetailedCurrentPerson();
        }
    }

    @Override
    public void showMessage(String message) {
        showToastWithMessage(message);
    }

    @Override
    public void requestSocialNetworkLogin(int socialNetworkId) {
        SocialNetwork socialNetwork = mSocialNetworkManager.getSocialNetwork(socialNetworkId);
        // Login is not requested again for a network that is already connected; the outcome is
        // reported through onLoginSuccess or onError.
        if (socialNetwork!=null && !socialNetwork.isConnected()) {
            socialNetwork.requestLogin(this);
        }
    }

    //endregion ============= BaseSocialContract.View ===============

    //region ================ Setup SocialNetworks manager ================
    private void setupSocialNetworksManager() {
        // Facebook permissions go in as a list and VK permissions as an array, matching what each
        // network's constructor takes.
        ArrayList<String> fbScope = new ArrayList<>();
        fbScope.addAll(Arrays.asList("public_profile", "email"));
        String[] vkScope = new String[] { "wall", "offline", "email"};

        // A manager already added under the tag is reused, so the networks are not registered a
        // second time.
        mSocialNetworkManager = (SocialNetworkManager) getFragmentManager().findFragmentByTag(SOCIAL_NETWORK_TAG);
        if (mSocialNetworkManager == null) {
            mSocialNetworkManager = new SocialNetworkManager();

            FacebookSocialNetwork fbNetwork = new FacebookSocialNetwork(this, fbScope);
            mSocialNetworkManager.addSocialNetwork(fbNetwork);

            CustomVkSocialNetwork vkSocialNetwork=new CustomVkSocialNetwork(this, "YOUR_VK_APP_ID", vkScope);
            mSocialNetworkManager.addSocialNetwork(vkSocialNetwork);

            // commit is asynchronous, so setting the listener right after it still comes before
            // the manager starts up. onSocialNetworkManagerInitialized then attaches this
            // fragment's own callbacks.
            getFragmentManager().beginTransaction().add(mSocialNetworkManager, SOCIAL_NETWORK_TAG).commit();
            mSocialNetworkManager.setOnInitializationCompleteListener(this);
        } else {
            //if manager exists - get and setup  already created  social networks
            if (!mSocialNetworkManager.getInitializedSocialNetworks().isEmpty()) {
                List<SocialNetwork> socialNetworks = mSocialNetworkManager.getInitializedSocialNetworks();
                for (SocialNetwork socialNetwork : socialNetworks) {
                    socialNetwork.setOnLoginCompleteListener(this);
                    socialNetwork.setOnRequestCurrentPersonCompleteListener(this);
                    socialNetwork.setOnRequestDetailedSocialPersonCompleteListener(this);
                }
            }
        }
    }
    //endregion ================ Setup SocialNetworks manager ================

    //region ============ get current accessToken info ===========
    private String getToken(SocialNetwork socialNetwork) {
        // This returns the raw string held by the network's current access token object.
        return socialNetwork.getAccessToken().token;
    }
    //endregion ============ get current accessToken info ===========

    //region ============== Manager Initialization ===================
    @Override
    public void onError(int networkId, String requestId, String errorMessage, Object data) {
        // A failure from login or from a person request is only shown as a toast; the presenter is
        // not told.
        showToastWithMessage(errorMessage);
    }

    @Override
    public void onSocialNetworkManagerInitialized() {
        // Each initialized network reports login and both kinds of person request back to this
        // fragment.
        List<SocialNetwork> networks = mSocialNetworkManager.getInitializedSocialNetworks();
        for (SocialNetwork socialNetwork : networks) {
            socialNetwork.setOnLoginCompleteListener(this);
            socialNetwork.setOnRequestCurrentPersonCompleteListener(this);
            socialNetwork.setOnRequestDetailedSocialPersonCompleteListener(this);
        }
    }
    //endregion =================== ============= ============= ==================

    //region ==================== Login ===================
    @Override
    public void onLoginSuccess(int networkId) {
        SocialNetwork socialNetwork = mSocialNetworkManager.getSocialNetwork(networkId);
        // The token goes to the presenter, which then asks for the profile through
        // requestSocialPersonInfo.
        presenter.onSocialNetworkLoggedIn(networkId,getToken(socialNetwork));
    }
    //endregion =================== ============= ============= ==================

    //region =============== Social Network Data Requests ===================
    @Override
    public void onRequestSocialPersonSuccess(int socialNetworkId, SocialPerson socialPerson) {
        SocialNetwork socialNetwork = mSocialNetworkManager.getSocialNetwork(socialNetworkId);
        presenter.onSocialNetworkPersonInfoReceived(socialNetworkId,getToken(socialNetwork),socialPerson);
    }

    @Override
    public void onRequestDetailedSocialPersonSuccess(int socialNetworkId, SocialPerson socialPerson) {
        SocialNetwork socialNetwork = mSocialNetworkManager.getSocialNetwork(socialNetworkId);
        // Both person callbacks forward the same way, so the presenter cannot tell a basic profile
        // from a detailed one.
        presenter.onSocialNetworkPersonInfoReceived(socialNetworkId,getToken(socialNetwork),socialPerson);
    }

}
