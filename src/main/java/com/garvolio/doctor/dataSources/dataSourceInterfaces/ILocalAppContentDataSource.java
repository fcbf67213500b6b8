/*
 * Declares access to fixed app content: each method returns a List of InfoItem entries for one
 * screen or menu, such as FAQ, agreement or doctors.
 */
package com.garvolio.doctor.dataSources.dataSourceInterfaces;

import com.garvolio.doctor.models.InfoItem;

import java.util.List;

public interface ILocalAppContentDataSource {
    List<InfoItem> getFAQList();

    List<InfoItem> getUserAgreement();

    List<InfoItem> getMainScreenMenuList();

    List<InfoItem> getTreatmentInfoList();

    List<InfoItem> getImageLoadingChoiceList();

    List<InfoItem> getInstructionList();

    List<InfoItem> getProfileMenuList();

    List<InfoItem> getDoctorList();
}
