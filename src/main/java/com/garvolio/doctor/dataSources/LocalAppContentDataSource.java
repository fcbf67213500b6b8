/*
 * Builds the InfoItem lists for the app's static screens from string-array resources. Titles,
 * texts and icons are paired by index. Each list has one item per title, so each companion texts
 * array, and each fixed icon list, must have at least as many entries as its titles array, or get
 * throws IndexOutOfBoundsException. Nothing is cached: every call reads the resources again and
 * returns a new list.
 */
package com.garvolio.doctor.dataSources;

import android.content.Context;

import com.garvolio.doctor.R;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.ILocalAppContentDataSource;
import com.garvolio.doctor.models.InfoItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalAppContentDataSource implements ILocalAppContentDataSource {

    /**
     * Created once and then shared, so the first context passed decides which application context
     * is used.
     */
    private static LocalAppContentDataSource instance = null;

    private Context context;


    public static LocalAppContentDataSource getInstance(final Context context) {
        if (instance == null) {
            instance = new LocalAppContentDataSource(context);
        }

        return instance;
    }

    private LocalAppContentDataSource(final Context context) {
        // Only the application context is kept, so the singleton never holds on to the Activity
        // that first called getInstance.
        this.context = context.getApplicationContext();
    }

    @Override
    public List<InfoItem> getTreatmentInfoList() {
        final List<InfoItem> infoItemList = new ArrayList<>();

        List<String> titlesList = getStringListFromResources(R.array.what_we_treat_titles);
        final List<String> textList = getStringListFromResources(R.array.what_we_treat_texts);
        // Six icons, so the treatment titles array may have at most six entries. The first title
        // gets the magnifier icon, the sixth the page-with-magnifier icon.
        final List<Integer> imageList = Arrays.asList(
                R.drawable.ic_magnifier, R.drawable.ic_pills,
                R.drawable.ic_phonendoscope, R.drawable.ic_people_chatting,
                R.drawable.ic_page_with_text, R.drawable.ic_page_with_magnifier);

        for (int i = 0; i < titlesList.size(); i++) {
            final InfoItem infoItem = new InfoItem(titlesList.get(i), textList.get(i), imageList.get(i));
            infoItemList.add(infoItem);
        }

        return infoItemList;
    }

    @Override
    public List<InfoItem> getInstructionList() {
        final List<InfoItem> infoItemList = new ArrayList<>();

        List<String> titlesList = getStringListFromResources(R.array.how_does_it_work_titles);
        final List<String> textList = getStringListFromResources(R.array.how_does_it_work_texts);

        for (int i = 0; i < titlesList.size(); i++) {
            // Every instruction step uses the same dot icon, so only the two string arrays need to
            // match in length.
            final InfoItem infoItem = new InfoItem(titlesList.get(i), textList.get(i), R.drawable.ic_blue_dot);
            infoItemList.add(infoItem);
        }

        return infoItemList;
    }

    @Override
    public List<InfoItem> getFAQList() {
        final List<InfoItem> infoItemList = new ArrayList<>();

        List<String> titlesList = getStringListFromResources(R.array.faq_titles);
        final List<String> textList = getStringListFromResources(R.array.faq_texts);

        for (int i = 0; i < titlesList.size(); i++) {
            final InfoItem infoItem = new InfoItem(titlesList.get(i), textList.get(i));
            infoItemList.add(infoItem);
        }

        return infoItemList;
    }

    @Override
    public List<InfoItem> getProfileMenuList() {
        final List<InfoItem> infoItemList = new ArrayList<>();

        List<String> titlesList = getStringListFromResources(R.array.profile_menu_titles);

        for (int i = 0; i < titlesList.size(); i++) {
            final InfoItem infoItem = new InfoItem(titlesList.get(i));
            infoItemList.add(infoItem);
        }

        return infoItemList;
    }

    @Override
    public List<InfoItem> getDoctorList() {
        final List<InfoItem> infoItemList = new ArrayList<>();

        List<String> titlesList = getStringListFromResources(R.array.doctor_list);

        for (int i = 0; i < titlesList.size(); i++) {
            final InfoItem infoItem = new InfoItem(titlesList.get(i));
            infoItemList.add(infoItem);
        }

        return infoItemList;
    }

    @Override
    public List<InfoItem> getMainScreenMenuList() {
        final List<InfoItem> infoItemList = new ArrayList<>();

        List<String> titlesList = getStringListFromResources(R.array.main_screen_menu_list);
        // Three icons, so the menu titles array may have at most three entries. Items have no
        // text, only a title and an icon.
        final List<Integer> imageList = Arrays.asList(
                R.drawable.ic_cross, R.drawable.ic_gear, R.drawable.ic_question);

        for (int i = 0; i < titlesList.size(); i++) {
            final InfoItem infoItem = new InfoItem(titlesList.get(i), null, imageList.get(i));
            infoItemList.add(infoItem);
        }

        return infoItemList;
    }

    @Override
    public List<InfoItem> getImageLoadingChoiceList() {
        final List<InfoItem> infoItemList = new ArrayList<>();

        List<String> titlesList = getStringListFromResources(R.array.image_loading_choice_list);

        for (int i = 0; i < titlesList.size(); i++) {
            final InfoItem infoItem = new InfoItem(titlesList.get(i));
            infoItemList.add(infoItem);
        }

        return infoItemList;
    }

    @Override
    public List<InfoItem> getUserAgreement() {
        final List<InfoItem> infoItemList = new ArrayList<>();

        List<String> titlesList = getStringListFromResources(R.array.user_agreement_titles);
        final List<String> textList = getStringListFromResources(R.array.user_agreement_texts);

        for (int i = 0; i < titlesList.size(); i++) {
            final InfoItem infoItem = new InfoItem(titlesList.get(i), textList.get(i));
            infoItemList.add(infoItem);
        }

        return infoItemList;
    }

    private List<String> getStringListFromResources(int arrayId) {
        // Arrays.asList returns a fixed-size list backed by the resource array, so callers must
        // not add to or remove from it.
        return Arrays.asList(context.getResources().getStringArray(arrayId));
    }
}
