/*
 * Shows the end-of-consultation screen, where the user gives the doctor and the connection a star
 * rating before leaving. The activity builds its layout through data binding, creates its
 * presenter with the consultation id from the launching intent, and forwards Continue clicks to it
 * as whole-number ratings. The presenter then calls back into this view to show the doctor, warn
 * about missing ratings, open a follow-up screen or the share panel, and finally restart at the
 * main screen.
 */
package com.garvolio.doctor.modules.consultationRatingScreens.consultationEndedScreen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.databinding.ActivityConsultationEndedBinding;
import com.garvolio.doctor.models.Doctor;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.consultationRatingScreens.connectionDislikeOptions.ConnectionDislikeOptionsActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.doctorDislikeOptions.DoctorDislikeOptionsActivity;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.shareServiceLinkScreen.social.ShareSocialContract;
import com.garvolio.doctor.modules.shareServiceLinkScreen.social.ShareSocialFragment;
import com.garvolio.doctor.modules.shareServiceLinkScreen.social.ShareSocialPresenter;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class ConsultationEndedActivity extends ToolbarActivity implements ConsultationEndedContract.View {

    /**
     * Intent extra naming the consultation; if the caller leaves it out, the presenter gets null
     * and Continue never submits ratings.
     */
    public static final String KEY_CONSULTATION_ID = "KEY_CONSULTATION_ID";

    private ConsultationEndedContract.Presenter presenter;

    private ActivityConsultationEndedBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and binding must exist before the presenter is created, since its callbacks
        // such as showDoctorInfo write into binding.
        initUI();
        new ToolbarPresenter(provideToolbarView(), false, R.string.toolbar_title_consultation_ended);
        presenter = new ConsultationEndedPresenter(this,
                Injection.provideConsultationRepository(),
                Injection.provideRatingRepository(),
                Injection.provideUserRepository(AppContext.getInstance()),
                Injection.provideDoctorRepository(),
                getIntent().getStringExtra(KEY_CONSULTATION_ID)
        );
        // setPresenter has already run inside the presenter's constructor, so the field holds this
        // same instance before subscribe starts the doctor lookup.
        presenter.subscribe();
    }

    /**
     * Back is swallowed without calling super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void setPresenter(ConsultationEndedContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToastDoctorHasNotBeenRated() {
        showToastWithMessageShort(R.string.doctor_has_not_been_rated);
    }

    @Override
    public void showToastConnectionHasNotBeenRated() {
        showToastWithMessageShort(R.string.connection_has_not_been_rated);
    }

    @Override
    public void openShareDialog() {
        findViewById(R.id.fl_social_fragment_container).setVisibility(View.VISIBLE);
        ShareSocialFragment shareSocialFragment = new ShareSocialFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_social_fragment_container, shareSocialFragment).commit();
        // The cast holds because the presenter created in onCreate also implements the share
        // output, which later calls openScreenMain once a link is shared.
        new ShareSocialPresenter(shareSocialFragment, (ShareSocialContract.Presenter.Output) presenter, Injection.provideAnalyticsRepository());
    }

    @Override
    public void openDoctorDislikeOptions() {
        Intent intent = new Intent(this, DoctorDislikeOptionsActivity.class);
        startActivity(intent);
    }

    @Override
    public void openConnectionDislikeOptions() {
        Intent intent = new Intent(this, ConnectionDislikeOptionsActivity.class);
        startActivity(intent);
    }

    @Override
    public void showDoctorInfo(Doctor doctor) {
        if (doctor != null) {
            binding.tvDoctorName.setText(doctor.getFullName());
            // RGB_565 decodes the avatar at two bytes per pixel with no alpha channel.
            Picasso.with(this).load(Uri.parse(doctor.getAvatarUrl())).config(Bitmap.Config.RGB_565).into(binding.rivDoctorAvatar);
        }
    }

    private View.OnClickListener btnContinueClickListener = v -> {
        // RatingBar returns a float and the cast truncates, so 4.5 stars is sent as 4 and half a
        // star as 0, which counts as not rated.
        presenter.onBtnContinueClicked((int) binding.rbDoctorRating.getRating(), (int) binding.rbConnectionRating.getRating());
    };

    @Override
    public void openScreenMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops this screen and everything under it, so MainActivity
        // becomes the task's only activity and back will not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /* UI Initialization */

    private void initUI() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_consultation_ended);
        initListeners();
    }

    private void initListeners() {
        binding.btnContinue.setOnClickListener(btnContinueClickListener);
    }

}
