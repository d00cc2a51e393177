/*
 * Mutable holder for the counts of stored image-sync entries and the two flags derived from them,
 * built by checkIsThereAssignmentDataForUpdate.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment.assignmentapihelper;

public class CheckLocalCountModel {
    /**
     * hasFailedSync is true whenever failedCount is above zero or the force flag is set. The force
     * flag is set when either count exceeds four or their sum exceeds six.
     */
    boolean hasFailedSync, forceToUpdateLocallySavedData;
    /**
     * failedCount covers statuses "1", "2" and "3"; uploadOnProgress covers status "10".
     */
    int failedCount, uploadOnProgress;

    public CheckLocalCountModel(boolean hasFailedSync, boolean forceToUpdateLocallySavedData, int failedCount, int uploadOnProgress) {
        this.hasFailedSync = hasFailedSync;
        this.forceToUpdateLocallySavedData = forceToUpdateLocallySavedData;
        this.failedCount = failedCount;
        this.uploadOnProgress = uploadOnProgress;
    }

    public boolean isHasFailedSync() {
        return hasFailedSync;
    }

    public void setHasFailedSync(boolean hasFailedSync) {
        this.hasFailedSync = hasFailedSync;
    }

    public boolean getForceToUpdateLocallySavedData() {
        return forceToUpdateLocallySavedData;
    }

    public void setForceToUpdateLocallySavedData(boolean forceToUpdateLocallySavedData) {
        this.forceToUpdateLocallySavedData = forceToUpdateLocallySavedData;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    public int getUploadOnProgress() {
        return uploadOnProgress;
    }

    public void setUploadOnProgress(int uploadOnProgress) {
        this.uploadOnProgress = uploadOnProgress;
    }
}
