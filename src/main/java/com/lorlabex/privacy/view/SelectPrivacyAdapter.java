/*
 * Holds SelectPrivacyData, the row model of the privacy checklist: a clause's text and a tick flag
 * that BasePrivacyPopView.checkAllAgree reads.
 */
package com.lorlabex.privacy.view;

public class SelectPrivacyAdapter {

    /**
     * One privacy clause and whether the user has ticked it.
     */
    public static class SelectPrivacyData {

        private String  message;
        /**
         * Defaults to false, so a new row starts unticked.
         */
        private boolean selectStatus;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean getSelectStatus() {
            return selectStatus;
        }

        public void setSelectStatus(boolean selectStatus) {
            this.selectStatus = selectStatus;
        }
    }
}
