/* Stand-in for JiGuang JShare's cn.jiguang.share.android.api.ShareParams (what a share sends). */
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

public class ShareParams {
    public int shareType;
    public String title, text, url, imagePath, imageUrl, filePath, musicUrl, videoPath;
    public Bitmap imageData;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
