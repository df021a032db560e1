/*
 * Maps a data export document to Java objects for Gson. The top-level object holds one device info
 * object, one profile and one list per kind of record, and each record kind is an inner class
 * whose fields map to JSON keys. @SerializedName fixes a field's JSON key, so the Java field can
 * be renamed while the key stays the same; fields without the annotation use their own names under
 * Gson's default naming. @Expose has an effect only when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation, and in that case every field without it is skipped.
 */
package com.hp.pregnancy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExportData {
    /**
     * A single object under the key deviceinfo, not a list.
     */
    @SerializedName("deviceinfo")
    @Expose
    private Deviceinfo deviceinfo;
    @SerializedName("profile")
    @Expose
    private Profile profile;

    /**
     * Each list field starts null, not empty, so readers must check for null before iterating. By
     * default Gson leaves a null list out of the JSON it writes and writes an empty one as [].
     */
    @SerializedName("todo")
    @Expose
    private List<Todo> todo = null;
    @SerializedName("phone")
    @Expose
    private List<Phone> phone = null;
    /**
     * The key is babynames, all lower case. Gson matches keys case-sensitively, so this list and
     * the babyNames list further down hold two separate JSON values, each with its own getter and
     * setter.
     */
    @SerializedName("babynames")
    @Expose
    private List<BabyNames> babynames = null;

    @SerializedName("contractions")
    @Expose
    private List<Contraction> contractions = null;

    @SerializedName("weeknotes")
    @Expose
    private List<Weeknote> weeknotes = null;

    @SerializedName("weight")
    @Expose
    private List<Weight> weight = null;

    @SerializedName("birthplan")
    @Expose
    private List<Birthplan> birthplan = null;

    @SerializedName("shopping")
    @Expose
    private List<Shopping> shopping = null;

    @SerializedName("doctorvisit")
    @Expose
    private List<Doctorvisit> doctorvisit = null;


    /**
     * The key is babyNames with a capital N. This list is filled and read apart from babynames
     * above.
     */
    @SerializedName("babyNames")
    @Expose
    private List<BabyNames> babyNames = null;

    /**
     * The field name is plural, but the JSON key is the singular hospitalbag.
     */
    @SerializedName("hospitalbag")
    @Expose
    private List<Hospitalbag> hospitalbags = null;


    @SerializedName("kickcounters")
    @Expose
    private List<Kickcounter> kickcounters = null;

    @SerializedName("mybelly")
    @Expose
    private List<Mybelly> mybelly = null;

    /**
     * Getters return the stored list itself and setters store the list they are given, so changes
     * made through a returned list appear in this object.
     */
    public List<Mybelly> getMybelly() {
        return mybelly;
    }

    public void setMybelly(List<Mybelly> mybelly) {
        this.mybelly = mybelly;
    }

    public List<Todo> getTodo() {
        return todo;
    }

    public void setTodo(List<Todo> todo) {
        this.todo = todo;
    }

    public List<Phone> getPhone() {
        return phone;
    }

    public void setPhone(List<Phone> phone) {
        this.phone = phone;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public List<BabyNames> getBabynames() {
        return babynames;
    }

    public void setBabynames(List<BabyNames> babynames) {
        this.babynames = babynames;
    }

    public List<Contraction> getContractions() {
        return contractions;
    }

    public void setContractions(List<Contraction> contractions) {
        this.contractions = contractions;
    }

    public List<Weeknote> getWeeknotes() {
        return weeknotes;
    }

    public void setWeeknotes(List<Weeknote> weeknotes) {
        this.weeknotes = weeknotes;
    }

    public List<Weight> getWeight() {
        return weight;
    }

    public void setWeight(List<Weight> weight) {
        this.weight = weight;
    }

    public List<Birthplan> getBirthplan() {
        return birthplan;
    }

    public void setBirthplan(List<Birthplan> birthplan) {
        this.birthplan = birthplan;
    }

    public List<Shopping> getShopping() {
        return shopping;
    }

    public void setShopping(List<Shopping> shopping) {
        this.shopping = shopping;
    }

    public Deviceinfo getDeviceinfo() {
        return deviceinfo;
    }

    public void setDeviceinfo(Deviceinfo deviceinfo) {
        this.deviceinfo = deviceinfo;
    }

    public List<Doctorvisit> getDoctorvisit() {
        return doctorvisit;
    }

    public void setDoctorvisit(List<Doctorvisit> doctorvisit) {
        this.doctorvisit = doctorvisit;
    }


    public List<BabyNames> getBabyNames() {
        return babyNames;
    }

    public void setBabyNames(List<BabyNames> babyNames) {
        this.babyNames = babyNames;
    }

    public List<Hospitalbag> getHospitalbags() {
        return hospitalbags;
    }

    public void setHospitalbags(List<Hospitalbag> hospitalbags) {
        this.hospitalbags = hospitalbags;
    }

    public List<Kickcounter> getKickcounters() {
        return kickcounters;
    }

    public void setKickcounters(List<Kickcounter> kickcounters) {
        this.kickcounters = kickcounters;
    }

    /**
     * Like every nested type here, this is a non-static inner class, so each instance is tied to
     * an enclosing ExportData. All three values are plain strings; lastActive is not parsed as a
     * time.
     */
    public class Deviceinfo {

        @SerializedName("accountInfo")
        @Expose
        private String accountInfo;

        @SerializedName("lastActive")
        @Expose
        private String lastActive;

        @SerializedName("deviceInfo")
        @Expose
        private String deviceInfo;

        public String getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(String accountInfo) {
            this.accountInfo = accountInfo;
        }

        public String getLastActive() {
            return lastActive;
        }

        public void setLastActive(String lastActive) {
            this.lastActive = lastActive;
        }

        public String getDeviceInfo() {
            return deviceInfo;
        }

        public void setDeviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
        }
    }

    public class Shopping {
        /**
         * A boxed Boolean, so an absent key leaves it null, which is different from false.
         */
        @SerializedName("tobuy")
        @Expose
        private Boolean tobuy;

        @SerializedName("categoryString")
        @Expose
        private String categoryString;

        @SerializedName("detail")
        @Expose
        private String detail;

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public Boolean getTobuy() {
            return tobuy;
        }

        public void setTobuy(Boolean tobuy) {
            this.tobuy = tobuy;
        }

        public String getCategoryString() {
            return categoryString;
        }

        public void setCategoryString(String categoryString) {
            this.categoryString = categoryString;
        }
    }


    /**
     * Has no annotations and uses package-private fields. Gson still reads fields of any access
     * level, so by default these map to the keys name, genderString and isFav. isFav follows the
     * field name, not the isFav or setFav method names.
     */
    public class BabyNames {
        String name;
        String genderString;
        boolean isFav;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGenderString() {
            return genderString;
        }

        public void setGenderString(String genderString) {
            this.genderString = genderString;
        }

        public boolean isFav() {
            return isFav;
        }

        public void setFav(boolean fav) {
            isFav = fav;
        }
    }

    public class Contraction {
        /**
         * The JSON key differs from the field name: startTime holds the value under
         * startTimeAndEndTime, and duration and interval come from durationStr and intervalStr.
         * All three stay as text and are not parsed.
         */
        @SerializedName("startTimeAndEndTime")
        private String startTime;
        @SerializedName("durationStr")
        private String duration;
        @SerializedName("intervalStr")
        private String interval;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getInterval() {
            return interval;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }
    }

    public class Weight {
        /**
         * The date is read from the key dateMonth. weight has no annotation, so it maps to the key
         * weight and holds a nested object, not a number.
         */
        @SerializedName("dateMonth")
        private String date;
        private Mweight weight;

        public Mweight getWeight() {
            return weight;
        }

        public void setWeight(Mweight weight) {
            this.weight = weight;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Wraps one string taken from the key weightString. Doctorvisit reuses this type for its
         * own weight, so changing it changes the shape of both records.
         */
        public class Mweight {
            @SerializedName("weightString")
            private String allWeight;

            public String getAllWeight() {
                return allWeight;
            }

            public void setAllWeight(String allWeight) {
                this.allWeight = allWeight;
            }
        }
    }

    public class Weeknote {
        /**
         * A boxed Integer, so a missing week stays null rather than 0.
         */
        @SerializedName("week")
        @Expose
        private Integer week;
        @SerializedName("note")
        @Expose
        private String note;

        /**
         * No annotations, so this maps to the key photoFile by field name.
         */
        private String photoFile;

        public String getPhotoFile() {
            return photoFile;
        }

        public void setPhotoFile(String photoFile) {
            this.photoFile = photoFile;
        }

        public Integer getWeek() {
            return week;
        }

        public void setWeek(Integer week) {
            this.week = week;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

    public class Doctorvisit {
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("contact")
        @Expose
        private String contact;
        @SerializedName("professionString")
        @Expose
        private String professionString;

        /**
         * Under the key weight this expects an object with a weightString member, the same shape
         * as Weight uses, not a bare number.
         */
        @SerializedName("weight")
        @Expose
        private Weight.Mweight weight;

        /**
         * bloodhigh, bloodlow and heartrate are boxed Integers, so a missing key stays null
         * instead of becoming 0.
         */
        @SerializedName("bloodhigh")
        @Expose
        private Integer bloodhigh;
        @SerializedName("bloodlow")
        @Expose
        private Integer bloodlow;
        @SerializedName("heartrate")
        @Expose
        private Integer heartrate;

        public Integer getBloodhigh() {
            return bloodhigh;
        }

        public void setBloodhigh(Integer bloodhigh) {
            this.bloodhigh = bloodhigh;
        }

        public Integer getBloodlow() {
            return bloodlow;
        }

        public void setBloodlow(Integer bloodlow) {
            this.bloodlow = bloodlow;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public Integer getHeartrate() {
            return heartrate;
        }

        public void setHeartrate(Integer heartrate) {
            this.heartrate = heartrate;
        }

        public Weight.Mweight getWeight() {
            return weight;
        }

        public void setWeight(Weight.Mweight weight) {
            this.weight = weight;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getProfessionString() {
            return professionString;
        }

        public void setProfessionString(String professionString) {
            this.professionString = professionString;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


    }

    public class Mybelly {
        /**
         * Neither field has an annotation. month is a primitive int, so if the key is missing it
         * stays at 0.
         */
        String photoFile;
        int month;

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public String getPhotoFile() {
            return photoFile;
        }

        public void setPhotoFile(String photoFile) {
            this.photoFile = photoFile;
        }
    }

    /**
     * Has the same shape as Hospitalbag, detail plus categoryString, but is a separate type under
     * its own list key.
     */
    public class Birthplan {
        @SerializedName("detail")
        @Expose
        private String detail;
        @SerializedName("categoryString")
        @Expose
        private String categoryString;

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getCategoryString() {
            return categoryString;
        }

        public void setCategoryString(String categoryString) {
            this.categoryString = categoryString;
        }
    }

    public class Todo {
        @SerializedName("detail")
        @Expose
        private String detail;
        /**
         * A boxed Boolean, so null means the key was absent, which is different from an item
         * marked not complete.
         */
        @SerializedName("complete")
        @Expose
        private Boolean complete;

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public Boolean getComplete() {
            return complete;
        }

        public void setComplete(Boolean complete) {
            this.complete = complete;
        }
    }

    public class Phone {

        private String name;
        /**
         * A package-private int with no annotation. Gson still maps it, under the key pk, and a
         * missing value leaves it at 0.
         */
        int pk;
        private String number;
        private String profession;

        public int getPk() {
            return pk;
        }

        public void setPk(int pk) {
            this.pk = pk;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

    }

    public class Profile {

        @SerializedName("lastname")
        @Expose
        private String lastname;

        @SerializedName("duedate")
        @Expose
        private String duedate;

        @SerializedName("locationString")
        @Expose
        private String locationString;

        @SerializedName("relationshipString")
        @Expose
        private String relationshipString;

        @SerializedName("genderString")
        @Expose
        private String genderString;

        @SerializedName("name")
        @Expose
        private String name;
        private String accountInfo;
        private String lastBackupTime;
        private String dateOfBirth;

        private String photoFile;

        public String getPhotoFile() {
            return photoFile;
        }

        public void setPhotoFile(String photoFile) {
            this.photoFile = photoFile;
        }

        public String getLocationString() {
            return locationString;
        }

        public void setLocationString(String locationString) {
            this.locationString = locationString;
        }

        public String getLastname() {
            return lastname;
        }

        public void setLastname(String lastname) {
            this.lastname = lastname;
        }

        public String getRelationshipString() {
            return relationshipString;
        }

        public void setRelationshipString(String relationshipString) {
            this.relationshipString = relationshipString;
        }

        public String getGenderString() {
            return genderString;
        }

        public void setGenderString(String genderString) {
            this.genderString = genderString;
        }

        public String getDuedate() {
            return duedate;
        }

        public void setDuedate(String duedate) {
            this.duedate = duedate;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccountInfo() {
            return accountInfo;
        }

        public void setAccountInfo(String accountInfo) {
            this.accountInfo = accountInfo;
        }

        public String getLastBackupTime() {
            return lastBackupTime;
        }

        public void setLastBackupTime(String lastBackupTime) {
            this.lastBackupTime = lastBackupTime;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public void setDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }
    }

    public class Hospitalbag {
        /**
         * Same detail and categoryString keys as Birthplan and Shopping, but stored in the
         * hospitalbag list.
         */
        @SerializedName("detail")
        @Expose
        private String detail;

        @SerializedName("categoryString")
        @Expose
        private String categoryString;

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getCategoryString() {
            return categoryString;
        }

        public void setCategoryString(String categoryString) {
            this.categoryString = categoryString;
        }
    }

    public class Kickcounter {


        /**
         * startTime is read from timeStartStr, and duration from durationStr, the same key that
         * Contraction uses for its duration.
         */
        @SerializedName("timeStartStr")
        private String startTime;
        @SerializedName("durationStr")
        private String duration;
        /**
         * date, kicks and succesful map by field name. kicks is a primitive int that defaults to
         * 0, and succesful is stored as a String rather than a boolean.
         */
        private String date;
        private int kicks;
        private String succesful;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public int getKicks() {
            return kicks;
        }

        public void setKicks(int kicks) {
            this.kicks = kicks;
        }

        public String getSuccesful() {
            return succesful;
        }

        public void setSuccesful(String succesful) {
            this.succesful = succesful;
        }
    }
}
