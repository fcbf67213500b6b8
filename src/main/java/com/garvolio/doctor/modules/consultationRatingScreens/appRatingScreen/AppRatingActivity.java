/*
 * Shows the app-rating screen after a consultation and forwards its two button clicks to a
 * presenter, which picks either the store page or the consultation-ended screen. onCreate lays out
 * the buttons first, then builds the presenter, whose constructor hands itself back through
 * setPresenter before subscribe is called. The consultation id comes in as an intent extra under
 * the consultation-ended screen's key and goes both to the presenter and on to that screen. Back
 * is ignored, so the buttons are the only way out.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.appRatingScreen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.databinding.ActivityAppRatingBinding;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.consultationListenerModule.AppDataChangesListenerActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.consultationEndedScreen.ConsultationEndedActivity;

/**
 * View
 * @see AppRatingContract
 */
public class AppRatingActivity extends AppDataChangesListenerActivity implements AppRatingContract.View {

    private AppRatingContract.Presenter presenter;
    /**
     * The lambdas read the presenter field when a click happens, not when they are created, so
     * they can be built before setPresenter assigns it.
     */
    private View.OnClickListener btnLikeClickListener = v -> presenter.onBtnLikeClicked();
    private View.OnClickListener btnNotQuietClickListener = v -> presenter.onBtnNotQuietClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initUI();

        new AppRatingPresenter(
                this,
                Injection.provideUserRepository(AppContext.getInstance()),
                Injection.provideConsultationRepository(),
                Injection.provideRatingRepository(),
                Injection.provideAnalyticsRepository(),
                Injection.provideDoctorRepository(),
                getIntent().getStringExtra(ConsultationEndedActivity.KEY_CONSULTATION_ID)
        );
        // This call works only because the presenter constructor above has already registered
        // itself through setPresenter.
        presenter.subscribe();
    }

    /**
     * Not calling super keeps Back from closing this screen, so it is left only through the two
     * buttons.
     */
    @Override
    public void onBackPressed() {
        // disabled back button
    }

    @Override
    public void setPresenter(AppRatingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openAppPageOnGooglePlay() {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // no store app installed, fall back to the web page
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        // Closes this screen once the store page has been launched by either route.
        finish();
    }

    @Override
    public void openScreenConsultationEnded() {
        // This screen stays on the back stack because no finish call follows; the consultation
        // id this screen was opened with is handed on to the rating.
        Intent intent = new Intent(this, ConsultationEndedActivity.class);
        intent.putExtra(ConsultationEndedActivity.KEY_CONSULTATION_ID, getIntent().getStringExtra(ConsultationEndedActivity.KEY_CONSULTATION_ID));
        startActivity(intent);
    }

    private void initUI() {
        ActivityAppRatingBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_app_rating);
        binding.btnLike.setOnClickListener(btnLikeClickListener);
        binding.btnNotQuiet.setOnClickListener(btnNotQuietClickListener);
    }

}
