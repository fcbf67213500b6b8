/*
 * Holds the fixed list of three intro pages and sends it to the view on subscribe. Each next tap
 * leads either to the following page or, on the last page, to the finish step.
 */
package com.garvolio.doctor.modules.introScreen;

import com.garvolio.doctor.R;
import com.garvolio.doctor.models.IntroItem;
import com.garvolio.doctor.repositories.AppStateRepository;

import java.util.Arrays;
import java.util.List;

/**
 * Pages through the intro; past the last page it marks the intro as shown and goes on to the main
 * screen, which routes further.
 */
public class IntroPresenter implements IntroContract.Presenter {

    /**
     * Fixed order of the pages, each made from a background drawable, a title string and a
     * description string.
     */
    private final List<IntroItem> introItems = Arrays.asList(
            new IntroItem(R.drawable.intro_background_1, R.string.intro_title_doctor_online,
                    R.string.intro_description_doctor_online),
            new IntroItem(R.drawable.intro_background_2, R.string.intro_title_check_equipment,
                    R.string.intro_description_check_equipment),
            new IntroItem(R.drawable.intro_background_3, R.string.intro_title_recommendations,
                    R.string.intro_description_recommendations));

    private IntroContract.View view;
    private AppStateRepository appStateRepository;

    public IntroPresenter(IntroContract.View view, AppStateRepository appStateRepository) {
        this.view = view;
        this.appStateRepository = appStateRepository;
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        view.showIntroItems(introItems);
    }

    @Override
    public void onBtnNextClicked(int position) {
        // With 3 items, positions 0 and 1 advance to 1 and 2, while position 2 or higher finishes
        // the intro.
        if (position < introItems.size() - 1) {
            view.showIntroPage(position + 1);
        } else {
            // The shown flag is stored before leaving, so it is set by the time the main screen
            // opens.
            appStateRepository.setIntroScreenHasBeenShown();
            view.openMainScreen();
        }
    }
}
