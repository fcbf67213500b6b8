/*
 * Process-wide single instance that forwards every content query to one local data source. It
 * returns the source's lists as they come, with no caching of its own. It implements the same
 * interface as the source, so callers can use either one.
 */
package com.garvolio.doctor.repositories;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.ILocalAppContentDataSource;
import com.garvolio.doctor.models.InfoItem;

import java.util.List;

/**
 * A repository which is intended to control access to the app's static content through
 * localAppContentDataSource
 */
public class AppContentRepository implements ILocalAppContentDataSource {

    /**
     * Null until the first getInstance call, then kept for the life of the process.
     */
    private static AppContentRepository instance = null;

    private ILocalAppContentDataSource localAppContentDataSource;

    /**
     * Only the first call's data source is kept. Later calls return the same instance and ignore
     * their argument, so a second call with a different source still reads from the first.
     */
    public static AppContentRepository getInstance(ILocalAppContentDataSource localAppContentDataSource) {
        if (instance == null) {
            instance = new AppContentRepository(localAppContentDataSource);
        }
        return instance;
    }

    /**
     * Private, so the only way to get an instance is through getInstance.
     */
    private AppContentRepository(ILocalAppContentDataSource localAppContentDataSource) {
        this.localAppContentDataSource = localAppContentDataSource;
    }

    @Override
    public List<InfoItem> getFAQList() {
        return localAppContentDataSource.getFAQList();
    }

    @Override
    public List<InfoItem> getUserAgreement() {
        return localAppContentDataSource.getUserAgreement();
    }

    @Override
    public List<InfoItem> getMainScreenMenuList() {
        return localAppContentDataSource.getMainScreenMenuList();
    }

    @Override
    public List<InfoItem> getTreatmentInfoList() {
        return localAppContentDataSource.getTreatmentInfoList();
    }

    @Override
    public List<InfoItem> getImageLoadingChoiceList() {
        return localAppContentDataSource.getImageLoadingChoiceList();
    }

    @Override
    public List<InfoItem> getInstructionList() {
        return localAppContentDataSource.getInstructionList();
    }

    @Override
    public List<InfoItem> getProfileMenuList() {
        return localAppContentDataSource.getProfileMenuList();
    }

    @Override
    public List<InfoItem> getDoctorList() {
        return localAppContentDataSource.getDoctorList();
    }
}
