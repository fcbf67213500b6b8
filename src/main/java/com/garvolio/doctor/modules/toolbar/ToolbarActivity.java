/*
 * Base activity that sets up a support-library Toolbar and exposes a toolbar view for a presenter
 * to drive. A subclass builds a presenter with provideToolbarView() in onCreate, and that
 * presenter's setPresenter call stores it here. onPostCreate runs after onCreate: it finds the
 * toolbar, installs it as the action bar, and calls subscribe so the presenter can apply the title
 * and arrow.
 */
package com.garvolio.doctor.modules.toolbar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.modules.consultationListenerModule.AppDataChangesListenerActivity;

public class ToolbarActivity extends AppDataChangesListenerActivity {

    protected TextView tvActionButton;

    private Toolbar toolbar;
    private ToolbarContract.Presenter presenter;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Before this point the content view must contain a view with this id and presenter must
        // be set; otherwise this method fails.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        presenter.subscribe();
    }

    protected ToolbarContract.View provideToolbarView(){
        return toolbarViewImpl;
    }

    private ToolbarContract.View toolbarViewImpl = new ToolbarContract.View() {

        @Override
        public void setPresenter(ToolbarContract.Presenter presenter) {
            ToolbarActivity.this.presenter = presenter;
        }

        @Override
        public void setTitle(@StringRes Integer titleId) {
            // This resolves to the anonymous class's setTitle(String) below, not the activity's
            // own setTitle, so the text goes into the custom title view.
            setTitle(getString(titleId));
        }

        @Override
        public void setTitle(String title) {
            // Hides the action bar's default title so that only tv_toolbar_title shows text.
            ToolbarActivity.this.getSupportActionBar().setDisplayShowTitleEnabled(false);

            TextView tvTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
            tvTitle.setText(title);
        }

        @Override
        public void setToolbarArrow() {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(ToolbarActivity.this, R.drawable.ic_arrow));
            }
        }

    };

}
