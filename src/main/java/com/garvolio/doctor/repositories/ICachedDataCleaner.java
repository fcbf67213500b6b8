/*
 * Declares one operation for wiping all locally held data.
 */
package com.garvolio.doctor.repositories;

public interface ICachedDataCleaner {
    void clearAllLocalData();
}
