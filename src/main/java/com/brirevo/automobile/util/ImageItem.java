/*
 * A picked image ready for upload: the saved file, its thumbnail and the name it is sent under.
 */
package com.brirevo.automobile.util;

public class ImageItem {
    private String imagePath;
    private String imageTub;
    private String picName;

    public ImageItem(String imagePath, String imageTub, String picName) {
        this.imagePath = imagePath;
        this.imageTub = imageTub;
        this.picName = picName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageTub() {
        return imageTub;
    }

    public String getPicName() {
        return picName;
    }
}
