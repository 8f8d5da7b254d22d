package com.synolix.student.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * Teacher profile returned by the server, filled by Gson. It has the same keys and field types as
 * QuickMatchOneResult but shares no type with it, so a key changed in one must be changed in the
 * other.
 */
public class getProfileResult {
	
	/**
	 * Id is read as text. Gson also turns a JSON number here into its string form.
	 */
	@SerializedName("Id")
	private String id;
	/**
	 * teacherType and the other int fields stay 0 when their key is absent or null. Callers cannot
	 * tell a real 0 from a missing value.
	 */
	@SerializedName("TeacherType")
	private int teacherType;
	@SerializedName("FirstName")
	private String firstName;
	@SerializedName("LastName")
	private String lastName;
	/**
	 * The image and video URLs are stored exactly as given and are null when their key is missing.
	 */
	@SerializedName("HeadImgUrl")
	private String headImgUrl;
	/**
	 * The key keeps the spelling "Backgroud". Fixing it here would leave this field null on every
	 * parse.
	 */
	@SerializedName("BackgroudIntroduction")
	private String backgroudIntroduction;
	@SerializedName("TeachingStyle")
	private String teachingStyle;
	/**
	 * Phone number and email are plain strings, and no format is checked when parsing.
	 */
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
	 * createOn, lastModifiedOn and lastOnlineEndTime keep the server's time text and are not
	 * parsed here.
	 */
	@SerializedName("CreateOn")
	private String createOn;
	@SerializedName("LastModifiedOn")
	private String lastModifiedOn;
	@SerializedName("TotalExperienceInYears")
	private int totalExperienceInYears;
	/**
	 * Categories and available times arrive as single strings. Any list inside them is left for
	 * the caller to split.
	 */
	@SerializedName("TeachingCategories")
	private String teachingCategories;
	@SerializedName("DefaultRedeemPaymentId")
	private String defaultRedeemPaymentId;
	@SerializedName("LastOnlineEndTime")
	private String lastOnlineEndTime;
	@SerializedName("AvailableTeachingTimes")
	private String availableTeachingTimes;
	/**
	 * The counters are ints, so a value beyond Integer.MAX_VALUE makes Gson parsing fail instead
	 * of wrapping.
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
	 * @return id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id 要设置的 id
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return teacherType
	 */
	public int getTeacherType() {
		return teacherType;
	}
	/**
	 * @param teacherType 要设置的 teacherType
	 */
	public void setTeacherType(int teacherType) {
		this.teacherType = teacherType;
	}
	/**
	 * @return firstName
	 */
	public String getFirstName() {
		return firstName;
	}
	/**
	 * @param firstName 要设置的 firstName
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	/**
	 * @return lastName
	 */
	public String getLastName() {
		return lastName;
	}
	/**
	 * @param lastName 要设置的 lastName
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	/**
	 * @return headImgUrl
	 */
	public String getHeadImgUrl() {
		return headImgUrl;
	}
	/**
	 * @param headImgUrl 要设置的 headImgUrl
	 */
	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}
	/**
	 * @return backgroudIntroduction
	 */
	public String getBackgroudIntroduction() {
		return backgroudIntroduction;
	}
	/**
	 * @param backgroudIntroduction 要设置的 backgroudIntroduction
	 */
	public void setBackgroudIntroduction(String backgroudIntroduction) {
		this.backgroudIntroduction = backgroudIntroduction;
	}
	/**
	 * @return teachingStyle
	 */
	public String getTeachingStyle() {
		return teachingStyle;
	}
	/**
	 * @param teachingStyle 要设置的 teachingStyle
	 */
	public void setTeachingStyle(String teachingStyle) {
		this.teachingStyle = teachingStyle;
	}
	/**
	 * @return phoneNumber
	 */
	public String getPhoneNumber() {
		return phoneNumber;
	}
	/**
	 * @param phoneNumber 要设置的 phoneNumber
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	/**
	 * @return profileImgUrl
	 */
	public String getProfileImgUrl() {
		return profileImgUrl;
	}
	/**
	 * @param profileImgUrl 要设置的 profileImgUrl
	 */
	public void setProfileImgUrl(String profileImgUrl) {
		this.profileImgUrl = profileImgUrl;
	}
	/**
	 * @return email
	 */
	public String getEmail() {
		return email;
	}
	/**
	 * @param email 要设置的 email
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * @return points
	 */
	public int getPoints() {
		return points;
	}
	/**
	 * @param points 要设置的 points
	 */
	public void setPoints(int points) {
		this.points = points;
	}
	/**
	 * @return videoUrl
	 */
	public String getVideoUrl() {
		return videoUrl;
	}
	/**
	 * @param videoUrl 要设置的 videoUrl
	 */
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	/**
	 * @return createOn
	 */
	public String getCreateOn() {
		return createOn;
	}
	/**
	 * @param createOn 要设置的 createOn
	 */
	public void setCreateOn(String createOn) {
		this.createOn = createOn;
	}
	/**
	 * @return lastModifiedOn
	 */
	public String getLastModifiedOn() {
		return lastModifiedOn;
	}
	/**
	 * @param lastModifiedOn 要设置的 lastModifiedOn
	 */
	public void setLastModifiedOn(String lastModifiedOn) {
		this.lastModifiedOn = lastModifiedOn;
	}
	/**
	 * @return totalExperienceInYears
	 */
	public int getTotalExperienceInYears() {
		return totalExperienceInYears;
	}
	/**
	 * @param totalExperienceInYears 要设置的 totalExperienceInYears
	 */
	public void setTotalExperienceInYears(int totalExperienceInYears) {
		this.totalExperienceInYears = totalExperienceInYears;
	}
	/**
	 * @return teachingCategories
	 */
	public String getTeachingCategories() {
		return teachingCategories;
	}
	/**
	 * @param teachingCategories 要设置的 teachingCategories
	 */
	public void setTeachingCategories(String teachingCategories) {
		this.teachingCategories = teachingCategories;
	}
	/**
	 * @return defaultRedeemPaymentId
	 */
	public String getDefaultRedeemPaymentId() {
		return defaultRedeemPaymentId;
	}
	/**
	 * @param defaultRedeemPaymentId 要设置的 defaultRedeemPaymentId
	 */
	public void setDefaultRedeemPaymentId(String defaultRedeemPaymentId) {
		this.defaultRedeemPaymentId = defaultRedeemPaymentId;
	}
	/**
	 * @return lastOnlineEndTime
	 */
	public String getLastOnlineEndTime() {
		return lastOnlineEndTime;
	}
	/**
	 * @param lastOnlineEndTime 要设置的 lastOnlineEndTime
	 */
	public void setLastOnlineEndTime(String lastOnlineEndTime) {
		this.lastOnlineEndTime = lastOnlineEndTime;
	}
	/**
	 * @return availableTeachingTimes
	 */
	public String getAvailableTeachingTimes() {
		return availableTeachingTimes;
	}
	/**
	 * @param availableTeachingTimes 要设置的 availableTeachingTimes
	 */
	public void setAvailableTeachingTimes(String availableTeachingTimes) {
		this.availableTeachingTimes = availableTeachingTimes;
	}
	/**
	 * @return totalClass
	 */
	public int getTotalClass() {
		return totalClass;
	}
	/**
	 * @param totalClass 要设置的 totalClass
	 */
	public void setTotalClass(int totalClass) {
		this.totalClass = totalClass;
	}
	/**
	 * @return totalLikedClass
	 */
	public int getTotalLikedClass() {
		return totalLikedClass;
	}
	/**
	 * @param totalLikedClass 要设置的 totalLikedClass
	 */
	public void setTotalLikedClass(int totalLikedClass) {
		this.totalLikedClass = totalLikedClass;
	}
	/**
	 * @return totalFavorited
	 */
	public int getTotalFavorited() {
		return totalFavorited;
	}
	/**
	 * @param totalFavorited 要设置的 totalFavorited
	 */
	public void setTotalFavorited(int totalFavorited) {
		this.totalFavorited = totalFavorited;
	}
	/**
	 * @return numberOfWarnings
	 */
	public int getNumberOfWarnings() {
		return numberOfWarnings;
	}
	/**
	 * @param numberOfWarnings 要设置的 numberOfWarnings
	 */
	public void setNumberOfWarnings(int numberOfWarnings) {
		this.numberOfWarnings = numberOfWarnings;
	}
	
}
