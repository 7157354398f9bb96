/*
 * Holds one pop-up advertisement record as plain strings: an identifier, a status, two image
 * references, a target URL, a title and a subtitle. The fields are public and also have getters
 * and setters, so callers may use either. Nothing validates or converts the values.
 */
package com.zallato.center.bean;

/**
 * 弹窗广告实体
 */

public class ZallaToAdPopBean {

    public String id;
    public String advStatus;
    public String adLitImage;
    public String advImage;
    public String advUrl;
    public String adTitle;
    public String adSubTitle;

    public String getAdLitImage() {
        return adLitImage;
    }

    public String getAdSubTitle() {
        return adSubTitle;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdvImage() {
        return advImage;
    }

    public String getAdvStatus() {
        return advStatus;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public String getId() {
        return id;
    }

    public void setAdLitImage(String adLitImage) {
        this.adLitImage = adLitImage;
    }

    public void setAdSubTitle(String adSubTitle) {
        this.adSubTitle = adSubTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdvImage(String advImage) {
        this.advImage = advImage;
    }

    public void setAdvStatus(String advStatus) {
        this.advStatus = advStatus;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Builds a debug string with each value single-quoted, in declaration order. A null field
     * prints as 'null'; for example, id 7 with nothing else set gives ZallaToAdPopBean{id='7',
     * advStatus='null', ...}.
     */
    @Override
    public String toString() {
        return "ZallaToAdPopBean{" +
                "id='" + id + '\'' +
                ", advStatus='" + advStatus + '\'' +
                ", adLitImage='" + adLitImage + '\'' +
                ", advImage='" + advImage + '\'' +
                ", advUrl='" + advUrl + '\'' +
                ", adTitle='" + adTitle + '\'' +
                ", adSubTitle='" + adSubTitle + '\'' +
                '}';
    }

}
