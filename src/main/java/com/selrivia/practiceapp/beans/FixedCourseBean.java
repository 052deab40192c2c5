package com.selrivia.practiceapp.beans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

/**
 * The course list of a package as the server sends it (read by Jackson): "courses" is a list of
 * categories (CategoryArr), each holding its courses under CourseArr.courseData.
 */
public class FixedCourseBean {

    /**
     * One category of a package: {"categoryID", "categoryName", "CourseArr": {"courseData": [...]}}.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CategoryArr {

        private String categoryID;
        private String categoryName;
        private CourseArr courseArr;

        public String getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(String categoryID) {
            this.categoryID = categoryID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        /** The server names this key "CourseArr". */
        @JsonProperty("CourseArr")
        public CourseArr getCourseArr() {
            return courseArr;
        }

        @JsonProperty("CourseArr")
        public void setCourseArr(CourseArr courseArr) {
            this.courseArr = courseArr;
        }
    }

    /**
     * The courses of one category.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CourseArr {

        private List<CourseData> courseData;

        public List<CourseData> getCourseData() {
            return courseData;
        }

        public void setCourseData(List<CourseData> courseData) {
            this.courseData = courseData;
        }
    }

    /**
     * One course: edgeID is its course edge id and courseID its course code.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CourseData {

        private String edgeID;
        private String courseID;
        private String name;
        private String desc;
        private String imgPath;

        public String getEdgeID() {
            return edgeID;
        }

        public void setEdgeID(String edgeID) {
            this.edgeID = edgeID;
        }

        public String getCourseID() {
            return courseID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }
}
