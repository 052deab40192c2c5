package com.selrivia.practiceapp.adurobeans;

/**
 * Request bean. decree selects the server call ("get_daily_goal"), and param names the course and the day.
 */
public class GetGoalRequest extends Audro {

    private GetGoalRequestResponse param;

    public GetGoalRequestResponse getParam() {
        return param;
    }

    public void setParam(GetGoalRequestResponse param) {
        this.param = param;
    }

    /**
     * Daily goal parameters: course code, package code (unique_code) and the date as yyyy-MM-dd.
     */
    public static class GetGoalRequestResponse {

        private String course_code;
        private String unique_code;
        private String date_time;

        public String getCourse_code() {
            return course_code;
        }

        public void setCourse_code(String course_code) {
            this.course_code = course_code;
        }

        public String getUnique_code() {
            return unique_code;
        }

        public void setUnique_code(String unique_code) {
            this.unique_code = unique_code;
        }

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }
    }
}
