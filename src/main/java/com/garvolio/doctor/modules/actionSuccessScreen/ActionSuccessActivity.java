/*
 * Confirms a finished action to the user. onCreate inflates the layout, attaches the continue
 * listener, then builds the toolbar presenter and an ActionSucceededPresenter for the action key
 * taken from the intent. That constructor calls setPresenter, so the presenter field is set only
 * from then on, and subscribe must come after it.
 */
package com.garvolio.doctor.modules.actionSuccessScreen;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

public class ActionSuccessActivity extends ToolbarActivity implements ActionSuccessContract.View {
    /**
     * The extra should hold ACTION_PAYMENT_DONE or ACTION_PASSWORD_RESTORING from
     * ActionSucceededPresenter.
     */
    public static final String INTENT_KEY_ACTION = "INTENT_KEY_ACTION";

    private ActionSuccessContract.Presenter presenter;
    private View btnContinue;

    /**
     * The presenter field is read at click time, not when the listener is created, so attaching
     * the listener before the presenter exists is fine.
     */
    private View.OnClickListener btnContinueClickListener = v -> presenter.onBtnContinueClicked();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_success);

        btnContinue = findViewById(R.id.blue_button);
        btnContinue.setOnClickListener(btnContinueClickListener);

        new ToolbarPresenter(provideToolbarView(), false, R.string.toolbar_title_sent);
        // getStringExtra returns null when the extra is absent, and that null reaches the
        // presenter's switch statements.
        new ActionSucceededPresenter(this, getIntent().getStringExtra(INTENT_KEY_ACTION), Injection.provideAnalyticsRepository());
        presenter.subscribe();
    }

    @Override
    public void setPresenter(ActionSuccessContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setTitleText(int text) {
        ((TextView) findViewById(R.id.tv_title)).setText(text);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void openMicCheckScreen() {
    }
}
