/*
 * Shows the profile of the doctor for one consultation: name, experience, specialty, last
 * workplace, last education and avatar. onCreate reads the consultation id from the intent and
 * builds a presenter that fetches the doctor and calls showDoctorInfo. onDestroy unsubscribes. The
 * views must be found before subscribe runs, because subscribe may deliver the doctor.
 */
package com.garvolio.doctor.modules.doctorInfoScreen;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Doctor;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class DoctorInfoActivity extends ToolbarActivity implements DoctorInfoContract.View {

    /**
     * Intent extra carrying the consultation id; if the extra is absent, getStringExtra gives null
     * and the presenter receives that null.
     */
    public static final String KEY_CONSULTATION_ID = "KEY_CONSULTATION_ID";

    private TextView tvDoctorName;
    private TextView tvExperience;
    private TextView tvSpecialty;
    private TextView tvWorkplace;
    private TextView tvEducation;
    private ImageView ivDoctorAvatar;

    private DoctorInfoContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_info);

        initUI();
        new ToolbarPresenter(provideToolbarView(), false, R.string.toolbar_title_your_doctor);
        presenter = new DoctorInfoPresenter(this,
                Injection.provideConsultationRepository(),
                Injection.provideUserRepository(AppContext.getInstance()),
                Injection.provideDoctorRepository(),
                getIntent().getStringExtra(KEY_CONSULTATION_ID));
        presenter.subscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery of the doctor result once the activity is gone, so no callback reaches
        // the destroyed views.
        presenter.unsubscribe();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void setPresenter(DoctorInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDoctorInfo(Doctor doctor) {
        tvDoctorName.setText(doctor.getFullName());
        // The experience value is inserted into the localized format string taken from resources.
        tvExperience.setText(String.format(getResources().getString(R.string.doctor_experience_format_string),
                doctor.getExperience()));
        tvSpecialty.setText(doctor.getSpecialty());
        tvWorkplace.setText(doctor.getLastWorkplace().getCompany());
        tvEducation.setText(doctor.getLastEducationPlace().getPlace());

        // With no avatar URL, nothing is loaded and the image view keeps whatever the layout gives
        // it.
        if (doctor.getAvatarUrl() != null) {
            // RGB_565 decodes at two bytes per pixel without alpha, which uses half the memory of
            // ARGB_8888.
            Picasso.with(this)
                    .load(Uri.parse(doctor.getAvatarUrl()))
                    .config(Bitmap.Config.RGB_565)
                    .into(ivDoctorAvatar);
        }

    }

    private void initUI() {
        tvDoctorName = (TextView) findViewById(R.id.tv_doctor_name);
        tvExperience = (TextView) findViewById(R.id.tv_experience);
        tvSpecialty = (TextView) findViewById(R.id.tv_specialty);
        tvWorkplace = (TextView) findViewById(R.id.tv_workplace);
        tvEducation = (TextView) findViewById(R.id.tv_education);
        ivDoctorAvatar = (ImageView) findViewById(R.id.riv_doctor_avatar);
    }


}
