/*
 * Inflates the three tab rows and the unread counter, hands each row click to the presenter, and
 * carries out the presenter's calls by selecting a row, updating the counter or starting the
 * matching activity. setPresenter must run before the fragment resumes, because onResume calls
 * presenter.subscribe and every click listener dereferences the presenter field when it fires.
 */
package com.garvolio.doctor.modules.bottomMenuFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvolio.doctor.databinding.FragmentBottomMenuBinding;
import com.garvolio.doctor.modules.consultationHistoryScreens.consultationHistoryScreen.ConsultationHistoryActivity;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.profileScreen.ProfileActivity;

/**
 * The bottom menu placed in the layouts of the main, history and profile screens; its presenter is
 * built by BaseActivity.createBottomMenu and subscribed while the fragment is resumed.
 */
public class BottomMenuFragment extends Fragment implements BottomMenuContract.View {

    private FragmentBottomMenuBinding binding;
    private BottomMenuContract.Presenter presenter;

    /**
     * The lambdas read the presenter field when clicked, not when created, so they use whichever
     * presenter setPresenter stored last.
     */
    private View.OnClickListener mainScreenTabClickListener = v -> presenter.onMainScreenTabClicked();
    private View.OnClickListener historyTabClickListener = v -> presenter.onHistoryTabClicked();
    private View.OnClickListener profileTabClickListener = v -> presenter.onProfileTabClicked();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned root itself.
        binding = FragmentBottomMenuBinding.inflate(inflater, container, false);

        binding.llMainScreen.setOnClickListener(mainScreenTabClickListener);
        binding.llHistory.setOnClickListener(historyTabClickListener);
        binding.llProfile.setOnClickListener(profileTabClickListener);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing on pause stops counter updates while the screen is hidden; the next resume
        // subscribes again and marks the tab again.
        presenter.unsubscribe();
    }

    @Override
    public void setPresenter(BottomMenuContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Selecting a tab's row selects its icon and title too, which switch to their selected colour.
     */
    @Override
    public void markMainScreenTab() {
        // Nothing here ever sets a row back to unselected, so a mark lasts for the fragment's
        // life.
        binding.llMainScreen.setSelected(true);
    }

    @Override
    public void markHistoryTab() {
        binding.llHistory.setSelected(true);
    }

    @Override
    public void markProfileTab() {
        binding.llProfile.setSelected(true);
    }

    @Override
    public void showUnreadRecommendationsCount(int count) {
        // The text is set even for zero, but zero or less hides the badge; for example 3 shows "3"
        // and 0 shows nothing.
        binding.tvUnreadRecommendations.setText(String.valueOf(count));
        binding.tvUnreadRecommendations.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void openMainScreen() {
        openScreen(MainActivity.class);
    }

    @Override
    public void openHistoryScreen() {
        openScreen(ConsultationHistoryActivity.class);
    }

    @Override
    public void openProfileScreen() {
        openScreen(ProfileActivity.class);
    }

    /**
     * Brings back an open tab screen instead of stacking a second one.
     */
    private void openScreen(Class<?> screenClass) {
        Intent intent = new Intent(getActivity(), screenClass);
        // With SINGLE_TOP as well as CLEAR_TOP, an existing instance receives the intent through
        // onNewIntent instead of being finished and created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
