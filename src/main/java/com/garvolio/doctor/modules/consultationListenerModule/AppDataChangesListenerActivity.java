/*
 * Hosts the listener screen whose presenter watches consultation, user and call-session changes
 * and turns each change into a navigation step through the anonymous view below. onCreate builds
 * the presenter, which puts itself into the presenter field through setPresenter. onResume
 * subscribes to the data streams and onPause unsubscribes, so events are acted on only while this
 * screen is in the foreground. Each open method builds an explicit Intent. Some clear the whole
 * task so the target becomes the only screen, and others stack on top.
 */
package com.garvolio.doctor.modules.consultationListenerModule;

import android.content.Intent;
import android.os.Bundle;

import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.components.BaseActivity;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.callScreen.CallActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.appRatingScreen.AppRatingActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.consultationEndedScreen.ConsultationEndedActivity;
import com.garvolio.doctor.modules.doctorInfoScreen.DoctorInfoActivity;
import com.garvolio.doctor.modules.interruptedConsultationScreen.InterruptedConsultationActivity;
import com.garvolio.doctor.modules.loginScreen.LoginActivity;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.missedCallScreen.MissedCallActivity;

public class AppDataChangesListenerActivity extends BaseActivity {
    /**
     * Filled by the view's setPresenter during the presenter's constructor in onCreate, so it
     * already has a value when onResume or onPause run.
     */
    private AppDataChangesListenerContract.Presenter presenter;

    /**
     * Navigation callbacks the presenter drives; each one only starts or finishes activities and
     * keeps no state of its own.
     */
    private AppDataChangesListenerContract.View consultationListenerView = new AppDataChangesListenerContract.View() {
        @Override
        public void setPresenter(AppDataChangesListenerContract.Presenter presenter) {
            AppDataChangesListenerActivity.this.presenter = presenter;
        }

        @Override
        public void openScreenConsultationInterruption(String consultationId) {
            Intent intent = new Intent(AppDataChangesListenerActivity.this, InterruptedConsultationActivity.class);
            // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so the
            // interruption screen becomes the only one and Back cannot return to an earlier
            // consultation screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(InterruptedConsultationActivity.KEY_CONSULTATION_ID, consultationId);
            startActivity(intent);
        }

        @Override
        public void openScreenDoctorInfo(String consultationId) {
            Intent intent = new Intent(AppDataChangesListenerActivity.this, DoctorInfoActivity.class);
            intent.putExtra(DoctorInfoActivity.KEY_CONSULTATION_ID, consultationId);
            startActivity(intent);
        }

        @Override
        public void openScreenCall() {
            Intent intent = new Intent(AppDataChangesListenerActivity.this, CallActivity.class);
            // SINGLE_TOP reuses a CallActivity already at the top of the stack instead of stacking
            // a second copy when another session arrives.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        @Override
        public void openScreenMissedCall() {
            Intent intent = new Intent(AppDataChangesListenerActivity.this, MissedCallActivity.class);
            startActivity(intent);
            // This screen closes after starting the missed-call screen, so Back from it does not
            // land here.
            finish();
        }

        @Override
        public void openScreenMain() {
            Intent intent = new Intent(AppDataChangesListenerActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        @Override
        public void openScreenLogin() {
            // finish only schedules the close, so the login intent below is still built and
            // started, and the cleared task then leaves login as the sole screen.
            AppDataChangesListenerActivity.this.finish();
            Intent intent = new Intent(AppDataChangesListenerActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        @Override
        public void openScreenAppRating(String consultationId) {
            Intent intent = new Intent(AppDataChangesListenerActivity.this, AppRatingActivity.class);
            // Starts the rating screen on top of the current stack without clearing it, and passes
            // the consultation id under the ended screen's key constant.
            intent.putExtra(ConsultationEndedActivity.KEY_CONSULTATION_ID, consultationId);
            startActivity(intent);
        }

        @Override
        public void openScreenConsultationEnded(String consultationId) {
            Intent intent = new Intent(AppDataChangesListenerActivity.this, ConsultationEndedActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(ConsultationEndedActivity.KEY_CONSULTATION_ID, consultationId);
            startActivity(intent);
        }

        @Override
        public void closeScreen() {
            // Closes only this activity; any other screens in the task stay.
            AppDataChangesListenerActivity.this.finish();
        }

        @Override
        public void showUnknownError() {
            AppDataChangesListenerActivity.this.showUnknownError();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter constructor calls setPresenter on the view it receives, and that is how
        // the presenter field gets its value; the instance is not kept here any other way.
        new AppDataChangesListenerPresenter(
                provideConsultationListenerView(),
                Injection.provideConsultationRepository(),
                Injection.provideUserRepository(AppContext.getInstance()),
                Injection.provideQBRepository(this),
                Injection.providePaymentRepository(),
                Injection.provideRatingRepository(),
                Injection.provideChatRepository(),
                Injection.provideChatMessagesRepository(), Injection.provideRecommendationRepository(), Injection.provideAnalyticsRepository());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing in onResume and releasing in onPause keeps the two calls paired, which the
        // presenter's unsubscribe relies on because it touches every subscription that subscribe
        // created.
        presenter.subscribe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    /**
     * Hook for subclasses to supply a different view; if it is overridden, that view's
     * setPresenter must fill the presenter field, because onResume and onPause depend on it.
     */
    protected AppDataChangesListenerContract.View provideConsultationListenerView() {
        return consultationListenerView;
    }

}
