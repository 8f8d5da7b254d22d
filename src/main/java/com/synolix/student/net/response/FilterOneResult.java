/*
 * Holds one teacher record from a search result, filled by Gson, which matches each JSON key to
 * the field carrying the same SerializedName value. It is only data: every method reads or writes
 * one field, and nothing is checked or derived. Because the class implements Serializable, each
 * field must stay a serializable type; all of them are Strings or ints.
 */
package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * removing a field makes earlier serialized copies unreadable.
 */
public class FilterOneResult implements Serializable{
	
	/**
	 * The annotation value, not the Java field name, must match the server key: renaming the field
	 * changes nothing in parsing, while editing the string stops the key from being read.
	 */
	@SerializedName("Id")
    private String id;
	
    /**
     * An int field reads as 0 when the key is absent, so a zero here cannot tell a real zero from
     * a missing value. The same holds for Points, TotalExperienceInYears and the four counters
     * below.
     */
    @SerializedName("TeacherType")
    private int teacherType;
    
    @SerializedName("FirstName")
    private String firstName;
    
    @SerializedName("LastName")
    private String lastName;
    
    /**
     * Both image links are kept as plain text; nothing here checks or loads them.
     */
    @SerializedName("HeadImgUrl")
    private String headImgUrl;
    
    /**
     * Spelled exactly as the key arrives; correcting the spelling in the annotation would leave
     * this field null.
     */
    @SerializedName("BackgroudIntroduction")
    private String backgroudIntroduction;
    
    @SerializedName("TeachingStyle")
    private String teachingStyle;
    
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    
    @SerializedName("ProfileImgUrl")
    private String profileImgUrl;
    
    @SerializedName("Email")
    private String email;
    
    @SerializedName("Points")
    private int points;
    
    @SerializedName("VideoUrl")
    private String videoUrl;
    
    /**
     * Timestamps stay as the raw strings from the response; no parsing happens here, so any date
     * handling belongs to the caller.
     */
    @SerializedName("CreateOn")
    private String createOn;
    
    @SerializedName("LastModifiedOn")
    private String lastModifiedOn;
    
    @SerializedName("TotalExperienceInYears")
    private int totalExperienceInYears;
    
    /**
     * Held as a single string exactly as received; no list is split out of it here.
     */
    @SerializedName("TeachingCategories")
    private String teachingCategories;
    
    /**
     * Stored as text even if the server sends a number; Gson converts a numeric JSON value to its
     * string form.
     */
    @SerializedName("DefaultRedeemPaymentId")
    private String defaultRedeemPaymentId;
    
    @SerializedName("LastOnlineEndTime")
    private String lastOnlineEndTime;
    
    /**
     * Kept as one unparsed string; no structure is read from it in this class.
     */
    @SerializedName("AvailableTeachingTimes")
    private String availableTeachingTimes;
    
    /**
     * The counts are copied as sent; nothing here checks that TotalLikedClass is at most
     * TotalClass.
     */
    @SerializedName("TotalClass")
    private int totalClass;
    
    @SerializedName("TotalLikedClass")
    private int totalLikedClass;
    
    @SerializedName("TotalFavorited")
    private int totalFavorited;
    
    @SerializedName("NumberOfWarnings")
    private int numberOfWarnings;

    /**
     * Getters return the stored value directly, so a String getter yields null for a key the
     * response lacked.
     */
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public int getTeacherType() {
        return teacherType;
    }
    public void setTeacherType(int teacherType) {
        this.teacherType = teacherType;
    }
    public String getFirstName() {
        return firstName;
    }
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
    public String getLastName() {
        return lastName;
    }
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    public String getHeadImgUrl() {
        return headImgUrl;
    }
    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }
    public String getBackgroudIntroduction() {
        return backgroudIntroduction;
    }
    public void setBackgroudIntroduction(String backgroudIntroduction) {
        this.backgroudIntroduction = backgroudIntroduction;
    }
    public String getTeachingStyle() {
        return teachingStyle;
    }
    public void setTeachingStyle(String teachingStyle) {
        this.teachingStyle = teachingStyle;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public String getProfileImgUrl() {
        return profileImgUrl;
    }
    public void setProfileImgUrl(String profileImgUrl) {
        this.profileImgUrl = profileImgUrl;
    }
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public int getPoints() {
        return points;
    }
    public void setPoints(int points) {
        this.points = points;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCreateOn() {
        return createOn;
    }
    public void setCreateOn(String createOn) {
        this.createOn = createOn;
    }
    public String getLastModifiedOn() {
        return lastModifiedOn;
    }
    public void setLastModifiedOn(String lastModifiedOn) {
        this.lastModifiedOn = lastModifiedOn;
    }
    public int getTotalExperienceInYears() {
        return totalExperienceInYears;
    }
    public void setTotalExperienceInYears(int totalExperienceInYears) {
        this.totalExperienceInYears = totalExperienceInYears;
    }
    public String getTeachingCategories() {
        return teachingCategories;
    }
    public void setTeachingCategories(String teachingCategories) {
        this.teachingCategories = teachingCategories;
    }
    public String getDefaultRedeemPaymentId() {
        return defaultRedeemPaymentId;
    }
    public void setDefaultRedeemPaymentId(String defaultRedeemPaymentId) {
        this.defaultRedeemPaymentId = defaultRedeemPaymentId;
    }
    public String getLastOnlineEndTime() {
        return lastOnlineEndTime;
    }
    public void setLastOnlineEndTime(String lastOnlineEndTime) {
        this.lastOnlineEndTime = lastOnlineEndTime;
    }
    public String getAvailableTeachingTimes() {
        return availableTeachingTimes;
    }
    public void setAvailableTeachingTimes(String availableTeachingTimes) {
        this.availableTeachingTimes = availableTeachingTimes;
    }

    public int getTotalClass() {
        return totalClass;
    }
    public void setTotalClass(int totalClass) {
        this.totalClass = totalClass;
    }
    public int getTotalLikedClass() {
        return totalLikedClass;
    }
    public void setTotalLikedClass(int totalLikedClass) {
        this.totalLikedClass = totalLikedClass;
    }
    public int getTotalFavorited() {
        return totalFavorited;
    }
    public void setTotalFavorited(int totalFavorited) {
        this.totalFavorited = totalFavorited;
    }
    public int getNumberOfWarnings() {
        return numberOfWarnings;
    }
    public void setNumberOfWarnings(int numberOfWarnings) {
        this.numberOfWarnings = numberOfWarnings;
    }
}
