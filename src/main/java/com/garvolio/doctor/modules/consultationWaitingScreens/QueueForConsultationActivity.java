/*
 * Hosts the waiting screen shared by three variants, and subclasses pick a variant by overriding
 * initUI. onCreate inflates the layout and lets initUI find the views and set screenType. It then
 * builds a presenter with that type. Button clicks go to the presenter, which calls back
 * closeScreen. The order matters: initUI must run before the presenter is built.
 */
package com.garvolio.doctor.modules.consultationWaitingScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.consultationCostScreen.ConsultationCostActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;
import com.garvolio.doctor.widgets.CustomizableImageButton;

public class QueueForConsultationActivity extends ToolbarActivity implements QueueForConsultationContract.View {

    /**
     * These values must equal the presenter's own constants, since the int is passed across and
     * compared there.
     */
    protected static final int SCREEN_TYPE_ALL_DOCTORS_ARE_BUSY = 0;
    protected static final int SCREEN_TYPE_QUEUE_FOR_CONSULTATION = 1;
    protected static final int SCREEN_TYPE_CANNOT_CONSULT_NOW = 2;

    protected int screenType;

    protected QueueForConsultationContract.Presenter presenter;

    protected CustomizableImageButton blueButton;
    protected TextView btnCancel;
    protected TextView tvTitle;
    protected TextView tvDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_for_consultation);

        // Runs first so that the subclass override has set screenType before it is handed to the
        // presenter below.
        initUI();
        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_oops);
        presenter = new QueueForConsultationPresenter(this, Injection.provideAnalyticsRepository(), screenType);
        presenter.subscribe();
    }

    @Override
    public void setPresenter(QueueForConsultationContract.Presenter presenter) {
        // Called from the presenter's constructor, so the field is already set when the assignment
        // in onCreate stores the same object.
        this.presenter = presenter;
    }

    /**
     * Initializes UI elements.
     */
    protected void initUI() {
        screenType = SCREEN_TYPE_QUEUE_FOR_CONSULTATION;
        blueButton = (CustomizableImageButton) findViewById(R.id.blue_button);
        btnCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDescription = (TextView) findViewById(R.id.tv_description);

        blueButton.setOnClickListener(btnContinueClickListener);
        btnCancel.setOnClickListener(btnCancelClickListener);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void openConsultationCostScreen() {
        startActivity(new Intent(this, ConsultationCostActivity.class));
    }

    /* 										Listeners     							  								 */

    private View.OnClickListener btnContinueClickListener = v -> presenter.onBtnContinueClicked();

    /**
     * Protected so that a subclass can attach it to another button; like the other listener, it
     * reads presenter at click time.
     */
    protected View.OnClickListener btnCancelClickListener = v -> presenter.onBtnCancelClicked();
}
