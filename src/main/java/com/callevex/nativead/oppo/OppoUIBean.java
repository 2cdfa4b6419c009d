/*
 * A mutable holder for one ad's display fields, filled by the native container and read by the
 * container UI. Every string getter except getClickBnText maps null to an empty string, so a field
 * that was never set reads as "". appStatus is a plain int that defaults to 0.
 */
package com.callevex.nativead.oppo;

public class OppoUIBean {
   private int appStatus;
   private String iconUrl;
   private String title;
   private String imgUrl;
   private String logoUrl;
   private String desc;
   private String textButton;
   private String clickBnText;

   /**
    * Unlike the other string getters, this one returns the raw value, so it can be null.
    */
   public String getClickBnText() {
      return clickBnText;
   }

   public void setClickBnText(String clickBnText) {
      this.clickBnText = clickBnText;
   }

   public int getAppStatus() {
      return appStatus;
   }

   public void setAppStatus(int appStatus) {
      this.appStatus = appStatus;
   }

   public String getIconUrl() {
      return returnUnNullStr(iconUrl);
   }

   public void setIconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
   }

   public String getTitle() {
      return returnUnNullStr(title);
   }

   public void setTitle(String title) {
      this.title = title;
   }


   public String getImgUrl() {
      return returnUnNullStr(imgUrl);
   }

   public void setImgUrl(String imgUrl) {
      this.imgUrl = imgUrl;
   }

   public String getLogoUrl() {
      return returnUnNullStr(logoUrl);
   }

   public void setLogoUrl(String logoUrl) {
      this.logoUrl = logoUrl;
   }

   public String getDesc() {
      return returnUnNullStr(desc);
   }

   public void setDesc(String desc) {
      this.desc = desc;
   }

   public String getTextButton() {
      return returnUnNullStr(textButton);
   }

   public void setTextButton(String textButton) {
      this.textButton = textButton;
   }
   /**
    * Shared by the string getters: null becomes "", and any other value, including an empty
    * string, is returned unchanged.
    */
   private String returnUnNullStr(String str){
      return  str==null?"":str;
   }
}
