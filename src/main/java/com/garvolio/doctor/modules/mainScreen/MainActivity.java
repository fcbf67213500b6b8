/*
 * The main screen's view builds tappable rows for doctors and menu entries from lists the
 * presenter supplies, and starts other screens when the presenter asks. onCreate sets the layout,
 * caches the two containers and adds the bottom menu. It then builds the presenter, which
 * registers itself through setPresenter before subscribe runs. Each row's click listener passes
 * that row's index tag back to the presenter. On a fresh start from the launcher it also requests
 * a fullscreen interstitial ad, which shows itself once it loads.
 */
package com.garvolio.doctor.modules.mainScreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ivengo.ads.AdType;
import com.ivengo.ads.Interstitial;
import com.ivengo.ads.InterstitialListener;
import com.ivengo.ads.Request;
import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.RequestedConsultationInfo;
import com.garvolio.doctor.modules.bottomMenuFragment.BottomMenuPresenter;
import com.garvolio.doctor.modules.consultationListenerModule.AppDataChangesListenerActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.consultationsLeftScreen.ConsultationsLeftActivity;
import com.garvolio.doctor.modules.consultationWaitingScreens.AllDoctorsAreBusyActivity;
import com.garvolio.doctor.modules.consultationWaitingScreens.CannotConsultNowActivity;
import com.garvolio.doctor.modules.consultationWaitingScreens.QueueForConsultationActivity;
import com.garvolio.doctor.modules.equipmentCheckScreens.micCheckScreen.MicCheckActivity;
import com.garvolio.doctor.modules.faqScreens.faqScreen.FAQActivity;
import com.garvolio.doctor.modules.introScreen.IntroActivity;
import com.garvolio.doctor.modules.interruptedConsultationScreen.InterruptedConsultationActivity;
import com.garvolio.doctor.modules.registrationScreens.registrationOptionsScreen.RegistrationOptionsActivity;
import com.garvolio.doctor.modules.whatWeTreatAndHowDoesItWorkScreens.HowDoesItWorkActivity;
import com.garvolio.doctor.modules.whatWeTreatAndHowDoesItWorkScreens.WhatWeTreatActivity;

import java.net.URL;
import java.util.List;
import java.util.Set;

public class MainActivity extends AppDataChangesListenerActivity implements MainContract.View {

    /**
     * Filled by setPresenter from the MainPresenter constructor, so both click listeners below can
     * reach the presenter once rows exist.
     */
    private MainContract.Presenter presenter;

    /**
     * Assigned in initUI; showDoctorList relies on initUI having run first.
     */
    private LinearLayout llDoctorListContainer;

    private LinearLayout llMenuContainer;

    /**
     * The tag is the row's zero-based index, boxed as an Integer by showMainScreenMenuList, and
     * the cast unboxes it; for example, tapping the third menu row sends 2.
     */
    private View.OnClickListener menuItemClickListener = view ->
            presenter.onMenuItemClicked((int) view.getTag());

    /**
     * Same scheme for doctor rows: the tag set in showDoctorList equals the row's index in the
     * doctor list.
     */
    private View.OnClickListener doctorClickListener = view ->
            presenter.onDoctorClicked((int) view.getTag());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initUI, whose findViewById calls look inside this layout.
        setContentView(R.layout.activity_main);

        initUI();

        // Done before the presenter is built, so the bottom menu is added even when subscribe
        // leaves for the intro or registration screen.
        createBottomMenu(BottomMenuPresenter.SCREEN_CODE_MAIN);

        // The local variable is not kept; the constructor calls setPresenter, which stores the
        // presenter in the field the listeners use.
        MainPresenter presenter = new MainPresenter(this,
                Injection.provideAppStateRepository(this),
                Injection.provideUserRepository(AppContext.getInstance()),
                Injection.provideAppContentRepository(AppContext.getInstance()),
                Injection.provideConsultationRepository(),
                Injection.provideAnalyticsRepository());

        Intent intent = getIntent();
        String action = intent.getAction();
        Set<String> categories = intent.getCategories();

        // The ad is requested only on a cold launcher start: a null savedInstanceState rules out
        // recreation such as rotation, and the action and category checks rule out other intents.
        // The null checks come first so equals and contains are never called on null; an intent
        // with a different action skips the ad.
        if (savedInstanceState == null && action != null &&
                action.equals("android.intent.action.MAIN") && categories != null &&
                categories.contains("android.intent.category.LAUNCHER")) {

            requestFullscreenAd();
        }

        // Drives the first render; it may call back into this view at once to fill the lists or to
        // navigate away and finish.
        presenter.subscribe();
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDoctorList(List<InfoItem> doctorList) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Starts at 0 so each row's tag matches its index in doctorList, which is the position the
        // presenter maps to a speciality.
        int viewTag = 0;

        for (InfoItem infoItem : doctorList) {
            // Passing the container with attachToRoot false gives the row its layout params
            // without attaching it; it is added explicitly below. Rows are appended to whatever
            // the container already holds.
            View listItemView = layoutInflater.inflate(R.layout.doctor_list_item, llDoctorListContainer, false);

            TextView doctorTitle = listItemView.findViewById(R.id.tv_doctor_specialization);
            doctorTitle.setText(infoItem.getTitle());

            llDoctorListContainer.addView(listItemView);

            listItemView.setTag(viewTag++);

            listItemView.setOnClickListener(doctorClickListener);
        }
    }

    @Override
    public void showMainScreenMenuList(List<InfoItem> mainScreenMenuList) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Counts from 0 so tags follow list order, which onMenuItemClicked maps to screens by
        // position.
        int viewTag = 0;

        for (InfoItem infoItem : mainScreenMenuList) {
            View listItemView = layoutInflater.inflate(R.layout.white_list_item, llMenuContainer, false);

            TextView menuItemTitle = listItemView.findViewById(R.id.tv_title);
            menuItemTitle.setText(infoItem.getTitle());

            ImageView menuItemImage = listItemView.findViewById(R.id.iv_image);
            // getImageId is used as a drawable resource id.
            menuItemImage.setImageResource(infoItem.getImageId());

            llMenuContainer.addView(listItemView);

            // Post-increment gives the row the old value: with three items the tags are 0, 1 and
            // 2, and viewTag reaches 3 on the last row, which triggers the divider check.
            listItemView.setTag(viewTag++);

            // Hides the divider on the last row only; the tag has already moved past this row.
            if (viewTag == mainScreenMenuList.size())
                listItemView.findViewById(R.id.divider).setVisibility(View.GONE);

            listItemView.setOnClickListener(menuItemClickListener);
        }
    }

    @Override
    public void openScreenMicCheck(RequestedConsultationInfo requestedConsultationInfo) {
        // The intent carries no extras; the consultation info argument is not passed on.
        Intent intent = new Intent(this, MicCheckActivity.class);
        startActivity(intent);
    }

    @Override
    public void openIntroScreen() {
        Intent intent = new Intent(this, IntroActivity.class);
        startActivity(intent);

        // Finishing removes the main screen, so Back from the intro does not return to an
        // unrendered main screen.
        finish();
    }

    @Override
    public void openRegistrationOptionsScreen() {
        Intent intent = new Intent(this, RegistrationOptionsActivity.class);
        startActivity(intent);

        // Finishing removes the main screen, so Back from registration options does not return to
        // an unrendered main screen.
        finish();
    }

    @Override
    public void openAllDoctorsAreBusyScreen() {
        Intent intent = new Intent(this, AllDoctorsAreBusyActivity.class);
        startActivity(intent);
    }

    @Override
    public void openScreenWhatWeTreatActivity() {
        Intent intent = new Intent(this, WhatWeTreatActivity.class);
        startActivity(intent);
    }

    @Override
    public void openScreenHowDoesItWorkActivity() {
        Intent intent = new Intent(this, HowDoesItWorkActivity.class);
        startActivity(intent);
    }

    @Override
    public void openScreenFAQ() {
        Intent intent = new Intent(this, FAQActivity.class);
        startActivity(intent);
    }

    @Override
    public void openScreenCannotConsultNow() {
        Intent intent = new Intent(this, CannotConsultNowActivity.class);
        startActivity(intent);
    }

    @Override
    public void openScreenQueueForConsultation() {
        Intent intent = new Intent(this, QueueForConsultationActivity.class);
        startActivity(intent);
    }

    @Override
    public void openScreenNoAvailableConsultations() {
        Intent intent = new Intent(this, ConsultationsLeftActivity.class);
        startActivity(intent);
    }

    @Override
    public void openScreenConsultationWasInterrupted() {
        Intent intent = new Intent(this, InterruptedConsultationActivity.class);
        startActivity(intent);
    }

    /**
     * Must run after setContentView; before that, findViewById has no layout to search.
     */
    private void initUI() {
        llDoctorListContainer = (LinearLayout) findViewById(R.id.ll_doctor_list_container);
        llMenuContainer = (LinearLayout) findViewById(R.id.ll_menu_container);
    }

    /**
     * The ad is shown from this activity as soon as it loads, unless the activity is finishing by
     * then, and every other callback is ignored.
     */
    private InterstitialListener interstitialListener = new InterstitialListener() {
        @Override
        public void onInterstitialReceiveAd(Interstitial interstitial) {
            // Covers an ad that arrives late: if subscribe has already opened the intro screen and
            // finished this activity, the loaded ad is not shown.
            if (!isFinishing()) {
                interstitial.showFromActivity(MainActivity.this);
            }
        }

        @Override
        public void onInterstitialFailWithError(Interstitial interstitial, com.ivengo.ads.Error error) {

        }

        @Override
        public void onInterstitialShowAd(Interstitial interstitial) {

        }

        @Override
        public void onInterstitialSkipAd(Interstitial interstitial) {

        }

        @Override
        public void onInterstitialWillLeaveApplicationWithUrl(Interstitial interstitial, URL url) {

        }

        @Override
        public void onInterstitialWillReturnToApplication(Interstitial interstitial) {

        }

        @Override
        public void onInterstitialDidFinishAd(Interstitial interstitial) {

        }
    };

    private void requestFullscreenAd() {
        // A new fullscreen interstitial is made for each request; its load result comes back
        // through interstitialListener.
        Interstitial interstitial = new Interstitial(AdType.BANNER_FULLSCREEN);
        interstitial.setInterstitialListener(interstitialListener);

        // A default Request with no options set.
        Request request = new Request();
        interstitial.loadRequest(request);
    }
}
