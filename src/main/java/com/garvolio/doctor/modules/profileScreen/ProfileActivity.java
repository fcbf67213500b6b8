/*
 * Shows the user's name, contact data and child details, a tappable menu built from a list, and a
 * logout item in the options menu. Building ProfilePresenter in onCreate registers it here through
 * setPresenter. onResume and onPause then subscribe and unsubscribe it, so user updates reach the
 * screen only while it is in the foreground. Taps on menu rows, the logout item and the
 * confirmation dialog's positive button go to the presenter, which calls back into the view
 * methods below.
 */
package com.garvolio.doctor.modules.profileScreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.InfoItem;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.modules.bottomMenuFragment.BottomMenuPresenter;
import com.garvolio.doctor.modules.confirmationDialogFragment.ConfirmationDialogFragment;
import com.garvolio.doctor.modules.supportSuccessDialogFragment.ConfirmationDialogListener;
import com.garvolio.doctor.modules.toolbar.ToolbarActivity;
import com.garvolio.doctor.modules.toolbar.ToolbarPresenter;

import java.util.List;

public class ProfileActivity extends ToolbarActivity implements ProfileContract.View {
    private ProfileContract.Presenter presenter;
    /**
     * Each menu row carries its list index as an Integer tag, set in showProfileMenuList, and the
     * presenter maps that index to a screen.
     */
    private View.OnClickListener menuItemClickListener = v -> {
        presenter.onMenuItemClicked((Integer) v.getTag());
    };
    private TextView tvEmail;
    private TextView tvPhone;
    private TextView tvName;
    private TextView tvChildInfo;
    private LinearLayout llMenu;
    /**
     * Only the positive button reaches the presenter; negative and neutral fall back to the
     * interface's default methods.
     */
    private ConfirmationDialogListener confirmationDialogListener = new ConfirmationDialogListener() {
        @Override
        public void onPositiveButtonClicked() {
            presenter.onConfirmationFragmentPositiveButtonClicked();
        }

        @Override
        public void onNegativeButtonClicked() {
            ConfirmationDialogListener.super.onNegativeButtonClicked();
        }

        @Override
        public void onNeutralButtonClicked() {
            ConfirmationDialogListener.super.onNeutralButtonClicked();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initUI();

        createBottomMenu(BottomMenuPresenter.SCREEN_CODE_PROFILE);

        new ToolbarPresenter(provideToolbarView(), R.string.toolbar_title_profile);
        // The constructor calls setPresenter on this activity, so presenter is set here, before
        // onResume first uses it.
        new ProfilePresenter(this, Injection.provideUserRepository(AppContext.getInstance()),
                Injection.provideAppContentRepository(AppContext.getInstance()),
                Injection.provideAnalyticsRepository());
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_log_out, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The logout item counts as handled; any other item is left to the superclass, and its
        // result is returned.
        boolean retValue = true;

        // Handle item selection
        switch (item.getItemId()) {

            case R.id.logout:
                presenter.onBtnLogoutClicked();
                break;

            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

    @Override
    public void setPresenter(ProfileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void initUI() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvEmail = (TextView) findViewById(R.id.tv_email);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvChildInfo = (TextView) findViewById(R.id.tv_child_info);
        llMenu = (LinearLayout) findViewById(R.id.ll_menu);
    }

    @Override
    public void showProfileMenuList(List<InfoItem> infoList) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int i = 0;
        // Rows are appended to llMenu without clearing it first, so this expects a single call;
        // the presenter calls it only when its cached list is first loaded.
        for(InfoItem infoItem: infoList) {
            // Passing false for attachToRoot gives the row llMenu's layout params, and addView
            // below attaches it.
            View view = inflater.inflate(R.layout.white_list_item, llMenu, false);
            TextView title = view.findViewById(R.id.tv_title);
            title.setText(infoItem.getTitle());
            ImageView ivImage = view.findViewById(R.id.iv_image);
            ivImage.setVisibility(View.GONE);
            llMenu.addView(view);
            // Hides the divider of the row whose item is last in the list by lastIndexOf, so no
            // divider trails the final row; with 8 items, only the row at index 7 loses its
            // divider.
            if (infoList.lastIndexOf(infoItem) == infoList.size() - 1) {
                View divider = view.findViewById(R.id.divider);
                divider.setVisibility(View.GONE);
            }
            // Tags run 0, 1, 2 and so on in list order, matching the cases in
            // ProfilePresenter.onMenuItemClicked.
            view.setTag(i++);
            view.setOnClickListener(menuItemClickListener);
        }
    }

    @Override
    public void openScreen(Class<? extends Activity> activityClass) {
        startActivity(new Intent(ProfileActivity.this, activityClass));
    }

    @Override
    public void showUserInfo(User user) {
        tvName.setText(user.getFullName());
        tvEmail.setText(user.getEmail());
        tvPhone.setText(user.getPhone());
        if (user.hasChild()) {
            tvChildInfo.setVisibility(View.VISIBLE);
            // Joins the localized child label, a space, the child's name, a comma, a line break
            // and then the age string.
            tvChildInfo.setText(getResources().getString(R.string.child) + " " + user.getChildName()+ ",\n" + user.getChildAgeString());
        } else {
            tvChildInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void openFragmentLogout() {
        // Asks the logout question with logout and do-not-logout button labels;
        // confirmationDialogListener sends the positive choice to the presenter.
        ConfirmationDialogFragment.showConfirmationDialog(R.string.are_you_sure_you_want_to_log_out,
                R.string.logout, R.string.do_not_logout, this,
                getSupportFragmentManager(), confirmationDialogListener);
    }
}
